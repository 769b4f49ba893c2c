package com.eltetor.story.base.entity;

import android.os.Binder;

/**
 * 缓存Bean
 * 
 */
public class CacheBean extends Binder {
}
