/*
 * Shows a city picker together with the stores of the chosen city. On create it reads the current
 * city from the cached location (defaulting to 上海), adds one tag per city to a FlowLayout, and
 * loads the store list for the current city. The city list comes from UserTokenCacheBean when
 * already cached, otherwise from ScanManager.requestCityList, which then fills that cache. Tapping
 * the current-city label or a city tag highlights it in red and shows that city's stores, read
 * from cityStoreMap if loaded earlier or requested from ScanManager.requestCityStoreList. A city
 * with no stores hides the list and shows the join-us banner instead.
 */
package com.eltetor.story.cube.scan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.base.interfaces.DefaultServerInterface;
import com.eltetor.story.base.utils.DeviceUtil;
import com.eltetor.story.base.utils.WareHouseUtil;
import com.eltetor.story.base.widget.FlowLayout;
import com.eltetor.story.base.widget.XListView;
import com.eltetor.story.base.widget.titlebar.ISDKTitleBar;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;
import com.eltetor.story.cube.base.model.UserTokenCacheBean;
import com.eltetor.story.cube.scan.adapter.StoreItemAdapter;
import com.eltetor.story.cube.scan.entity.model.CityStoreItem;
import com.eltetor.story.cube.scan.entity.model.StoreItemInfo;
import com.eltetor.story.cube.scan.entity.response.CityStoreListResponse;
import com.eltetor.story.cube.scan.entity.response.StoreInfoListResponse;
import com.eltetor.story.cube.scan.manager.ScanManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synerel.sdk.base.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:选择城市
 */
public class ChooseCityAct extends BaseActivity implements View.OnClickListener, ISDKTitleBar {
	/**
	 * Injected fields are filled by ButterKnife.inject in onCreate and are null before that call.
	 */
	@InjectView(R.id.mListview)
	XListView mListview;
	private StoreItemAdapter mAdapter;

	@InjectView(R.id.current_city)
	TextView currentCityTV;

	@InjectView(R.id.storelist_container)
	RelativeLayout storeContainer;
	@InjectView(R.id.titlebar)
	SDKTitleBar sdkTitleBar;
	private FlowLayout flowLayout;
	@InjectView(R.id.no_store_tv)
	TextView noStoreTV;

	@InjectView(R.id.joinus_model)
	LinearLayout joinupContainer;
	@InjectView(R.id.joinus_banner)
	SimpleDraweeView joinupBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_city_activity_layout);
		ButterKnife.inject(this);
		initDataView();
	}


	private String currentCityStr;
	/**
	 * Maps a city code to the JSON text of its store list; requestStoreInfo fills it with
	 * non-empty lists only, and it lasts as long as this activity.
	 */
	public Map<String, String> cityStoreMap = new HashMap<String, String>();//门店数据缓存

	private void initDataView() {
		// The ratio is width divided by height, so a banner 363 px wide is drawn 100 px tall.
		joinupBanner.setAspectRatio(3.63f);//设置比例
		joinupContainer.setVisibility(View.GONE);
		// The list neither pages nor refreshes by pulling; each city's stores arrive in one
		// request.
		mListview.setPullLoadEnable(false);
		mListview.setPullRefreshEnable(false);
		mAdapter = new StoreItemAdapter(this);
		mListview.setAdapter(mAdapter);
		sdkTitleBar.setSDKTitlebarListener(this);
		// Not injected, so it is looked up by hand after setContentView.
		flowLayout = (FlowLayout) findViewById(R.id.hotkey_flow_layout);
		// locationCityModel must be non-null here; an empty city name falls back to the default.
		currentCityStr = UserTokenCacheBean.getInstance().locationCityModel.getCity();
		if (TextUtils.isEmpty(currentCityStr)) {
			currentCityStr = "上海";
		}
		if (UserTokenCacheBean.getInstance().cityList.size() > 0) {//cityList缓存数据的处理
			initFlowView(UserTokenCacheBean.getInstance().cityList);
			// Null when the current city is not in the list; that null id is then stored as the
			// tag and sent with the store request.
			String cityID = getCityId(UserTokenCacheBean.getInstance().cityList, currentCityStr);
			currentCityTV.setOnClickListener(ChooseCityAct.this);
			// Keyed by a string resource id, so the current-city id and each tag's CityStoreItem
			// (stored under tag_city) never share a key.
			currentCityTV.setTag(R.string.tag_current_city, cityID);
			requestStoreInfo(cityID); //请求门店数据
		} else { // 首界面数据处理
			requestHotKeyList();
		}
	}


	/**
	 * 获取城市id
	 */
	private String getCityId(List<CityStoreItem> csItem, String currentCityStr) {
		// A missing match and an item without city_code both yield null.
		CityStoreItem tempItem = WareHouseUtil.getWareHouse(csItem, currentCityStr);
		if (tempItem != null && !TextUtils.isEmpty(tempItem.city_code)) {
			return tempItem.city_code;
		}
		return null;
	}

	private void requestHotKeyList() {
		ServerController serverController = new ServerController(getApplicationContext());
		serverController.setCallBackInterface(new DefaultServerInterface() {
			@Override
			public void businessSuccess(Object responseData) {
				super.businessSuccess(responseData);
				//获取热词数据
				//解析响应对象
				CityStoreListResponse response = (CityStoreListResponse) responseData;
				List<CityStoreItem> resultDataList = response.data;
				if (resultDataList != null && resultDataList.size() > 0) {
					//存值
					UserTokenCacheBean.getInstance().cityList = resultDataList;
					initFlowView(UserTokenCacheBean.getInstance().cityList);
					String cityID = getCityId(UserTokenCacheBean.getInstance().cityList, currentCityStr);
					currentCityTV.setOnClickListener(ChooseCityAct.this);
					currentCityTV.setTag(R.string.tag_current_city, cityID);
					requestStoreInfo(cityID);
					noStoreTV.setVisibility(View.GONE);
				} else {
					// Shown when the city-list reply holds no cities; a failed request only shows
					// a toast.
					noStoreTV.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void businessFail(ServerErrorResult data) {
				super.businessFail(data);
				ToastUtils.showToast("定位失败");
			}
		});
		ScanManager.getInstance().requestCityList(serverController);
	}


	private void initFlowView(List<CityStoreItem> cityStoreList) {
		//设置每个标签边距
		if (cityStoreList.size() > 0) {
			ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
					ViewGroup.MarginLayoutParams.WRAP_CONTENT,
					ViewGroup.MarginLayoutParams.WRAP_CONTENT);
			//左右间距
			lp.rightMargin = lp.leftMargin = (int) getResources().getDimension(R.dimen.hotkey_pad_lr);
			lp.topMargin = (int) getResources().getDimension(R.dimen.hotkey_flowlayout_top_margin);
			for (CityStoreItem tag : cityStoreList) {
				if (tag != null && !TextUtils.isEmpty(tag.city_name))
					flowLayout.addView(getTagView(tag), lp);
			}
		}
	}

	/**
	 * 加载标签view
	 */
	View getTagView(CityStoreItem cityStoreItem) {
		// Inflated without a parent; the layout params come from the addView call in initFlowView.
		TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.hotkey_word, null);
		tv.setText(cityStoreItem.city_name.trim());
		tv.setOnClickListener(this);
		tv.setTag(R.string.tag_city, cityStoreItem);
		return tv;
	}

	private void setTVpadding(View view) {
		int tempHOR = DeviceUtil.dip2px(10);
		int tempVER = DeviceUtil.dip2px(5);
		// Reapplied after every background change, because setting a background resource can
		// replace the view's padding with the drawable's own.
		view.setPadding(tempHOR, tempVER, tempHOR, tempVER);
	}

	/**
	 * Returns the current-city label and every tag to the unselected style, so only the tapped
	 * view is highlighted afterwards.
	 */
	private void refreshAllWidgetBlack() {
		currentCityTV.setTextColor(getResources().getColor(R.color.app_text_black));
		currentCityTV.setBackgroundResource(R.drawable.all_angle_stroke_shape_normal);
		setTVpadding(currentCityTV);
		View v;
		int childCount = flowLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			v = flowLayout.getChildAt(i);
			if (v instanceof TextView) {
				TextView tagTV = (TextView) v;
				tagTV.setTextColor(getResources().getColor(R.color.app_text_black));
				tagTV.setBackgroundResource(R.drawable.all_angle_stroke_shape_normal);
				setTVpadding(tagTV);
			}
		}
	}


	@Override
	public void onClick(View v) {
		// The current-city label is recognised by its id and city tags by their tag_city tag; any
		// other TextView only resets the styles.
		if (v instanceof TextView) {
			refreshAllWidgetBlack();
			if (v.getId() == R.id.current_city) {
				currentCityTV.setTextColor(getResources().getColor(R.color.red));
				currentCityTV.setBackgroundResource(R.drawable.all_angle_stroke_shape_press);
				setTVpadding(currentCityTV);

				String cityID = (String) currentCityTV.getTag(R.string.tag_current_city);
				//点击当前城市
				loadOrGetloal(cityID);

			} else if (v.getTag(R.string.tag_city) != null) {
				if (v instanceof TextView) {
					TextView tv = (TextView) v;
					tv.setTextColor(getResources().getColor(R.color.red));
				}
				CityStoreItem csItem = (CityStoreItem) v.getTag(R.string.tag_city);
				v.setBackgroundResource(R.drawable.all_angle_stroke_shape_press);
				setTVpadding(v);
				if (csItem != null) {
					loadOrGetloal(csItem.city_code);

				}
			}
		}
	}

	/**
	 * 读取本地/网络
	 */
	private void loadOrGetloal(String cityCode) {
		// cityStoreMap is a HashMap, so a null code is a valid key; it finds nothing and leads to
		// a network request.
		String storeListJsonStr = cityStoreMap.get(cityCode);
		if (TextUtils.isEmpty(storeListJsonStr)) {
			requestStoreInfo(cityCode);
		} else {
			//请求到数据
			Gson gson = new Gson();
			// An anonymous TypeToken subclass keeps the generic element type, so Gson builds
			// StoreItemInfo objects rather than maps.
			Type type = new TypeToken<ArrayList<StoreItemInfo>>() {
			}.getType();
			List<StoreItemInfo> resultDataList = gson.fromJson(storeListJsonStr, type);
			if (resultDataList != null && resultDataList.size() > 0) {
				setHideOrShow(true);
				mAdapter.setData(resultDataList);
			} else {
				// A cached but empty list would show the banner, although requestStoreInfo only
				// caches non-empty lists.
				setHideOrShow(false);
			}
		}
	}

	/**
	 * 有无数据处理
	 *
	 * @param haveData false位无数据，true有数据
	 */
	private void setHideOrShow(boolean haveData) {
		if (haveData) {
			mListview.setVisibility(View.VISIBLE);
			joinupContainer.setVisibility(View.GONE);
		} else {
			mListview.setVisibility(View.GONE);
			joinupContainer.setVisibility(View.VISIBLE);
		}
	}


	private void requestStoreInfo(final String cityID) {
		ServerController serverController = new ServerController(getApplicationContext());
		serverController.setCallBackInterface(new DefaultServerInterface() {
			@Override
			public void businessSuccess(Object responseData) {
				super.businessSuccess(responseData);
				mListview.stopRefresh();
				mListview.stopLoadMore();
				//解析响应对象
				StoreInfoListResponse response = (StoreInfoListResponse) responseData;
				final List<StoreItemInfo> resultDataList = response.data;
				if (resultDataList != null && resultDataList.size() > 0) {
					mListview.setVisibility(View.VISIBLE);
					Gson mGson = new Gson();
					// Cached as JSON text under the requested city id; a later request for the
					// same city overwrites the entry.
					String jsonStr = mGson.toJson(resultDataList);
					cityStoreMap.put(cityID, jsonStr);
					setHideOrShow(true);
					mAdapter.setData(resultDataList);
				} else {
					// Empty results are not cached, so tapping the same city again sends a new
					// request.
					setHideOrShow(false);
				}

			}

			@Override
			public void businessFail(ServerErrorResult data) {
				super.businessFail(data);
				// The same toast text is used for the city-list failure; the list and banner are
				// left as they were.
				ToastUtils.showToast("定位失败");
			}
		});
		//请求门店列表传值
		ScanManager.getInstance().requestCityStoreList(serverController, cityID, ChooseCityAct.this);
	}

	@Override
	public void onTitleClicked() {

	}

	@Override
	public void onLeftClicked() {
		// Only the left title-bar button acts, closing the screen; title and right clicks do
		// nothing.
		finish();
	}

	@Override
	public void onRightClicked() {

	}
}
