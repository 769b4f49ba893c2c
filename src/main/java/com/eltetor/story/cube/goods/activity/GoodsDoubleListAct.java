/*
 * Shows a paged list of product or portrait items in a pull-to-refresh list and fetches each page
 * from the server through ProductManager. onCreate reads the launch extras, wires the list,
 * adapter and title bar, then sends the first request. requestProductList picks an endpoint from
 * loadType and sends the page held in paramCacheBean. Its callback appends results to allList and
 * moves to the next page when a full page of 10 arrives. Pull-to-refresh and the loading layout's
 * retry reset the cached paging state before requesting, while load-more just requests again. A
 * Handler takes download progress messages and drives the round progress bar.
 */
package com.eltetor.story.cube.goods.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.base.interfaces.DefaultServerInterface;
import com.eltetor.story.base.widget.LoadingLayout;
import com.eltetor.story.base.widget.RoundProgressBar;
import com.eltetor.story.base.widget.XListView;
import com.eltetor.story.base.widget.titlebar.ISDKTitleBar;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;
import com.eltetor.story.cube.main.adapter.DoublelistAdapter;
import com.eltetor.story.cube.main.manager.ProductManager;
import com.eltetor.story.cube.main.model.entity.ProductListItem;
import com.eltetor.story.cube.main.model.request.ProductListRequest;
import com.eltetor.story.cube.main.model.response.ProductListResponse;
import com.eltetor.story.cube.order.entity.cachebean.GoodsDoubleListActCacheBean;
import com.synerel.sdk.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsDoubleListAct extends BaseActivity implements XListView.IXListViewListener,ISDKTitleBar {
    /**
     * These view fields are filled by ButterKnife.inject in onCreate and stay null until then.
     */
    @InjectView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @InjectView(R.id.mListview)
    XListView mListView;
    @InjectView(R.id.titlebar)
    SDKTitleBar sdkTitlebar;
    @InjectView(R.id.roundProgressBar_id)
    RoundProgressBar rodProcessBar;//下载进度条
    @InjectView(R.id.rodProgressbar_container)
    RelativeLayout rodBarContainer;


    private DoublelistAdapter mAdapter;
    /**
     * Accumulates every item loaded across pages; after each non-empty success the whole list is
     * handed to the adapter.
     */
    private List<ProductListItem> allList = new ArrayList<ProductListItem>();
    private ProductListRequest request;
    /**
     * Holds the paging state (page, haveMore) between requests. It is created in initViewData and
     * set to null in onDestroy, and the success callback recreates it if it finds it null.
     */
    private GoodsDoubleListActCacheBean paramCacheBean;
    /**
     * Picks the endpoint and title: 1 is products under parentId, 2 is the user's own portraits, 3
     * is a friend's portraits. It stays 1 only when there are no extras at all, because a missing
     * key read through getInt yields 0.
     */
    private int loadType = 1;
    private String idFriend;
    private int addFlag = 0;
    private String parentId = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_1_bak);
        ButterKnife.inject(this);
        // initHandParam must run first because initViewData passes addFlag to the adapter.
        // initViewData must run before the request because it creates paramCacheBean and request.
        initHandParam();
        initViewData();
        //获取产品列表
        requestProductList();

    }

    private void initHandParam() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            loadType = bundle.getInt("choise_form_item");
            idFriend = bundle.getString("friend_porit_id");
            addFlag = bundle.getInt("porit_add");
            parentId = bundle.getString("parent_id");
        }

    }

    private void initViewData() {
        paramCacheBean = new GoodsDoubleListActCacheBean();
        mAdapter = new DoublelistAdapter(this, mHandler, rodBarContainer, rodProcessBar, addFlag);
        request = new ProductListRequest();
        mListView.setAdapter(mAdapter);
        mListView.setPullRefreshEnable(true);
        // Load-more stays off until a response returns a full page of 10 items.
        mListView.setPullLoadEnable(false);
        mListView.setFooterHintText("上拉显示更多...");
        mListView.setXListViewListener(this);
        sdkTitlebar.setSDKTitlebarListener(this);
        loadingLayout.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry starts from scratch: the shown items and the paging state are both
                // dropped before the first page is requested again.
                allList.clear();
                //先清空参数 已经开始加载
                paramCacheBean.clearParam();
                requestProductList();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //当Activity销毁的时候清空所有参数
        paramCacheBean.clearParam();
        paramCacheBean = null;
    }

    private void requestProductList() {
        ServerController serverController = new ServerController(this);
        //先判断全局的对象是为null
        if (allList == null || allList.size() == 0) {
            serverController.setLoadingLayout(loadingLayout);
        }
        //防止页面重复，此处加判断如果没有下页 就清空
        if (!paramCacheBean.haveMore) {
            allList.clear();
        }
        serverController.setCallBackInterface(new DefaultServerInterface() {
            @Override
            public void businessSuccess(Object object) {
                super.businessSuccess(object);
                mListView.stopRefresh();
                mListView.stopLoadMore();
                ProductListResponse response = (ProductListResponse) object;
                List<ProductListItem> resultDataList = response.data;
                // A null or empty result leaves the list, the page number and the load-more state
                // unchanged.
                if (resultDataList != null && resultDataList.size() > 0) {
                    allList.addAll(resultDataList);
                    // Exactly 10 items counts as a full page. For example, responses of 10, 10 and
                    // 4 items advance the page twice, give 24 items in total, and turn load-more
                    // off after the third response.
                    if (resultDataList.size() == 10) {
                        //第一次加载成功 也可能下拉加载成功判断下是否还有更多的数据
                        if (paramCacheBean == null) {
                            paramCacheBean = new GoodsDoubleListActCacheBean();
                        }
                        paramCacheBean.haveMore = true;
                        paramCacheBean.page++;
                        mListView.setPullLoadEnable(true);
                        mListView.setFooterHintText("上拉加载更多");
                    } else {
                        if (paramCacheBean == null) {
                            paramCacheBean = new GoodsDoubleListActCacheBean();
                        }
                        paramCacheBean.haveMore = false;
                        mListView.setPullLoadEnable(false);
                        mListView.setFooterHintText("没有更多了");
                    }
                }
                // An empty list is never pushed to the adapter, so when the list was cleared and
                // the response is empty, the adapter keeps its previous data.
                if (allList != null && allList.size() > 0) {
                    mAdapter.setData(allList);
                }
            }

            @Override
            public void businessFail(ServerErrorResult data) {
                super.businessFail(data);
                // A failure only stops the refresh and load-more indicators, so the next attempt
                // asks for the same page.
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }
        });
        // The page is read at send time and already reflects the increment made by the previous
        // full-page success.
        request.page = paramCacheBean.page;
        //先判断哪里过来的  来源 1为来自产品选择界面 2为来自我的人像界面 3为朋友的人像界面
        switch (loadType) {
            case 1:
                sdkTitlebar.setTitle("体验人像");
                //来自此ID下面的二层分类集合界面
                //先把传过来的ID赋给request
                request.parent_id = parentId;
                //请求数据
                ProductManager.getInstance().requestProductList(serverController, request);
                break;
            case 2:
                sdkTitlebar.setTitle("我的人像");
                ProductManager.getInstance().requestPortraitList(serverController, request, this);
                break;
            case 3:
                sdkTitlebar.setTitle("亲友人像");
                //先把传过来的朋友ID给request
                request.id_friend = idFriend;
                ProductManager.getInstance().requestFriendPortraitList(serverController, request, this);
                break;
            // Any other loadType sends no request, so neither callback runs.
            default:
                break;
        }

    }

    @Override
    public void onRefresh() {
        // A pull-down refresh resets paging so the first page is fetched again.
        paramCacheBean.clearParam();
        requestProductList();
    }

    @Override
    public void onLoadMore() {
        // No reset happens here: the page was already advanced, and haveMore is true, so the
        // results are appended.
        requestProductList();
    }
    /**
     * Handles code 100, download progress whose obj must be an Integer, and code 98, download
     * failure. When progress equals exactly 100, the progress container is hidden before the bar
     * is updated.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    int processInt = (Integer) msg.obj;
                    //若值为100，下载进度条隐藏
                    if (100 == processInt) {
                        rodBarContainer.setVisibility(View.GONE);
                    }
                    rodProcessBar.setProgress(processInt);
                    break;
                case 98:
                    ToastUtils.showToast("下载失败！");
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    public void onTitleClicked() {

    }

    @Override
    public void onLeftClicked() {
        // The title bar's left button closes the list.
        finish();
    }

    @Override
    public void onRightClicked() {

    }
}
