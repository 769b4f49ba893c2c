package com.eltetor.story.base.entity;

/**
 * 错误格式
 * 
 * @Description: http请求错误
 */
public class ServerErrorResult {
	public static final int ERROR_SERVER = 100;
	public static final int ERROR_NETWORK = 101;
	public static final int ERROR_JSON = 102;
	public static final int ERROR_OTHER = 103;
	/**
	 * errorCode can also hold values outside 100–103, for example the 90003 that ServerController
	 * checks.
	 */
	public int errorCode = ERROR_OTHER;// 错误类型(101网络错误)
	public String errorStr = "未知错误";// 错误信息

	/**
	 * 构造函数
	 * 
	 * @param code
	 * @param str
	 */
	public ServerErrorResult(int code, String str) {
		errorCode = code;
		errorStr = str;
	}

	/**
	 * 构造函数
	 * 
	 * @param str
	 */
	public ServerErrorResult(String str) {
		// The single-argument form always reports ERROR_OTHER.
		errorCode = ERROR_OTHER;
		errorStr = str;
	}

}
