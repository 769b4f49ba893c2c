/*
 * Launches ShareMobActivity for a result with the bundle under "data". The caller should match
 * SHARE_REQUEST_CODE in its onActivityResult.
 */
package com.eltetor.story.cube.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

public class ShareMobManager {

	public final static int SHARE_REQUEST_CODE = 4567;
	
	public static void startShare(FragmentActivity activity, ShareInfoBundle data) {
		Intent it = new Intent(activity,ShareMobActivity.class);
		it.putExtra("data", data);
		activity.startActivityForResult(it, SHARE_REQUEST_CODE);
	}
}
