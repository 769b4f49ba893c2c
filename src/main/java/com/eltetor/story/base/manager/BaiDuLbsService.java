package com.eltetor.story.base.manager;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.eltetor.story.base.entity.LocationCityModel;

/**
 * 百度定位服务; a failed fix is reported as an empty LocationCityModel
 */
public class BaiDuLbsService {

	public interface LocationNotify {
		void notify(LocationCityModel cityModel);
	}

	private static BaiDuLbsService instance;
	private LocationClient client;
	private LocationNotify callBack;

	/**
	 * Lazily created single instance; synchronized so two threads get the same object.
	 */
	public static synchronized BaiDuLbsService getInstance() {
		if (instance == null) {
			instance = new BaiDuLbsService();
		}
		return instance;
	}

	public void init(Context context) {
		// Only the first call creates the client, so later calls ignore their context.
		if (client == null) {
			client = new LocationClient(context.getApplicationContext());
			client.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					LocationCityModel model = new LocationCityModel();
					// Only network-located fixes fill the model; null, failed or other fix types
					// send an empty model.
					if (location != null && location.getLocType() == BDLocation.TypeNetWorkLocation) {
						model.setLocation(location);
					}
					if (callBack != null) {
						callBack.notify(model);
					}
				}
			});
		}
	}

	public void setCallBack(LocationNotify callBack) {
		this.callBack = callBack;
	}

	/**
	 * init must have run first, since client is created only there.
	 */
	public void start() {
		client.start();
	}

	public void stopTravelLoacation() {
		if (client != null) {
			client.stop();
		}
		// Clearing the callback drops any fix that still arrives. This runs even before init.
		callBack = null;
	}
}
