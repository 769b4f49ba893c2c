/*
 * Shows an order taken from OrderTranstCacheBean and lets the user pay for it with Alipay or
 * WeChat. onCreate reads the cached order and fills in the price rows, and the two choice rows set
 * payment_way. The pay button sends payment_way and id_order through ScanManager to get payment
 * data from the server. Alipay runs on a worker thread and reports through alipayHandler, while
 * the WeChat outcome arrives as a vip.weixin.pay message. Either success opens PaySuccessAct with
 * the order id and closes this screen.
 */
package com.eltetor.story.cube.order.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.eltetor.story.cube.main.activity.PaySuccessAct;
import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.base.interfaces.DefaultServerInterface;
import com.eltetor.story.base.manager.ActivityExchangeController;
import com.eltetor.story.base.widget.dialog.DialogListener;
import com.eltetor.story.base.widget.dialog.DialogViewer;
import com.eltetor.story.base.widget.titlebar.ISDKTitleBar;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;
import com.eltetor.story.cube.order.entity.cachebean.OrderTranstCacheBean;
import com.eltetor.story.cube.order.entity.model.OrderItem;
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
import java.util.List;

public class OrderDetailAct extends BaseActivity implements ISDKTitleBar {

    /**
     * Read once from the static cache in onCreate; if it is null, initView closes the screen.
     */
    private OrderItem orderItem = null;
    /**
     * Stays empty when no order was cached; it is sent with each pay request and handed to
     * PaySuccessAct as orderID.
     */
    private String id_order = "";

    @InjectView(R.id.order_name)
    TextView item1title;
    @InjectView(R.id.order_price_main)
    TextView item1value;

    @InjectView(R.id.order_scan_type)
    TextView item2title;
    @InjectView(R.id.order_price_assit)
    TextView item2value;

    @InjectView(R.id.order_price_all_title)
    TextView item3title;

    @InjectView(R.id.order_price_all)
    TextView item3value;
    @InjectView(R.id.payBtn)
    Button payBtn;
    @InjectView(R.id.item2_linlay)
    LinearLayout item2Linlay;

    /**
     * Dispatches on payment_way: "1" goes to the Alipay order request, "2" to the WeChat one, and
     * any other value does nothing. With the default "1", tapping pay without choosing goes to
     * Alipay.
     */
    @OnClick(R.id.payBtn)
    void gotoPay() {
        PayOrderRequest request = new PayOrderRequest();
        request.id_order = id_order;
        request.payment_way = payment_way;
        if (!TextUtils.isEmpty(payment_way) && TextUtils.equals("1", request.payment_way)) {
            requestPayOrderAlipay(request);
        } else if (!TextUtils.isEmpty(payment_way) && TextUtils.equals("2", request.payment_way)) {
            requestPayOrderWechat(request);
        }
    }

    @InjectView(R.id.goto_address)
    RelativeLayout addressLayout;
    @InjectView(R.id.titlebar)
    SDKTitleBar sdkTitleBar;

    @InjectView(R.id.store_arrow_alipay)
    ImageView arrowAliapy;
    @InjectView(R.id.store_arrow_wechat)
    ImageView arrowWechat;

    /**
     * Shows only the Alipay arrow and selects way "1"; choiseWechat mirrors it with "2", so
     * exactly one arrow is visible after either tap.
     */
    @OnClick(R.id.choise_alipay)
    void choiseAliapy() {
        arrowAliapy.setVisibility(View.VISIBLE);
        arrowWechat.setVisibility(View.INVISIBLE);
        payment_way = "1";
    }

    @OnClick(R.id.choise_wechat)
    void choiseWechat() {
        arrowAliapy.setVisibility(View.INVISIBLE);
        arrowWechat.setVisibility(View.VISIBLE);
        payment_way = "2";
    }

    /**
     * Read only when pay is tapped, so the last choice made before that tap wins.
     */
    private String payment_way = "1";  // 支付方式   1：支付宝    2：   微信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity_layout);
        // Must come after setContentView, because the bound views are looked up in that layout,
        // and before any of the fields below are used.
        ButterKnife.inject(this);
        addressLayout.setVisibility(View.GONE);
        // Taken from a static field of OrderTranstCacheBean rather than from the intent's extras.
        orderItem = (OrderTranstCacheBean.orderItem);
        if (orderItem != null) {
            id_order = orderItem.id_order;
        }
        // 设置 标题栏监听
        sdkTitleBar.setSDKTitlebarListener(this);
        initView(orderItem);
    }

    /**
     * A null order shows 系统异常 and finishes. Otherwise the total comes from payment_amount plus 元
     * (30 gives 30元). The second row is hidden for a single detail and shown for two or more. Only
     * the first two details are displayed, each from its first goods entry; later ones are
     * skipped, and a null or empty list leaves the rows as the layout set them.
     */
    private void initView(OrderItem orderItem) {
        if (orderItem == null) {
            ToastUtils.showToast("系统异常");
            finish();
        } else {
            // 本次订单 用户需要支付的 合计总价格
            item3value.setText(orderItem.payment_amount + "元");
            List<OrderItem.OrderDetail> orderDetaiLists = orderItem.orderdetail;
            if (orderDetaiLists != null && orderDetaiLists.size() > 0) {
                if (orderDetaiLists.size() == 1) {
                    item2Linlay.setVisibility(View.GONE);
                } else {
                    item2Linlay.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < orderDetaiLists.size(); i++) {
                    OrderItem.OrderDetail orderDetailModel = orderDetaiLists.get(i);
                    if (0 == i) {
                        // 主项
                        item1title.setText("" + orderDetailModel.goodsdetails.get(0).description);
                        item1value.setText(orderDetailModel.goodsdetails.get(0).price + "元");
                    } else if (1 == i) {
                        // 辅项
                        item2title.setText(orderDetailModel.goodsdetails.get(0).description);
                        item2value.setText(orderDetailModel.goodsdetails.get(0).price + "元");
                    }
                }
            }
        }
    }

    /**
     * 请求支付宝下单
     */
    private void requestPayOrderAlipay(PayOrderRequest request) {
        // Shows progress while the order is placed. On success the response's data string goes
        // straight to diaoYongAlipay; on failure a 支付失败 toast follows the default handling.
        final ServerController serverController = new ServerController(this);
        serverController.setbShowProcess(true).setCallBackInterface(new DefaultServerInterface() {
            @Override
            public void businessSuccess(Object object) {
                super.businessSuccess(object);
                PayOrderAlipayResponse response = (PayOrderAlipayResponse) object;
                String alipayRespon = response.data;
                // 调用支付宝
                diaoYongAlipay(alipayRespon);
            }

            @Override
            public void businessFail(ServerErrorResult data) {
                super.businessFail(data);
                ToastUtils.showToast("支付失败！");
            }
        });
        // 调用网络请求
        ScanManager.getInstance().requestPayOrderAlipay(serverController, request, this);
    }

    /**
     * 请求微信下单
     */
    private void requestPayOrderWechat(PayOrderRequest request) {
        // Same flow for WeChat: on success the returned WechatPayModel goes to diaoYongWechat.
        final ServerController serverController = new ServerController(this);
        serverController.setbShowProcess(true).setCallBackInterface(new DefaultServerInterface() {
            @Override
            public void businessSuccess(Object object) {
                super.businessSuccess(object);
                PayOrderWechatResponse response = (PayOrderWechatResponse) object;
                WechatPayModel wechatPayModel = response.data;
                // 调用微信
                diaoYongWechat(wechatPayModel);
            }

            @Override
            public void businessFail(ServerErrorResult data) {
                super.businessFail(data);
                ToastUtils.showToast("支付失败！");
            }
        });
        // 调用网络请求
        ScanManager.getInstance().requestPayOrderWechat(serverController, request, this);
    }

    /**
     * The back key skips super, so it never closes the screen directly; it opens the leave-payment
     * dialog and returns false. Other keys keep the default behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bresult = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            bresult = false;
            exitCurrentAccount();
        } else {
            bresult = super.onKeyDown(keyCode, event);
        }
        return bresult;
    }

    /**
     * The left button (取消支付, cancel payment) leaves through exitAndClear; the right one (继续支付,
     * continue payment) only dismisses the dialog.
     */
    void exitCurrentAccount() {
        DialogViewer dialogViewer = new DialogViewer(this, "取消支付", 0,
                "您确认要离开支付界面？",
                "取消支付",
                "继续支付", new DialogListener() {
            @Override
            public void onDialogClick(Dialog dialog, boolean isLeftButonClick, boolean isRightButtonClick) {
                if (isLeftButonClick) {
                    exitAndClear();
                }
                if (isRightButtonClick) {
                    dialog.dismiss();
                }
            }
        });
        dialogViewer.show();
    }

    /**
     * overridePendingTransition has to come right after finish to replace the default exit
     * animation with alpha_in and alpha_out.
     */
    private void exitAndClear() {
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * 调用微信
     */
    private void diaoYongWechat(WechatPayModel param) {
        // Hands WeChat a PayReq copied from the server's model; the result is not returned here
        // but arrives later through onMessageReceive.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(OrderDetailAct.this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        PayReq request = new PayReq();
        request.appId = param.appid;
        request.partnerId = param.partnerid;
        request.prepayId = param.prepayid;
        // packageValue is the fixed Sign=WXPay rather than a server field, and timeStamp becomes a
        // string by concatenation.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = param.noncestr;
        request.timeStamp = "" + param.timestamp;
        request.sign = param.paysign;
        msgApi.sendReq(request);
    }

    /**
     * The what code that tags Alipay results posted to alipayHandler; because it is a constant, it
     * can serve as a case label.
     */
    private final int SDK_PAY_FLAG = 1;

    /**
     * 调用支付宝
     */
    private void diaoYongAlipay(final String alipayParamStr) {
        // PayTask.pay runs on a new thread so the UI thread is not held while Alipay works; its
        // result string is then posted to alipayHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailAct.this);
                String result = alipay.pay(alipayParamStr, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                alipayHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during construction on the UI thread, so handleMessage runs there and may start
     * activities and show toasts. A result containing resultStatus={9000} opens PaySuccessAct and
     * finishes; {6001} shows the cancelled toast; anything else counts as failure.
     */
    private Handler alipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    //支付宝支付返回结果在这，status=9000,支付成功
                    String alipayResult = (String) msg.obj;
                    if (alipayResult.contains("resultStatus={9000}")) {
                        Intent itPaySuccess = new Intent(OrderDetailAct.this, PaySuccessAct.class);
                        itPaySuccess.putExtra("orderID", id_order);
                        ActivityExchangeController.goActivity(OrderDetailAct.this, itPaySuccess);
                        finish();
                    } else if (alipayResult.contains("resultStatus={6001}")) {
                        ToastUtils.showToast("操作已取消");
                    } else {
                        ToastUtils.showToast("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Registers for the only action that onMessageReceive handles.
     */
    @Override
    public String[] listReceiveActions() {
        return new String[]{"vip.weixin.pay"};
    }

    /**
     * resultCode 100 opens PaySuccessAct with the order id and finishes, 200 shows a failure
     * toast, and 300 a cancelled toast; other codes and other actions are ignored.
     */
    @Override
    protected void onMessageReceive(String action, int resultCode, String resultDesc, Serializable data) {
        super.onMessageReceive(action, resultCode, resultDesc, data);
        if (TextUtils.equals(action, "vip.weixin.pay")) {
            switch (resultCode) {
                case 100: {
                    // 微信支付成功
                    Intent itPaySuccess = new Intent(OrderDetailAct.this, PaySuccessAct.class);
                    itPaySuccess.putExtra("orderID", id_order);
                    ActivityExchangeController.goActivity(OrderDetailAct.this, itPaySuccess);
                    finish();
                }
                break;
                case 200: {
                    // 支付失败
                    ToastUtils.showToast("支付失败");

                }
                break;
                case 300: {
                    // 取消支付
                    ToastUtils.showToast("已取消支付");

                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Title clicks and right-button clicks are required by ISDKTitleBar but do nothing here.
     */
    @Override
    public void onTitleClicked() {

    }

    /**
     * The title bar's left button finishes at once, without the confirmation dialog that the back
     * key shows.
     */
    @Override
    public void onLeftClicked() {
        finish();
    }

    @Override
    public void onRightClicked() {

    }
}
