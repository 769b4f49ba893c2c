package com.synerel.sdk.statistics;

public class CpFrontBack {
	/**
	 * Static and shared by the whole process; starts at 0.
	 */
	public static int num;
}
