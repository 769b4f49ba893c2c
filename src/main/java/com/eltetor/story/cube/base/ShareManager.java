/*
 * Starts ShareActivity for a result with request code 4567 and the bundle under "data", and
 * defines the result codes the share screen returns.
 */
package com.eltetor.story.cube.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

public class ShareManager {

	public static final int SHARE_REQUEST_CODE = 4567;

	public static final int SHARE_SUCCESS = 100;
	
	public static final int SHARE_FAIL = 200;

	public static final int SHARE_CANCLE = 300;

	public static void startShare(FragmentActivity activity, ShareInfoBundle info) {
		Intent intent = new Intent(activity, ShareActivity.class);
		intent.putExtra("data", info);
		activity.startActivityForResult(intent, SHARE_REQUEST_CODE);
	}
}
