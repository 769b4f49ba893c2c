/*
 * Shows the goods sizes for an order with a delivery address, a nearby store and a total price,
 * then submits the order. onCreate reads the extras, initDataView sets up the list and requests
 * the city list; only a successful city list starts location, and the location callback maps the
 * city name to a code and loads the store list. requestGoodsSizeList fills the adapter and picks
 * the first address. Selections are shared through static GouxuanCacheBean fields, which other
 * screens update and announce by local broadcast; checkGenOrderParam builds the order from them
 * and onDestroy clears them.
 */
package com.eltetor.story.cube.scan.activity;

import android.content.Intent;
import android.os.Bundle;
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

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.eltetor.story.base.entity.LocationCityModel;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.base.interfaces.DefaultServerInterface;
import com.eltetor.story.base.manager.ActivityExchangeController;
import com.eltetor.story.base.manager.BaiDuLbsService;
import com.eltetor.story.base.utils.SharePreferencesUtil;
import com.eltetor.story.base.utils.WareHouseUtil;
import com.eltetor.story.base.widget.LoadingLayout;
import com.eltetor.story.base.widget.XListView;
import com.eltetor.story.base.widget.titlebar.ISDKTitleBar;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;
import com.eltetor.story.cube.address.activity.AddressListAct;
import com.eltetor.story.cube.address.entity.model.AddressInfo;
import com.eltetor.story.cube.base.model.UserTokenCacheBean;
import com.eltetor.story.cube.scan.adapter.GoodSizeAdapter;
import com.eltetor.story.cube.scan.entity.GouxuanCacheBean;
import com.eltetor.story.cube.scan.entity.model.CityStoreItem;
import com.eltetor.story.cube.scan.entity.model.GoodsDetailInfo;
import com.eltetor.story.cube.scan.entity.model.GoodsDetailInfoType;
import com.eltetor.story.cube.scan.entity.model.StoreItemInfo;
import com.eltetor.story.cube.scan.entity.request.GenOrderRequest;
import com.eltetor.story.cube.scan.entity.response.CityStoreListResponse;
import com.eltetor.story.cube.scan.entity.response.GenOrderResponse;
import com.eltetor.story.cube.scan.entity.response.GoodsSizeResponse;
import com.eltetor.story.cube.scan.entity.response.StoreInfoListResponse;
import com.eltetor.story.cube.scan.manager.ScanManager;
import com.synerel.sdk.base.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Of the two listener interfaces, only the title bar's left click does anything; the list's pull
 * callbacks stay empty because pulling is turned off.
 */
public class ChooseSizeAct extends BaseActivity implements XListView.IXListViewListener, ISDKTitleBar {

    @InjectView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @InjectView(R.id.mListview)
    XListView mListView;
    @InjectView(R.id.current_city_rlayout)
    RelativeLayout curlayout;
    @InjectView(R.id.nearby)
    TextView nearbyTv;

    @InjectView(R.id.goto_address)
    RelativeLayout gotoAddress;
    @InjectView(R.id.address_value)
    TextView addressValue;
    @InjectView(R.id.all_price)
    TextView allPriceTv;
    @InjectView(R.id.pay_btn)
    Button payBtn;

    @InjectView(R.id.titlebar)
    SDKTitleBar titleBar;
    @InjectView(R.id.top_container)
    LinearLayout topContainer;//顶部容器
    @InjectView(R.id.scan_help_id)
    ImageView scan_help_id;//扫描新手帮助

    private GoodSizeAdapter mAdapter;
    /**
     * City name from the latest location fix; it is used to look up the city code.
     */
    private String currentCityStr;
    /**
     * Defaults to 1 when there are no extras; if extras exist but lack "orderType", getInt gives 0
     * instead.
     */
    private int genOrderType = 1;
    /**
     * Starts as "" but becomes null if the extras lack the key; both count as empty, and the value
     * is passed unchanged to the size request.
     */
    private String id_portrait = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_size_activity_layout);
        ButterKnife.inject(this);
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            genOrderType = bun.getInt("orderType");
            id_portrait = bun.getString("id_portrait");
            // A non-empty portrait id hides the container; null or "" shows it.
            if (!TextUtils.isEmpty(id_portrait)) {//有画像id时隐藏顶部容器
                topContainer.setVisibility(View.GONE);
            } else {
                topContainer.setVisibility(View.VISIBLE);
            }
        }
        // initDataView must run first: it creates mAdapter, which the size request's success
        // callback fills.
        initDataView();
        requestGoodsSizeList();
    }

    private void initDataView() {
        // A single space holds the row until an address arrives from the size response or from a
        // broadcast.
        addressValue.setText(" ");
        scan_help_id.setVisibility(View.GONE);
        mAdapter = new GoodSizeAdapter(this);
        mListView.setAdapter(mAdapter);
        // Both pull gestures are disabled, which is why onRefresh and onLoadMore are empty.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mListView.setFooterHintText("...");
        mListView.setXListViewListener(this);
        titleBar.setSDKTitlebarListener(this);

        //取得城市列表后启动定位
        ServerController cityController = new ServerController(getApplicationContext());
        // Only a success callback is supplied, so location starts only after the city list loads;
        // getCityId needs that list.
        cityController.setCallBackInterface(new DefaultServerInterface() {
            @Override
            public void businessSuccess(Object object) {
                super.businessSuccess(object);
                List<CityStoreItem> cities = ((CityStoreListResponse) object).data;
                // An empty or null list leaves any previously cached cityList in place, but
                // location still starts.
                if (cities != null && cities.size() > 0) {
                    UserTokenCacheBean.getInstance().cityList = cities;
                }
                initLocation();//获取百度坐标
            }
        });
        ScanManager.getInstance().requestCityList(cityController);

        // The retry tap on the loading layout reissues only the size request, not the city or
        // store requests.
        loadingLayout.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGoodsSizeList();
            }
        });

        // The flag defaults to true, so the help image shows until the first tap on it saves
        // false.
        boolean isFirstOrder = SharePreferencesUtil.getBoolean("key_frist_run_ord", true);
        if (isFirstOrder) {
            scan_help_id.setVisibility(View.VISIBLE);
            scan_help_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scan_help_id.setVisibility(View.GONE);
                    SharePreferencesUtil.saveBoolean("key_frist_run_ord", false);
                }
            });
        }
    }

    /**
     * 获取百度坐标
     */
    private void initLocation() {
        // The callback is registered before start so that the first fix reaches locationNotify.
        BaiDuLbsService.getInstance().init(this);
        BaiDuLbsService.getInstance().setCallBack(locationNotify);
        BaiDuLbsService.getInstance().start();
    }

    /**
     * Caches the fix in UserTokenCacheBean. An empty city name shows a manual-choice hint; a city
     * with no code in the cached list shows a no-store hint; otherwise the store list is
     * requested.
     */
    private BaiDuLbsService.LocationNotify locationNotify = new BaiDuLbsService.LocationNotify() {
        @Override
        public void notify(LocationCityModel cityModle) {
            UserTokenCacheBean.getInstance().locationCityModel = cityModle;
            currentCityStr = UserTokenCacheBean.getInstance().locationCityModel.getCity();
            if (TextUtils.isEmpty(currentCityStr)) {
                nearbyTv.setText("定位失败，请手动选择");
            } else {
                String cityID = getCityId(UserTokenCacheBean.getInstance().cityList,
                        currentCityStr);//根据中文名字获取城市的编码。
                if (TextUtils.isEmpty(cityID)) {
                    nearbyTv.setText("当前所在城市无门店");
                } else {
                    requestStoreInfo(cityID);
                }
            }
        }
    };

    /**
     * Caches the first store in GouxuanCacheBean.storeItemInfo and shows its street. An empty
     * result leaves the cache unchanged, so with no store chosen the pay check stops at the store
     * test.
     */
    private void requestStoreInfo(String cityID) {
        //根据城市id，请求仓库的信息(门店信息)
        ServerController serverController = new ServerController(getApplicationContext());
        serverController.setCallBackInterface(new DefaultServerInterface() {
            @Override
            public void businessSuccess(Object object) {
                super.businessSuccess(object);
                StoreInfoListResponse response = (StoreInfoListResponse) object;
                List<StoreItemInfo> resultDataList = response.data;
                if (resultDataList != null && resultDataList.size() > 0) {
                    StoreItemInfo siInfo = resultDataList.get(0);
                    GouxuanCacheBean.storeItemInfo = siInfo;
                    nearbyTv.setText(siInfo.street);
                }
            }

            @Override
            public void businessFail(ServerErrorResult data) {
                super.businessFail(data);
            }
        });
        // This reuses the city code resolved from the location fix.
        ScanManager.getInstance().requestCityStoreList(serverController, cityID, this);
    }


    /**
     * 根据当前城市的中文名字，获取城市id
     *
     * @param csItem
     * @param currentCityStr
     * @return
     */
    private String getCityId(List<CityStoreItem> csItem, String currentCityStr) {
        // Resolves the name through WareHouseUtil against the cached list. A match whose city_code
        // is empty returns null, just as no match does, so the caller shows the no-store hint.
        CityStoreItem tempItem = WareHouseUtil.getWareHouse(csItem, currentCityStr);
        return (tempItem != null && !TextUtils.isEmpty(tempItem.city_code)) ? tempItem.city_code : null;
    }

    /**
     * 请求尺寸列表信息
     */
    private void requestGoodsSizeList() {
        // Giving the controller the loading layout lets the layout show progress and error states,
        // and its refresh click comes back here.
        ServerController serverController = new ServerController(this);
        serverController.setLoadingLayout(loadingLayout);
        serverController.setCallBackInterface(new DefaultServerInterface() {
            @Override
            public void businessSuccess(Object object) {
                super.businessSuccess(object);
                // Stopping refresh and load-more is harmless while both are disabled, and it keeps
                // the list consistent if they are enabled later.
                mListView.stopRefresh();
                mListView.stopLoadMore();
                GoodsSizeResponse response = (GoodsSizeResponse) object;
                List<GoodsDetailInfo> goodList = response.data.goodsdetails;//商品尺寸列表
                List<AddressInfo> addressList = response.data.addresses;//地址列表

                // The first address becomes the default and is cached for the order. For example,
                // province "P", city "C", district "D", street "S", receiver "R" and phone "T"
                // display as "PCDS  R  T".
                if (addressList != null && addressList.size() > 0) {
                    AddressInfo defaultAddress = addressList.get(0);
                    GouxuanCacheBean.addressInfo = defaultAddress;
                    String province = defaultAddress.province;
                    String city = defaultAddress.city;
                    String district = defaultAddress.district;
                    String street = defaultAddress.street;
                    String receiver = defaultAddress.receiver;
                    String receiver_phone = defaultAddress.receiver_phone;
                    addressValue.setText(province + city + district + street + "  " + receiver + "  " + receiver_phone);
                }

                // Each detail becomes a collapsed item row. A null or empty goods list gives an
                // empty list, which setData uses to clear the adapter.
                List<GoodsDetailInfoType> sizeAdapterList = new ArrayList<GoodsDetailInfoType>();
                if (goodList != null && goodList.size() > 0) {
                    mListView.setPullLoadEnable(false);
                    mListView.setFooterHintText("没有更多了");
                    for (GoodsDetailInfo gdInfo : goodList) {
                        GoodsDetailInfoType mx = new GoodsDetailInfoType();
                        mx.dataObj = gdInfo;
                        mx.type = GoodSizeAdapter.TYPE_ITEM;
                        mx.isExtent = false;
                        sizeAdapterList.add(mx);
                    }
                }
                if (sizeAdapterList.size() > 0) {
                }
                mAdapter.setData(sizeAdapterList);
            }

            @Override
            public void businessFail(ServerErrorResult data) {
                super.businessFail(data);
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }
        });
        // The order type and portrait id from the extras pick which sizes the server returns.
        ScanManager.getInstance().requestgoodsizeInfo(serverController, genOrderType, this, id_portrait);
    }

    /**
     * 检测生成订单的提交依据
     */
    @OnClick(R.id.pay_btn)
    void checkGenOrderParam() {
        // Fields whose cache entry is null stay unset, and the validation below catches them.
        GenOrderRequest request = new GenOrderRequest();
        if (GouxuanCacheBean.addressInfo != null) {
            request.id_address = GouxuanCacheBean.addressInfo.id_address;
        }
        if (GouxuanCacheBean.storeItemInfo != null) {
            request.id_store = GouxuanCacheBean.storeItemInfo.id_store;
        }

        // The list holds zero, one or two ids: the bixuan item first, then the selected size.
        List<String> tempIDList = new ArrayList<>();
        if (GouxuanCacheBean.bixuanItem != null) {
            tempIDList.add(GouxuanCacheBean.bixuanItem.id_goods_detail);
        }
        if (GouxuanCacheBean.selectModel != null) {
            tempIDList.add(GouxuanCacheBean.selectModel.sizeModel.id_goods_detail);
        }
        request.id_goods_detail = tempIDList;
        // The order request is sent only when every check passes.
        if (checkoutGenOrderParams(request)) {//门店id是否为空，商品细节id列表是否为空，收货地址对象是否为空
            requestGenOrder(request);
        }
    }

    /**
     * 门店id是否为空，商品细节id表是否为空，收货地址对象是否为空
     *
     * @param request
     * @return
     */
    private boolean checkoutGenOrderParams(GenOrderRequest request) {
        // Checks run in order store, sizes, address, and only the first failure shows a toast;
        // with no store and no address, only the store message appears.
        boolean isParamOK = true;
        if (TextUtils.isEmpty(request.id_store)) {
            isParamOK = false;
            ToastUtils.showToast("定位失败，请手动选择门店");
        } else if (!(request.id_goods_detail != null && request.id_goods_detail.size() > 0)) {
            isParamOK = false;
            ToastUtils.showToast("您还没有选择任何尺寸");
        } else if (TextUtils.isEmpty(request.id_address)) {
            isParamOK = false;
            ToastUtils.showToast("收货地址为空");
        }
        return isParamOK;
    }

    /**
     * 请求生成订单的接口
     *
     * @param request
     */
    private void requestGenOrder(GenOrderRequest request) {
        ServerController serverController = new ServerController(this);
        // The progress indicator is on because this request runs from a user tap and ends in a
        // screen change.
        serverController.setbShowProcess(true).setCallBackInterface(new DefaultServerInterface() {
            @Override
            public void businessSuccess(Object object) {
                super.businessSuccess(object);
                GenOrderResponse response = (GenOrderResponse) object;
                // The server's data field is the new order id, which OrderGenDetail receives as
                // the "id_order" extra.
                final String id_order = response.data;
                ToastUtils.showToast("已生成订单");
                Intent it = new Intent(ChooseSizeAct.this, OrderGenDetail.class);
                it.putExtra("id_order", id_order);
                ActivityExchangeController.goActivity(ChooseSizeAct.this, it);
            }

            @Override
            public void businessFail(ServerErrorResult data) {
                super.businessFail(data);
                ToastUtils.showToast("生成订单失败！");
            }
        });
        ScanManager.getInstance().requestGenOrder(serverController, request, this);
    }


    @Override
    public String[] listReceiveActions() {
        // These four action strings must match the senders exactly, spelling included;
        // GouxuanSizeAct sends the first one after a size pick.
        return new String[]{"key_broadcast_sleect_size",
                "key_broadcast_sleect_address",
                "key_broadcast_sleect_store",
                "key_broadcast_sizeact_price_change"};
    }

    @Override
    protected void onMessageReceive(String action, int code, String message, Serializable data) {
        super.onMessageReceive(action, code, message, data);
        if (TextUtils.equals(action, "key_broadcast_sleect_size")) {//选择尺寸
            // A size pick only needs a redraw, because the choice itself is already in
            // GouxuanCacheBean.selectModel.
            mAdapter.notifyDataSetChanged();
        } else if (TextUtils.equals(action, "key_broadcast_sleect_address") &&
                !TextUtils.isEmpty(message)) {//选择地址
            // The display text comes in the message; an empty message leaves the old address
            // shown.
            addressValue.setText(message);
        } else if (TextUtils.equals(action, "key_broadcast_sleect_store") &&
                !TextUtils.isEmpty(message)) {//选择门店
            nearbyTv.setText(message);
        } else if (TextUtils.equals(action, "key_broadcast_sizeact_price_change")) {
            // The total is rebuilt from the cache, not from the previous amount; prices of 30 and
            // 20 show as 50 with the 元 suffix, and with neither item chosen it shows 0.
            int tempPrice = 0;
            if (GouxuanCacheBean.bixuanItem != null) {
                tempPrice += GouxuanCacheBean.bixuanItem.price;
            }
            if (GouxuanCacheBean.selectModel != null) {
                tempPrice += GouxuanCacheBean.selectModel.sizeModel.price;
            }
            allPriceTv.setText(tempPrice + "元");
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * The annotation works through the view binder, which wires this method to the current-city
     * row.
     */
    @OnClick(R.id.current_city_rlayout)
    void jumpToChooseCity() {
        ActivityExchangeController.goActivity(this, new Intent(this, ChooseCityAct.class));
    }

    @OnClick(R.id.goto_address)
    void jumpToAddressList() {
        ActivityExchangeController.goActivity(this, new Intent(this, AddressListAct.class));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared selections here stops the next order screen from inheriting this
        // one's store, address or sizes.
        GouxuanCacheBean.clearParam();
    }

    @Override
    public void onTitleClicked() {

    }

    @Override
    public void onLeftClicked() {
        // The title bar's left button closes the screen; the title and right clicks do nothing.
        finish();
    }

    @Override
    public void onRightClicked() {

    }
}
