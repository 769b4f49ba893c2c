package com.synerel.sdk.statistics.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	/** Lowercase hex MD5 of the bytes. */
	public static String makeMd5Sum(byte[] bytes) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// b & 0xff turns byte -1 into 255, printed "ff"; %02x pads 10 to "0a". So 16 bytes
				// always give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
