package com.synerel.sdk.api;

/**
 * Reply envelope: a status code, a message and the payload parsed as T.
 */
public class BaseResult<T> {
	public int code;
	public String msg;
	public T data;
}
