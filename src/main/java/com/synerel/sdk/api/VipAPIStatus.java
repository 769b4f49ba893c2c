package com.synerel.sdk.api;

public class VipAPIStatus {
	private int code;
	private String message;

	public VipAPIStatus(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}
}
