package com.synerel.sdk.session;

import com.eltetor.story.cube.base.Constants;

/**
 * Local broadcast actions of the session: the same actions the app's screens listen for.
 */
public class SessionActionConstants {
	/**
	 * Equal to the app's keys, so a receiver registered under either name gets the same broadcast.
	 */
	public static final String SESSION_LOGIN_SUCCESS = Constants.Key.KEY_BROADCAST_LOGIN_SUCCESS;
	public static final String SESSION_LOGOUT = Constants.Key.KEY_BROADCAST_LOGOUT;
}
