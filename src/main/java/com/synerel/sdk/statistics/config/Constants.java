package com.synerel.sdk.statistics.config;

/**
 * Holds only the log upload address.
 */
public class Constants {
	/** Log upload base; Statistics appends "?key=value&..." itself, so it holds no query. */
	public static final String HTTP_LOG_DO_URL = "http://server.example:8080/PLStatus/api/log/upload";
}
