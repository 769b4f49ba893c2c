/*
 * Supplies a custom view for a dialog, chosen by a string flag.
 */
package com.eltetor.story.base.interfaces;

import android.view.View;

public interface CustomerFragmentCallBack {

    /**
     * 获取自定义dialog view
     *
     * @return
     */
    public View getCustomerView(String flag);
}
