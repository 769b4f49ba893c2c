package com.synerel.sdk.statistics;

/**
 * Static state only; instances carry nothing.
 */
public class CpClient {
	/** True while Statistics has a recording session. */
	public static boolean isStart;
}
