/*
 * Runs push registration off the main thread and starts MQTTService once the backend accepts it.
 * Work enters through onStartCommand with the "push" action, or through the local receiver on
 * login and logout, and each path spawns a PushRegisterThread. The isRegister flag is shared by
 * those threads: once true, later runs skip the register call and only start MQTTService again.
 * Every login or logout clears it, so the next run registers with the new user state.
 */
package com.eltetor.story.base.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.eltetor.story.BuildConfig;
import com.eltetor.story.R;
import com.eltetor.story.base.push.PushAPI;
import com.eltetor.story.base.push.PushRegisterModel;
import com.eltetor.story.base.push.mqtt.MQTTService;
import com.eltetor.story.base.utils.DeviceUtil;
import com.eltetor.story.base.utils.LogUtils;
import com.eltetor.story.cube.base.model.UserTokenCacheBean;
import com.eltetor.story.cube.base.model.UserTokenModel;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.session.SessionActionConstants;

public class TravelService extends Service {

	boolean isRegister = false;
	PushAPI api;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.debug("vtrip_android", "push TravelService onCreate");
		api = new PushAPI(this);
		// The receiver field is set when the object is built, so it already exists here; onDestroy
		// undoes this registration.
		LocalBroadcasts.registerLocalReceiver(mBroadCastReceiver, SessionActionConstants.SESSION_LOGIN_SUCCESS,
				SessionActionConstants.SESSION_LOGOUT);
	}

	private BroadcastReceiver mBroadCastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(SessionActionConstants.SESSION_LOGIN_SUCCESS)) {
				LogUtils.debug("vtrip_android", "检测到登陆成功");
				// Clearing the flag makes the thread call register again instead of only
				// restarting MQTT, so the backend sees the new login state.
				isRegister = false;
				new PushRegisterThread().start();
			} else if (action.equals(SessionActionConstants.SESSION_LOGOUT)) {
				LogUtils.debug("vtrip_android", "检测到退出登录");
				isRegister = false;
				new PushRegisterThread().start();
			}
		}
	};
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {	
		LogUtils.debug("vtrip_android", "push TravelService onStartCommand");
		if("push".equals(intent.getAction())){
			new PushRegisterThread().start();
		}
		// With START_NOT_STICKY the system does not recreate the service on its own after the
		// process is killed.
		return Service.START_NOT_STICKY;
	}
	public void dealOnsaleRemind(){
	}

	class PushRegisterThread extends Thread {
		@Override
		public void run() {
			super.run();
			LogUtils.debug("vtrip_android", "push PushThread start");
			Intent  intent = null;
			try {
				if (isRegister) {
					LogUtils.debug("vtrip_android", "push 已注册,启动MQTT服务");
					intent = new Intent(TravelService.this, MQTTService.class);
					startService(intent);
					return;
				}
				PushRegisterModel model = new PushRegisterModel();
				model.device_token = DeviceUtil.getPushDeviceToken();
				model.app_name = getString(R.string.app_name);
				model.app_version = BuildConfig.VERSION_NAME;
				UserTokenModel user = UserTokenCacheBean.getInstance().userTokenModel;
				model.user_id = user == null ? null : user.userId;
				// A logged-in user sends its userId with status "1"; with no cached token the
				// request carries a null user_id and status "0".
				model.status = user == null ? "0" : "1";
				// register runs synchronously on this worker thread, and only a retCode of exactly
				// "200" sets the flag, so any other code leaves it false for the next attempt. An
				// exception skips this assignment and is only printed.
				isRegister = "200".equals(api.register(model).retCode);
				if (isRegister) {
					LogUtils.debug("vtrip_android", "push 注册完毕,启动MQTT服务");
					intent = new Intent(TravelService.this, MQTTService.class);
					startService(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onDestroy() {
		LocalBroadcasts.unregisterLocalReceiver(mBroadCastReceiver);
		super.onDestroy();
		LogUtils.debug("vtrip_android", "push TravelService destory");
	}

}
