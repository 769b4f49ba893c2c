package com.synerel.sdk.session;

/**
 * Local broadcast actions of the session: the same actions the app's screens listen for.
 */
public class SessionActionConstants {
	public static final String SESSION_LOGIN_SUCCESS = "key_broadcast_login_success";
	public static final String SESSION_LOGOUT = "key_broadcast_logout";
}
