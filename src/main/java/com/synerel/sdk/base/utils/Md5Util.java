package com.synerel.sdk.base.utils;

import java.nio.charset.StandardCharsets;

public class Md5Util {

	/** Lowercase hex MD5 of the UTF-8 bytes of s. */
	public static String makeMD5(String s) {
		// UTF-8, not the platform charset, so the same text always gives the same hash.
		return com.synerel.sdk.statistics.util.Md5Util.makeMd5Sum(s.getBytes(StandardCharsets.UTF_8));
	}
}
