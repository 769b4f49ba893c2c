/*
 * Shows the user's saved addresses in a pull-to-refresh list and leads to the add-address screen.
 * requestAddressList clears allList and fetches the addresses through AddressManager. It then
 * either fills the adapter or turns the loading layout's no-data view into an add-address prompt.
 * The first load, retry, pull-to-refresh and the broadcast sent after a successful add all go
 * through that one method. The right title-bar button and the empty-state button and image open
 * AddressAddAct.
 */
package com.eltetor.story.cube.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.base.interfaces.DefaultServerInterface;
import com.eltetor.story.base.manager.ActivityExchangeController;
import com.eltetor.story.base.widget.LoadingLayout;
import com.eltetor.story.base.widget.XListView;
import com.eltetor.story.base.widget.titlebar.ISDKTitleBar;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;
import com.eltetor.story.cube.address.adapter.AddressAdapter;
import com.eltetor.story.cube.address.entity.model.AddressInfo;
import com.eltetor.story.cube.address.entity.response.AddressQueryResponse;
import com.eltetor.story.cube.address.manager.AddressManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressListAct extends BaseActivity implements XListView.IXListViewListener, ISDKTitleBar {

    @InjectView(R.id.loadingLayout)
    LoadingLayout  loadingLayout;
    @InjectView(R.id.mListview)
    XListView      mListView;
    @InjectView(R.id.titlebar)
    SDKTitleBar    sdkTitleBar;
    private AddressAdapter mAdapter;

    /**
     * Holds the addresses shown by the adapter; it is emptied before every request and refilled
     * from the response.
     */
    private List<AddressInfo> allList = new ArrayList<AddressInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_query_activity_layout);
        // Injection must precede initViewData, which uses the injected views.
        ButterKnife.inject(this);
        initViewData();
        requestAddressList();
    }

    /**
     * 添加新地址
     */
    void addAddress() {
        ActivityExchangeController.goActivity(this, new Intent(this, AddressAddAct.class));
    }

    private void initViewData() {
        mAdapter = new AddressAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setPullRefreshEnable(true);
        // Only refresh is enabled; there is no paging, which is why onLoadMore is empty.
        mListView.setPullLoadEnable(false);
        mListView.setFooterHintText("上拉显示更多...");
        mListView.setXListViewListener(this);

        sdkTitleBar.setSDKTitlebarListener(this);

        //加载数据失败 点击重试
        loadingLayout.setRefreshClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing first makes the retry count as a load with an empty list, so the
                // loading layout is attached again.
                allList.clear();
                requestAddressList();
            }
        });
    }

    private View.OnClickListener errorImgLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the empty-state error image gets this listener; the id check ignores any other
            // view.
            if (v.getId() == R.id.error_img) {
                ActivityExchangeController.goActivity(AddressListAct.this, new Intent(
                        AddressListAct.this, AddressAddAct.class));
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        allList.clear();
    }

    /**
     * 地址列表
     */
    private void requestAddressList() {
        ServerController controller = new ServerController(this);
        // This check must come before the clear below. Only a load with nothing on screen, such as
        // the first load or a retry, attaches the full loading layout; a pull-to-refresh over
        // existing rows does not.
        if (allList == null || allList.size() == 0) {
            controller.setLoadingLayout(loadingLayout);
        }

        allList.clear();
        controller.setCallBackInterface(new DefaultServerInterface() {
            @Override
            public void businessSuccess(Object object) {
                super.businessSuccess(object);
                // Both outcomes stop the refresh and load-more indicators so the list does not
                // stay in a loading state.
                mListView.stopRefresh();
                mListView.stopLoadMore();

                AddressQueryResponse response = (AddressQueryResponse)object;
                List<AddressInfo> resultDataList = response.data;
                if (resultDataList != null && resultDataList.size() > 0) {
                    allList.addAll(resultDataList);
                    // The whole list arrives in one response, so load-more stays off and the
                    // footer says there is nothing more.
                    mListView.setPullLoadEnable(false);
                    mListView.setFooterHintText("没有更多了");
                }
                // For example, a null or empty data list leaves allList at size 0. The no-data
                // view is then reused as an add-address prompt, with its button and image both
                // opening AddressAddAct.
                if (allList == null || allList.size() <= 0) {
                    loadingLayout.showNoDataError();
                    Button errorBtn = (Button)loadingLayout.findViewById(R.id.error_btn);
                    errorBtn.setText("新增地址");
                    errorBtn.setOnClickListener(new AddAddLis());
                    TextView tvTip = (TextView)loadingLayout.findViewById(R.id.error_text);
                    tvTip.setText("您还没有设置收货地址");
                    // 跳转添加地址
                    ImageView errorImg = (ImageView)loadingLayout.findViewById(R.id.error_img);
                    errorImg.setOnClickListener(errorImgLis);
                }
                else {
                    mAdapter.setData(allList);
                }
            }

            @Override
            public void businessFail(ServerErrorResult data) {
                super.businessFail(data);
                mListView.stopRefresh();
                mListView.stopLoadMore();
                loadingLayout.showError();
                TextView tvTip = (TextView)loadingLayout.findViewById(R.id.error_text);
                // Only the exact error text 未登录 gets the login tip; every other failure shows the
                // no-network string.
                if (TextUtils.equals("未登录", data.errorStr)) {
                    tvTip.setText("您还未登录哦。");
                }
                else {
                    tvTip.setText(getResources().getString(R.string.no_network_errortext));
                }
            }
        });
        AddressManager.getInstance().requestAddressList(controller, this);
    }

    @Override
    public String[] listReceiveActions() {
        return new String[] {"key_broadcast_address"};
    }

    @Override
    protected void onMessageReceive(String action, int resultCode, String message,
            Serializable data) {
        super.onMessageReceive(action, resultCode, message, data);

        if (TextUtils.equals(action, "key_broadcast_address")) {
            requestAddressList();
        }
    }

    private class AddAddLis implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            addAddress();
        }
    }

    /**
     * Pull-to-refresh reloads the full list through the same request path.
     */
    @Override
    public void onRefresh() {
        requestAddressList();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onTitleClicked() {

    }

    @Override
    public void onLeftClicked() {
        finish();
    }

    /**
     * The right title-bar button opens the add-address screen; the left one closes this screen.
     */
    @Override
    public void onRightClicked() {
        addAddress();
    }
}
