package com.synerel.sdk.statistics.config;

/**
 * Settings copied into every statistics log; the app may change them at any time.
 */
public class CpConfig {
	public static String event_prefix = "active_";
	public static String page_prefix = "page_";
	/** Added to local epoch milliseconds to get the server's time. */
	public static long time_deviation = 0;
	/**
	 * Null until the app sets it; EventParam leaves null fields out of the upload.
	 */
	public static String channel;
	public static String userid;
	public static String vipruid;
	public static String user_class;
	public static String user_group;
	public static String app_name;
	public static String warehouse;
	public static String location;
}
