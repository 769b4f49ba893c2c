/*
 * Shows the user's contact list with a side index bar, a header row that shares an invitation
 * through WeixinManager, and a title-bar button that flips a flag on friend entries. onCreate
 * binds the views, builds the adapter and the overlay, then requests the list through
 * ContractsManager. The success callback turns the response into a ConstractsCacheBean via the
 * presenter and hands it to the adapter. The right-button handler reads that same cached bean.
 * Login, logout, contact add and delete broadcasts, and a payment message, each trigger a fresh
 * request.
 */
package com.eltetor.story.cube.contracts.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.base.interfaces.DefaultServerInterface;
import com.eltetor.story.base.widget.titlebar.ISDKTitleBar;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;
import com.eltetor.story.cube.base.ShareInfoBundle;
import com.eltetor.story.cube.base.WeixinManager;
import com.eltetor.story.cube.contracts.manager.ContractsManager;
import com.eltetor.story.cube.contracts.model.entity.ContractsItem;
import com.eltetor.story.cube.contracts.model.entity.ContractsItemObj;
import com.eltetor.story.cube.contracts.model.response.ContractsListResponse;
import com.eltetor.story.cube.contracts.present.ConstractsCacheBean;
import com.eltetor.story.cube.contracts.present.ConstractsListPresent;
import com.eltetor.story.cube.contracts.widget.SideBar;
import com.eltetor.story.cube.main.activity.CubeHomePageActivity;
import com.eltetor.story.cube.order.fragment.ContactAdapter;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.config.CpConfig;

import java.io.Serializable;
import java.util.List;

public class ContractListActivity extends BaseActivity implements ISDKTitleBar {
	@InjectView(R.id.sideBar)
	SideBar indexBar;

	@InjectView(R.id.mListview)
	ListView mListView;

	private ContactAdapter mAdapter;

	private ConstractsListPresent mPresent;

	private TextView mDialogText;
	private WindowManager mWindowManager;

	@InjectView(R.id.titlebar)
	SDKTitleBar sdkTitleBar;

	/**
	 * Mode and flag passed into ContactAdapter's constructor; they are read only once, in
	 * initViewData.
	 */
	private int choiseFromItem = 3;
	private int poritAddFlag = 1;
	/**
	 * Null until the first successful list response with non-null data; onRightClicked checks for
	 * this.
	 */
	private ConstractsCacheBean ccacheBean;
	private View headerView;

	/**
	 * Handles taps on the list header: it builds fixed share content and passes it to
	 * WeixinManager, with true as the last argument.
	 */
	private View.OnClickListener shareLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.clickitem:
				ShareInfoBundle shareInfo = new ShareInfoBundle();
				shareInfo.setContent("3Dwow可以将你幻化为3D虚拟人，带你畅游神秘的3D虚拟世界，这里有你想不到的时尚玩法，玩不够的潮流体验，快来加入我们吧！");
				shareInfo.setTitle("3Dwow：一份来自虚拟世界的邀请函");
				shareInfo.setUrl("http://app-server.example:8080/service/s.htm");
				shareInfo.setIsNeedShareCallback(false);
				if (shareInfo.getWeixinCircleProperty() != null) {
					CpEvent.trig(CpConfig.event_prefix + "share_to",
							shareInfo.getWeixinCircleProperty());
				}
				String content;
				if (shareInfo.getCircleContent() != null) {
					content = shareInfo.getCircleContent();
				} else {
					content = shareInfo.getContent();
				}
				WeixinManager weixinManager = new WeixinManager(
						ContractListActivity.this);
				String circleurl = shareInfo.getUrl();
				// Appends a p=wx query parameter and picks the separator by whether the URL
				// already has a query. For example, ".../s.htm" becomes ".../s.htm?p=wx", while
				// "a?x=1" would become "a?x=1&p=wx".
				if (!TextUtils.isEmpty(circleurl)) {
					if (circleurl.contains("?")) {
						circleurl = circleurl.concat("&p=wx");
					} else {
						circleurl = circleurl.concat("?p=wx");
					}
				}
				weixinManager.shareToWx(shareInfo.getTitle(), content, circleurl, shareInfo.getImgurl(), true);
				

				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.test_main);

		// Views must be injected before initViewData, because it dereferences sdkTitleBar,
		// indexBar and mListView.
		ButterKnife.inject(this);

		initViewData();

		Bundle paramBundle = getIntent().getExtras();
		// Runs after initViewData, so the adapter has already been built from the field values;
		// both paths leave 3 and 1.
		if (paramBundle != null) {
			choiseFromItem = 3;
			poritAddFlag = 1;
		}
		requestContractsList();

	}

	/**
	 * 获取联系人列表
	 */
	private void requestContractsList() {
		// Each call builds a new ServerController. On success its callback replaces the cached
		// bean and the adapter data. A null data list leaves the previous list shown, and a
		// failure only shows a toast.
		ServerController serverController = new ServerController(this);
		serverController.setCallBackInterface(new DefaultServerInterface() {
			@Override
			public void businessSuccess(Object object) {
				super.businessSuccess(object);
				ContractsListResponse response = (ContractsListResponse) object;
				List<ContractsItem> resultDataList = response.data;
				if(resultDataList!=null){
					ccacheBean = mPresent.opFriend(resultDataList);
					mAdapter.setData(ccacheBean);
				}
			}

			@Override
			public void businessFail(ServerErrorResult data) {
				super.businessFail(data);
				ToastUtils.showToast("请求失败");

			}
		});
		ContractsManager.getInstance().requestContractsList(serverController,
				this);
	}

	private void initViewData() {
		sdkTitleBar.setSDKTitlebarListener(this);

		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		mAdapter = new ContactAdapter(this, choiseFromItem, poritAddFlag);
		mPresent = new ConstractsListPresent(this);

		indexBar.setListView(mListView);
		// The inflated TextView starts invisible. It is added directly to the window as a
		// non-focusable, non-touchable, translucent overlay and is then handed to the side bar.
		mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.test_list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		// The overlay sits outside the activity's view tree, so onDestroy must remove it from the
		// window manager.
		mWindowManager.addView(mDialogText, lp);
		indexBar.setTextView(mDialogText);

		headerView = LayoutInflater.from(this).inflate(R.layout.layout_item_contracts_share, null);
		LinearLayout clickItem = (LinearLayout) headerView.findViewById(R.id.clickitem);
		clickItem.setOnClickListener(shareLis);

		// The header is added before setAdapter, which older Android versions require for
		// addHeaderView.
		mListView.addHeaderView(headerView);

		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onDestroy() {
		mWindowManager.removeView(mDialogText);
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 1 yields a dialog: a non-cancelable, indeterminate progress dialog that does not
		// take focus and does not dim the screen. Any other id returns null.
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = new ProgressDialog(this);
			// 加载
			((ProgressDialog) dialog).setMessage("加载中...");
			((ProgressDialog) dialog).setIndeterminate(true);
			dialog.setCancelable(false);

			Window window = dialog.getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	public void onTitleClicked() {

	}

	@Override
	public void onLeftClicked() {
		openLeftMenu();
	}

	void openLeftMenu() {
		// Acts only when this object is a CubeHomePageActivity, opening its drawer from the left;
		// otherwise the call does nothing.
		if ((Object) this instanceof CubeHomePageActivity) {
			((CubeHomePageActivity) (Object) this).getHomePageFragment()
					.mDrawerLayout.openDrawer(Gravity.LEFT);
		}
	}

	@Override
	public void onRightClicked() {
		// the friend list is only available once contacts have been loaded
		if (ccacheBean == null) {
			ToastUtils.showToast("无好友");
			return;
		}
		// Example: with entries of type 0, 1 and 0 whose status is false, both type-0 entries
		// become true and the type-1 entry is left as it is. A list with no type-0 entry shows the
		// toast instead.
		List<ContractsItemObj> friendList = ccacheBean.resultList1_Friend;
		boolean haveFriend = false;
		for (ContractsItemObj ctObj : friendList) {
			if (ctObj.type == 0) {
				haveFriend = true;
				break;
			}
		}

		if (haveFriend) {
			for (ContractsItemObj ctObj : friendList) {
				if (ctObj.type == 0) {
					ctObj.status = !ctObj.status;
				}
			}

			mAdapter.notifyDataSetChanged();
		} else {
			ToastUtils.showToast("无好友");
		}
	}

	@Override
	public String[] listReceiveActions() {
		// Broadcast actions this screen subscribes to; each of them is handled below by reloading
		// the list.
		return new String[] { "key_broadcast_login_success",
				"key_broadcast_logout", "key_broadcast_contracts_add_success",
				"key_broadcast_contracts_del_success" };
	}

	@Override
	protected void onMessageReceive(String action, int code, String message, Serializable data) {
		super.onMessageReceive(action, code, message, data);
		// For this action only codes 200, 100 and 300 reload the list; any other code does
		// nothing.
		if (TextUtils.equals(action, "vip.weixin.pay")) {
			switch (code) {
			case 200:
				requestContractsList();
				break;
			case 100:
				requestContractsList();

				break;
			case 300:
				requestContractsList();
			}
		} else if (TextUtils.equals("key_broadcast_login_success", action)) {
			requestContractsList();
		} else if (TextUtils.equals("key_broadcast_logout", action)) {
			requestContractsList();
		}else if (TextUtils.equals("key_broadcast_contracts_add_success", action)) {
			requestContractsList();
		}else if (TextUtils.equals("key_broadcast_contracts_del_success", action)) {
			requestContractsList();
		}
	}
}
