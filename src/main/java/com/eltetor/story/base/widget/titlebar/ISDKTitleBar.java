/*
 * Title bar click callbacks for the title, the left side and the right side.
 */
package com.eltetor.story.base.widget.titlebar;

/**
 * titlebar事件
 * 
 */
public interface ISDKTitleBar {
    void onTitleClicked();

    void onLeftClicked();

    void onRightClicked();
}
