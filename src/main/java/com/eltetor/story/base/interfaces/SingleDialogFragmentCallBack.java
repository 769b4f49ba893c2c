package com.eltetor.story.base.interfaces;

/**
 * 单个按钮回调
 *
 */
public interface SingleDialogFragmentCallBack {
    /**
     * 单個button監聽
     */
    public void onSingleBtnClick(String flag);
}
