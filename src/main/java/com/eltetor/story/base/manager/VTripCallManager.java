/*
 * Eagerly created singleton. It asks the user to confirm a number in a two-button dialog and, on
 * confirm, opens the dialer with that number filled in through an ACTION_DIAL intent.
 */
package com.eltetor.story.base.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eltetor.story.base.widget.dialog.DialogListener;
import com.eltetor.story.base.widget.dialog.DialogViewer;

/**
 * 拨号的单例类
 * 
 */
public class VTripCallManager {

	private static VTripCallManager instance = new VTripCallManager();

	private VTripCallManager() {
	}

	public static VTripCallManager getInstance() {

		return instance;
	}

	public void makeCall(Context context, Intent intent) {

		if (context != null) {
			// Skipped when the context is null; the intent is passed on unchanged.
			context.startActivity(intent);
		}
	}

	public void callVIPService(final Context context, String title, final String number) {
		DialogViewer dialogViewer = new DialogViewer(context, title, 0, null, "取消", "呼叫"
				, new DialogListener() {
			@Override
			public void onDialogClick(Dialog parentDialog, boolean isLeftButonClick, boolean isRightButtonClick) {
				if(isLeftButonClick) {
					parentDialog.dismiss();
				}
				if(isRightButtonClick) {
					Uri uri = Uri.parse("tel:" + number);
					// ACTION_DIAL only shows the number in the dialer and the user still places
					// the call; for example, number 123 gives tel:123.
					Intent it = new Intent(Intent.ACTION_DIAL, uri);
					makeCall(context, it);
				}
			}
		});
		dialogViewer.show();

	}

}
