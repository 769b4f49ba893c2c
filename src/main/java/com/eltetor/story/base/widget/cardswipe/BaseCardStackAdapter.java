/*
 * Abstract BaseAdapter subclass that adds no members or behaviour.
 */
package com.eltetor.story.base.widget.cardswipe;

import android.widget.BaseAdapter;

public abstract class BaseCardStackAdapter extends BaseAdapter{

}
