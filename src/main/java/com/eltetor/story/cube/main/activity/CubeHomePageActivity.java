/*
 * Hosts the home fragment and handles app-wide tasks around it: share results, press-back-twice to
 * exit, and in-process push messages. onCreate starts ShareSDK, adds the home fragment to
 * R.id.home_content and registers a local receiver; onDestroy unregisters it and stops location
 * and the database. A successful share builds a signed credit URL and fetches it on
 * NetRequestTask. A push arrives as a MESSAGE_RECEIVED_ACTION broadcast, is parsed with Gson and
 * stored in mJushRespon, then a Handler turns it into a system notification that opens
 * NotifyShowAct.
 */
package com.eltetor.story.cube.main.activity;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.sharesdk.framework.ShareSDK;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.eltetor.story.base.activity.WebviewBaseFragment;
import com.eltetor.story.base.database.DataBaseUtil;
import com.eltetor.story.base.manager.BaiDuLbsService;
import com.eltetor.story.base.manager.FragmentExchangeController;
import com.eltetor.story.base.manager.ToastManager;
import com.eltetor.story.base.widget.AdvancedWebView;
import com.eltetor.story.cube.base.NetRequestTask;
import com.eltetor.story.cube.base.ShareManager;
import com.eltetor.story.cube.base.ShareMobManager;
import com.eltetor.story.cube.base.model.UserTokenCacheBean;
import com.eltetor.story.cube.main.fragment.CubeHomePageFragment;
import com.eltetor.story.cube.order.entity.response.JPushResponse;
import com.google.gson.Gson;
import com.synerel.sdk.base.utils.Md5Util;
import com.synerel.sdk.base.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CubeHomePageActivity extends BaseActivity implements
		AdvancedWebView.Listener {
	private CubeHomePageFragment mHomeFragment;
	/**
	 * Within this class it is only read: non-share activity results and back presses are routed to
	 * it.
	 */
	public Fragment currentFragment;
	// 是否退出
	private boolean isExit;
	/**
	 * Both flags are static so they can be read without an instance. isForeground is true between
	 * onResume and onPause. isHomeAlive becomes true in onCreate and false only on the exit path.
	 */
	public static boolean isForeground = false;
	public static boolean isHomeAlive = false;
	public static final String MESSAGE_RECEIVED_ACTION = "com.eltetor.story.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * Holds the most recent valid push. The receiver writes it and the notification handler reads
	 * it later.
	 */
	JPushResponse mJushRespon;
	private MessageReceiver mMessageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.new_home_activity_layout);
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		isHomeAlive = true;
		mHomeFragment = CubeHomePageFragment.newInstance(getIntent()
				.getExtras());
		// The isAdded check keeps the fragment from being added twice.
		if (getSupportFragmentManager() != null && !mHomeFragment.isAdded()) {
			FragmentExchangeController.addFragment(getSupportFragmentManager(),
					mHomeFragment, R.id.home_content, mHomeFragment.getTAG());
		}
		registerMessageReceiver();
	}

	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Share results are picked out by SHARE_REQUEST_CODE; every other result goes to
		// currentFragment if one is set.
		if (requestCode == ShareMobManager.SHARE_REQUEST_CODE) {
			if (resultCode == ShareManager.SHARE_SUCCESS) {
				ToastUtils.showToast("分享成功");

				String user_id = UserTokenCacheBean.getInstance().userName;
				String action = "share";
				// Keeps the first 10 digits of the millisecond clock, which is whole seconds while
				// that clock has 13 digits. For example, a value 1234567890123 becomes
				// "1234567890".
				String time = (System.currentTimeMillis() + "").substring(0, 10);

				// The token is the MD5 of the user id, a fixed salt and the same time string sent
				// in the URL, so the server can check all three together.
				String token = Md5Util.makeMD5(user_id + "YOUR_TOKEN_SALT" + time);

				String url = "https://credit.example/mobile/creditapi.php"
						+ "?action="
						+ action
						+ "&user_id="
						+ user_id
						+ "&time="
						+ time + "&token=" + token;

				// The response of this request is delivered to paramHandler.
				new NetRequestTask(paramHandler).execute(url);
			} else if (resultCode == ShareManager.SHARE_FAIL) {
				ToastUtils.showToast("分享失败");
			}
		} else {
			if (currentFragment != null) {
				currentFragment.onActivityResult(requestCode, resultCode, data);
			}
		}

	}

	private Handler paramHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100: {
				String result = (String) msg.obj;

				break;
			}

			default:
				break;
			}
		}
	};

	/**
	 * On a back press with a web fragment shown, the fragment gets the key first. Only if it
	 * returns false does exit run. The key counts as handled either way.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandle = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (currentFragment instanceof WebviewBaseFragment) {
				boolean opFlag = ((WebviewBaseFragment) currentFragment)
						.onKeyDown(keyCode, event);
				if (!opFlag) {
					exit();
				}
				isHandle = true;
			} else {
				isHandle = super.onKeyDown(keyCode, event);
			}
		} else {
			isHandle = super.onKeyDown(keyCode, event);
		}
		return isHandle;
	}

	/**
	 * Back must be pressed twice to leave. The first press shows a toast and schedules isExit to
	 * reset after 2000 ms, and a second press within that window exits. Nothing happens while the
	 * home fragment's menu is open.
	 */
	public void exit() {
		if (mHomeFragment != null && mHomeFragment.isMenuOpen()) {
			return;
		}
		if (!isExit) {
			isExit = true;
			ToastManager.show(getApplicationContext(),
					getString(R.string.press_again_exit));
			mExitHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			isHomeAlive = false;
			this.finish();
			// finish alone would close only this activity; System.exit ends the whole process.
			System.exit(0);
		}
	}

	@Override
	public void onPageStarted(String url, Bitmap favicon) {
	}

	@Override
	public void onPageFinished(String url) {
	}

	@Override
	public void onPageError(int errorCode, String description, String failingUrl) {
	}

	@Override
	public void onDownloadRequested(String url, String suggestedFilename,
			String mimeType, long contentLength, String contentDisposition,
			String userAgent) {
	}

	@Override
	public void onExternalPageRequest(String url) {
	}

	/**
	 * Its only job is to clear isExit when the delayed message from exit arrives.
	 */
	Handler mExitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	public CubeHomePageFragment getHomePageFragment() {
		return mHomeFragment;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		// Drops any pending reset of isExit so it cannot run after the activity is destroyed.
		mExitHandler.removeCallbacksAndMessages(null);
		// 销毁定位SERVICE
		BaiDuLbsService.getInstance().stopTravelLoacation();
		DataBaseUtil.getInstance().closeDatabase();
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		// Only broadcasts sent through LocalBroadcastManager in this process reach the receiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A message is dropped unless it is non-empty JSON that parses to an object with at
			// least one key. Its title, subtitle and data must also be non-empty. A JSONException
			// is swallowed, so malformed input is ignored without notice.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				if (!TextUtils.isEmpty(messge)) {
					try {
						JSONObject extraJson = new JSONObject(messge);
						if (extraJson.length() > 0) {
							Gson gson = new Gson();
							JPushResponse jRespon = gson.fromJson(messge,
									JPushResponse.class);
							if (jRespon != null
									&& !TextUtils.isEmpty(jRespon.notifyTitle)
									&& !TextUtils
											.isEmpty(jRespon.notifySubTitle)
									&& !TextUtils.isEmpty(jRespon.data)) {
								mJushRespon = jRespon;
								// The parsed push goes through the handler, and the notification
								// is built there.
								Message msg = handler.obtainMessage();
								msg.obj = context;
								msg.what = 0;
								msg.sendToTarget();
							}
						}
					} catch (JSONException e) {
					}
				}

			}
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				Context context = (Context) msg.obj;
				// This reads the shared field, not the message, so a push that arrives before this
				// runs replaces what is shown.
				setNotiType(mJushRespon.notifyTitle, mJushRespon.notifySubTitle);
			}
		}
	};

	@TargetApi(16)
	private void setNotiType(String notifyTitle, String notifySubTitle) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				CubeHomePageActivity.this);
		builder.setContentTitle(notifyTitle).setContentText(notifySubTitle)
				.setSmallIcon(R.drawable.log_img);

		// Tapping the notification opens NotifyShowAct with the push data as "pushUrl".
		Intent notifyIntent = new Intent(this, NotifyShowAct.class);
		notifyIntent.putExtra("pushUrl", mJushRespon.data);
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Every push uses the fixed request code 1 with FLAG_UPDATE_CURRENT, so there is one
		// PendingIntent and its extras are replaced by the latest push.
		PendingIntent notifyPendingIntent = PendingIntent.getActivity(this, 1,
				notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		builder.setContentIntent(notifyPendingIntent);

		Notification myNoti = builder.build();

		// These fields are set on the built Notification to add the ticker text and the default
		// sound.
		myNoti.icon = R.drawable.log_img;
		myNoti.tickerText = notifySubTitle;
		myNoti.defaults = Notification.DEFAULT_SOUND;

		// FLAG_AUTO_CANCEL：表示当通知被用户点击时，通知将被清除。
		myNoti.flags |= Notification.FLAG_AUTO_CANCEL;

		NotificationManager myNotiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The fixed id 0 makes each new notification replace the one before.
		myNotiManager.notify(0, myNoti);
	}
}
