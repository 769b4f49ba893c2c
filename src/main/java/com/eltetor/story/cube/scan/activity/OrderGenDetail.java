/*
 * Shows an order summary and pays for it with Alipay or WeChat Pay. onCreate reads the order id
 * from the intent, reads the chosen required goods, accessory size and address from static fields
 * of GouxuanCacheBean, sums the prices into a DataModel and passes it to initView. The two option
 * handlers set payment_way and swap the check marks, and gotoPay sends a PayOrderRequest through
 * ScanManager. The Alipay response goes to PayTask on a worker thread, and its result comes back
 * through alipayHandler; the WeChat response goes to the WeChat API, and pay results are taken as
 * the vip.weixin.pay action in onMessageReceive. Both success paths open PaySuccessAct with the
 * order id and finish this screen.
 */
package com.eltetor.story.cube.scan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.base.interfaces.DefaultServerInterface;
import com.eltetor.story.base.manager.ActivityExchangeController;
import com.eltetor.story.base.widget.titlebar.ISDKTitleBar;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;
import com.eltetor.story.cube.address.entity.model.AddressInfo;
import com.eltetor.story.cube.main.activity.PaySuccessAct;
import com.eltetor.story.cube.scan.entity.GouxuanCacheBean;
import com.eltetor.story.cube.scan.entity.model.GoodsDetailInfo;
import com.eltetor.story.cube.scan.entity.model.GouxuanSizeModel;
import com.eltetor.story.cube.scan.entity.model.WechatPayModel;
import com.eltetor.story.cube.scan.entity.request.PayOrderRequest;
import com.eltetor.story.cube.scan.entity.response.PayOrderAlipayResponse;
import com.eltetor.story.cube.scan.entity.response.PayOrderWechatResponse;
import com.eltetor.story.cube.scan.manager.ScanManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.synerel.sdk.base.utils.ToastUtils;

import java.io.Serializable;

/**
 * 描述:订单详情
 */

public class OrderGenDetail extends BaseActivity implements ISDKTitleBar {

	/** 钱包支付的选项 */
	@InjectView(R.id.choise_alipay)
	RelativeLayout choiseAlipay;
	/**
	 * Tapping this option calls choiseWechat, which sets payment_way to 2.
	 */
	@InjectView(R.id.choise_wechat)
	RelativeLayout choiseWechat;
	/** 地址 */
	@InjectView(R.id.address_value)
	TextView addressValue;
	/** 第一个部分,必选商品的标题 */
	@InjectView(R.id.order_name)
	TextView item1title;
	/** 第一个部分,必选商品的价格 */
	@InjectView(R.id.order_price_main)
	TextView item1value;
	/** 第二个部分,配套商品的标题 */
	@InjectView(R.id.order_scan_type)
	TextView item2title;
	/** 第二个部分,配套商品的价格 */
	@InjectView(R.id.order_price_assit)
	TextView item2value;
	/** 第三个部分,订单的标题+金额 */
	@InjectView(R.id.order_price_all_title)
	TextView item3title;
	/**
	 * Shows the summed price with its unit suffix, for example 35元 when the two parts cost 30 and
	 * 5.
	 */
	@InjectView(R.id.order_price_all)
	TextView item3value;

	/** 支付的按钮 */
	@InjectView(R.id.payBtn)
	Button payBtn;

	/**
	 * Hidden in onCreate when no required goods item is cached.
	 */
	@InjectView(R.id.item1_linlay)
	LinearLayout item1Linlay;
	/**
	 * Hidden in onCreate when no accessory size is cached.
	 */
	@InjectView(R.id.item2_linlay)
	LinearLayout item2Linlay;

	/**
	 * Reports its clicks to this activity through ISDKTitleBar; only the left button does
	 * anything, closing the screen.
	 */
	@InjectView(R.id.titlebar)
	SDKTitleBar sdkTitleBar;
	/** 勾选支付方式的表示 */
	@InjectView(R.id.store_arrow_alipay)
	ImageView arrowAliapy;
	/** 微信支付表示的图片 */
	@InjectView(R.id.store_arrow_wechat)
	ImageView arrowWechat;

	/** 订单的id */
	private String id_order = "";
	/** 支付的方式,1代表支付宝,2代表微信,默认为1 */
	private String payment_way = "1";

	/** 支付宝的匹配标记 */
	private final int SDK_PAY_FLAG = 1;

	/**
	 * 选择支付方式,支付宝
	 */
	@OnClick(R.id.choise_alipay)
	void choiseAliapy() {
		// Only the check marks and payment_way change here; nothing is sent until the pay button
		// is tapped.
		arrowAliapy.setVisibility(View.VISIBLE);
		arrowWechat.setVisibility(View.INVISIBLE);
		payment_way = "1";
	}

	/**
	 * 选择支付方式,微信
	 */
	@OnClick(R.id.choise_wechat)
	void choiseWechat() {
		arrowAliapy.setVisibility(View.INVISIBLE);
		arrowWechat.setVisibility(View.VISIBLE);
		payment_way = "2";
	}

	/** 数据类 */
	public class DataModel {
		/**
		 * Every field holds a display-ready string, and the price fields already end with the 元
		 * suffix.
		 */
		String bxTitle;
		String bxPrice;

		String ptTitle;
		String ptPrice;

		String allTitle;
		String allPrice;

		/**
		 * Holds the address and contact line built in onCreate.
		 */
		String item1_address;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_activity_layout);
		// inject must follow setContentView so the views exist, and must run before sdkTitleBar is
		// used, or the field would still be null.
		ButterKnife.inject(this);
		sdkTitleBar.setSDKTitlebarListener(this);

		Bundle exBundle = getIntent().getExtras();
		// Without extras, id_order keeps its empty default, and that empty id is what the pay
		// request then carries.
		if (exBundle != null) {
			//取出订单的id
			id_order = exBundle.getString("id_order");
		}
		//选择的商品的model
		GouxuanSizeModel gsModel = GouxuanCacheBean.selectModel;
		//选择的必选商品
		GoodsDetailInfo.GoodsDetailModel gdModel = GouxuanCacheBean.bixuanItem;
		//地址的信息
		AddressInfo addInfo = GouxuanCacheBean.addressInfo;

		// Address parts are joined with no separator, then the receiver and phone each follow two
		// spaces, giving province+city+district+street, two spaces, receiver, two spaces, phone.
		DataModel dataModel = new DataModel();
		//用户选择的地址
		dataModel.item1_address = addInfo.province + addInfo.city + addInfo.district + addInfo.street + "  " + addInfo.receiver + "  " + addInfo.receiver_phone;
		//总的价格
		int allPriceInt = 0;
		// Each present part adds its price to the total: a required item priced 30 plus an
		// accessory priced 5 gives allPrice 35元, and with neither present the total reads 0元.
		if (gdModel != null) {
			//必选商品item的标题
			dataModel.bxTitle = gdModel.description;
			//价格
			dataModel.bxPrice = gdModel.price + "元";
			//价格累计
			allPriceInt += gdModel.price;
		} else {
			//隐藏item1
			item1Linlay.setVisibility(View.GONE);
		}
		if (gsModel != null) {
			//配套商品的item,标题
			dataModel.ptTitle = gsModel.sizeModel.description;
			//配套item,价格
			dataModel.ptPrice = gsModel.sizeModel.price + "元";
			//价格的累计
			allPriceInt += gsModel.sizeModel.price;
		} else {
			//没有配套商品时隐藏item2
			item2Linlay.setVisibility(View.GONE);
		}
		//标题
		dataModel.allTitle = "订单总额";
		//价格
		dataModel.allPrice = allPriceInt + "元";
		//初始化布局
		initView(dataModel);
	}

	/**
	 * 去付款 的接口请求支付信息
	 */
	@OnClick(R.id.payBtn)
	void gotoPay() {
		//直接请求支付信息
		PayOrderRequest request = new PayOrderRequest();
		// The request takes the id and payment way as they stand at tap time, so the last option
		// chosen wins.
		request.id_order = id_order;
		request.payment_way = payment_way;
		// Only 1 (Alipay) and 2 (WeChat) start a request; any other value makes the tap do
		// nothing.
		if (!TextUtils.isEmpty(payment_way) && TextUtils.equals("1", request.payment_way)) {
			//调用支付宝支付
			requestPayOrderAlipay(request);
		} else if (!TextUtils.isEmpty(payment_way) && TextUtils.equals("2", request.payment_way)) {
			//调用微信支付
			requestPayOrderWechat(request);
		}
	}

	/**
	 * 执行支付宝支付请求,获取服务器的支付数据
	 *
	 * @param request
	 */
	private void requestPayOrderAlipay(PayOrderRequest request) {
		// The controller shows a progress indicator during the call, and its callbacks receive the
		// parsed response or the server error.
		ServerController serverController = new ServerController(this);
		serverController.setbShowProcess(true).setCallBackInterface(new DefaultServerInterface() {
			@Override
			public void businessSuccess(Object object) {
				super.businessSuccess(object);
				// The response's data string is passed unchanged to the Alipay SDK as the order
				// parameter.
				PayOrderAlipayResponse response = (PayOrderAlipayResponse) object;
				String alipayRespon = response.data;
				diaoYongAlipay(alipayRespon);
			}

			@Override
			public void businessFail(ServerErrorResult data) {
				super.businessFail(data);
				//调用服务器支付接口失败
				ToastUtils.showToast("支付失败！");
			}
		});
		// The request is issued only after the callbacks are attached, so the reply always has a
		// handler.
		ScanManager.getInstance().requestPayOrderAlipay(serverController, request, this);
	}

	/**
	 * 执行微信支付请求
	 *
	 * @param request
	 */
	private void requestPayOrderWechat(PayOrderRequest request) {
		ServerController serverController = new ServerController(this);
		serverController.setbShowProcess(true).setCallBackInterface(new DefaultServerInterface() {
			@Override
			public void businessSuccess(Object object) {
				super.businessSuccess(object);
				PayOrderWechatResponse response = (PayOrderWechatResponse) object;
				// The server-built model supplies every field the WeChat PayReq needs.
				WechatPayModel wechatPayModel = response.data;
				diaoYongWechat(wechatPayModel);
			}

			@Override
			public void businessFail(ServerErrorResult data) {
				super.businessFail(data);
				ToastUtils.showToast("支付失败！");
			}
		});
		ScanManager.getInstance().requestPayOrderWechat(serverController, request, this);
	}

	/**
	 * Created during field initialisation, so it is bound to the thread that builds the activity
	 * and carries the PayTask result back onto that thread.
	 */
	private Handler alipayHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == SDK_PAY_FLAG) {
				String str = (String) msg.obj;
				// The result is matched by substring: the 9000 status opens the success page, 6001
				// is shown as a cancellation, and any other status as a failure.
				if (str.contains("resultStatus={9000}")) {
					//支付成功
					Intent itPaySuccess = new Intent(OrderGenDetail.this, PaySuccessAct.class);
					itPaySuccess.putExtra("orderID", id_order);
					ActivityExchangeController.goActivity(OrderGenDetail.this, itPaySuccess);
					//关闭当前页面
					finish();
				} else if (str.contains("resultStatus={6001}")) {
					//支付取消
					ToastUtils.showToast("操作已取消");
				} else {
					//支付失败
					ToastUtils.showToast("支付失败");
				}
			}
		}
	};

	/**
	 * 执行支付页面的跳转
	 *
	 * @param alipayParamStr 支付宝需要使用的字符串
	 */
	private void diaoYongAlipay(final String alipayParamStr) {
		// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread; passing true
		// asks the SDK to show its own loading indicator.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(OrderGenDetail.this);
				// 调用支付接口
				String result = alipay.pay(alipayParamStr, true);

				Message msg = new Message();
				// Tagging the message with SDK_PAY_FLAG lets the handler ignore any other message
				// it receives.
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				alipayHandler.sendMessage(msg);
			}
		};
		// 在子线程中调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 执行微信的支付页面跳转
	 *
	 * @param param
	 */
	private void diaoYongWechat(WechatPayModel param) {
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		PayReq request = new PayReq();
		request.appId = param.appid;
		request.partnerId = param.partnerid;
		request.prepayId = param.prepayid;
		// WeChat Pay app requests use this fixed package value; the other fields are copied from
		// the server model, with the timestamp turned into a string by concatenation.
		request.packageValue = "Sign=WXPay";
		request.nonceStr = param.noncestr;
		request.timeStamp = (param.timestamp) + "";
		request.sign = param.paysign;
		// sendReq only hands the request to WeChat and does not wait for the outcome.
		msgApi.sendReq(request);
	}

	/**
	 * 初始化界面
	 *
	 * @param orderModel
	 */
	private void initView(DataModel orderModel) {
		if (orderModel == null) {
			ToastUtils.showToast("系统异常");
			finish();
		} else {
			addressValue.setText(orderModel.item1_address);

			// Rows hidden in onCreate still have their null title and price set; only their
			// visibility keeps them off screen.
			item1title.setText(orderModel.bxTitle);
			item1value.setText(orderModel.bxPrice);

			item2title.setText(orderModel.ptTitle);
			item2value.setText(orderModel.ptPrice);

			item3title.setText(orderModel.allTitle);
			item3value.setText(orderModel.allPrice);

		}
	}

	/**
	 * Tapping the title does nothing on this screen.
	 */
	@Override
	public void onTitleClicked() {

	}

	@Override
	public void onLeftClicked() {
		finish();
	}

	@Override
	public void onRightClicked() {

	}

	/**
	 * Names the broadcast actions this activity asks BaseActivity to deliver to onMessageReceive.
	 */
	@Override
	public String[] listReceiveActions() {
		return new String[]{"vip.weixin.pay"};
	}

	@Override
	protected void onMessageReceive(String action, int code, String message, Serializable data) {
		// The base class handles the message first, then only the vip.weixin.pay action is acted
		// on here.
		super.onMessageReceive(action, code, message, data);
		if (TextUtils.equals(action, "vip.weixin.pay")) {
			//微信支付结果的回调
			switch (code) {
				// Code 100 follows the same success path as Alipay: it opens PaySuccessAct with
				// the order id and closes this screen.
				case 100:
					//微信支付成功
					Intent itPaySuccess = new Intent(OrderGenDetail.this, PaySuccessAct.class);
					itPaySuccess.putExtra("orderID", id_order);
					ActivityExchangeController.goActivity(OrderGenDetail.this, itPaySuccess);
					//关闭当前页面
					finish();
					break;
				// Code 200 shows a failure toast, 300 a cancellation toast, and any other code is
				// ignored.
				case 200:
					ToastUtils.showToast("支付失败");
					break;
				case 300:
					ToastUtils.showToast("已取消支付");
					break;
			}
		}
	}
}
