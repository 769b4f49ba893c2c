/*
 * Keeps page beans in one static map keyed by the bean's hash code and class name, so a page can
 * store its bean and later take it back or drop it.
 */
package com.eltetor.story.base.manager;

import com.eltetor.story.base.entity.CacheBean;

import java.util.HashMap;

/**
 * 实现对viewbean做缓存 当新的bean加入时,将以bean的hashcode作为key存储;
 * 在页面退出时,要将自己添加的缓存清除
 */
public class AppCacheBeanController {

	private static HashMap<String, CacheBean> pageBeanMap = new HashMap<String, CacheBean>();

	/**
	 * 
	 * @param bean bean
	 */
	public static void addPageCacheBean(CacheBean bean) {
		if (bean != null) {
			// Example: a bean whose hash is 12345 and class is a.B gets the key "12345#a.B";
			// removal rebuilds the same key from the bean.
			String keyName = bean.hashCode() + "#" + bean.getClass().getName();
			pageBeanMap.put(keyName, bean);
		}
	}

	/**
	 * @param bean bean
	 */
	public static void removePageCacheBean(CacheBean bean) {
		if (bean != null) {
			String keyName = bean.hashCode() + "#" + bean.getClass().getName();
			pageBeanMap.remove(keyName);
		}
	}

	/**
	 * @param  keyName key
	 * @return  CacheBean
	 */
	public static CacheBean getPageCacheBean(String keyName) {
		// Reading also removes the entry, so a second call with the same key returns null.
		return pageBeanMap.remove(keyName);
	}

}
