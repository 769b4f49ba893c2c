/*
 * Callback with one no-argument method, called when an image is touched.
 */
package com.eltetor.story.base.widget;

/**
 * Title: 图片触摸事件
 */
public interface OnImageTouchedListener {
    void onImageTouched();
}
