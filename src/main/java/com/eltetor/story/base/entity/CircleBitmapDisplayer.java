package com.eltetor.story.base.entity;

/**
 * 圆形图片显示
 */
public class CircleBitmapDisplayer extends com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer {
}
