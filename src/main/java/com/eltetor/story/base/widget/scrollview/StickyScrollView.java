package com.eltetor.story.base.widget.scrollview;

import android.content.Context;
import android.widget.ScrollView;

/**
 * ScrollView holding a web view; isPullData is the flag the child web view clears when a touch
 * starts on it.
 */
public class StickyScrollView extends ScrollView {
    /**
     * Starts false; nothing in this class reads or changes it.
     */
    public boolean isPullData;

    public StickyScrollView(Context context) {
        super(context);
    }
}
