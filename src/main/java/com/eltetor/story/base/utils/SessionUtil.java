/*
 * Process-wide key-value store behind a lazily created, synchronized singleton; values stay in a
 * ConcurrentHashMap until they are removed or cleared.
 */
package com.eltetor.story.base.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionUtil {

	private static SessionUtil sSession;

	public static synchronized SessionUtil getSession() {
		if (sSession == null) {
			sSession = new SessionUtil();
		}
		return sSession;
	}

	private Map<String, Object> mAttributes = new ConcurrentHashMap<String, Object>();

	public void clear() {
		mAttributes.clear();
	}

	public Object getAttribute(String key) {
		return mAttributes.get(key);
	}

	public void putAttribute(String key, Object value) {	
		// The map rejects nulls, so a null value is skipped and any existing value for the key
		// stays.
		if (value != null) {
			mAttributes.put(key, value);
		}
	}

	public Object removeAttribute(String key) {
		return mAttributes.remove(key);
	}

	public boolean hasAttribute(String key) {
		return mAttributes.containsKey(key);
	}
}
