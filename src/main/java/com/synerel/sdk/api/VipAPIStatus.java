package com.synerel.sdk.api;

public class VipAPIStatus {
	private int code;

	public VipAPIStatus(int code, String message) {
		this.code = code;
	}

	/**
	 * The code given at construction; it never changes.
	 */
	public int getCode() {
		return code;
	}
}
