/*
 * Receives a dialog's left or right button clicks, each identified by a flag string.
 */
package com.eltetor.story.base.interfaces;

public interface ExcuteDialogFragmentCallBack {
    /**
     * 左侧button监听器
     */
    public void onLeftBtnClick(String flag);

    /**
     * 右侧button监听器
     */
    public void onRightBtnClick(String flag);
}
