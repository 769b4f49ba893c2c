package com.synerel.sdk.api;

/**
 * Result of an API call; callers override the methods they need.
 */
public class VipAPICallback {

	/**
	 * Every method does nothing by default, so an outcome a caller doesn't override is dropped.
	 */
	public void onSuccess(Object result) {
	}

	public void onFailed(VipAPIStatus status) {
	}

	public void onNetWorkError(VipAPIStatus status) {
	}

	public void customErrorMessage(VipAPIStatus status) {
	}
}
