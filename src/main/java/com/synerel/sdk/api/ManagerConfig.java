package com.synerel.sdk.api;

public class ManagerConfig {

	/**
	 * Only 200 counts as success; any other code, 0 included, is a failure.
	 */
	public boolean isAPISuccessCode(int code) {
		return code == 200;
	}
}
