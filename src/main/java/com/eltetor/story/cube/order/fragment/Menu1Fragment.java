/*
 * Builds a bottom navigation screen with four tabs and a title bar. Tabs 1, 2 and 4 swap a web
 * sub-fragment into subfragment_container. Tab 3 opens CubeMaketActivity instead. onCreateView
 * must run first: it binds the views and, through initViewData, adds the first sub-fragment and
 * sets currentFragment, which switchFragment later removes. The title bar's left button opens the
 * host's drawer, and its right button shares the SharePageItem that arrives through
 * onMessageReceive.
 */
package com.eltetor.story.cube.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseFragment;
import com.eltetor.story.base.constants.ConstData;
import com.eltetor.story.base.manager.FragmentExchangeController;
import com.eltetor.story.base.widget.XListView;
import com.eltetor.story.base.widget.titlebar.ISDKTitleBar;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;
import com.eltetor.story.cube.base.ShareInfoBundle;
import com.eltetor.story.cube.base.ShareMobManager;
import com.eltetor.story.cube.contracts.model.entity.SharePageItem;
import com.eltetor.story.cube.main.activity.CubeHomePageActivity;
import com.eltetor.story.cube.main.activity.CubeMaketActivity;

import java.io.Serializable;

/**
 * @Description 底部Bom导航栏主界面
 */
public class Menu1Fragment extends BaseFragment implements XListView.IXListViewListener, ISDKTitleBar, View.OnClickListener {

    /**
     * Public so other classes can reach the title bar; its right button starts visible and is
     * later shown or hidden by ACTION_SET_SHAREURL.
     */
    public SDKTitleBar mTitleBar;
    /**
     * One shared instance until it is destroyed; newInstance hands back this same object on every
     * call until then.
     */
    private static Menu1Fragment fragment = null;
    /**
     * The host activity, captured in onCreateView; shareProduct only shares when this is a
     * FragmentActivity.
     */
    private Context mContext;
    private LinearLayout bom1Contain, bom2Contain, bom3Contain, bom4Contain;
    private ImageView bom1Ic, bom2Ic, bom3Ic, bom4Ic;
    private TextView bom1tv, bom2tv, bom3tv, bom4tv;

    //当前界面的分享信息
    private SharePageItem shareItem;
    /**
     * Each sub-fragment comes from its own newInstance, so a tab always gets back the same object.
     * Only menu1Sub1 is added at start; the others are first attached by switchFragment.
     */
    private Menu1FragmentSub1 menu1Sub1;
    private Menu1FragmentSub2 menu1Sub2;
    private Menu1FragmentSub4 menu1Sub4;

    /**
     * 获取单例fragment
     */
    public static Menu1Fragment newInstance(Bundle bundle) {
        // The bundle only reaches the fragment when a new one is made; later calls ignore their
        // argument.
        if (fragment == null) {
            fragment = new Menu1Fragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public String getTAG() {
        return "Menu1Fragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        View convertView = inflater.inflate(R.layout.fragment_menu1, container, false);
        mTitleBar = (SDKTitleBar) convertView.findViewById(R.id.titlebar);
        mTitleBar.setSDKTitlebarListener(this);
        mTitleBar.setRightVisibility(View.VISIBLE);
        //底部bom
        bom1Contain = (LinearLayout) convertView.findViewById(R.id.bom1_contain);
        bom2Contain = (LinearLayout) convertView.findViewById(R.id.bom2_contain);
        bom3Contain = (LinearLayout) convertView.findViewById(R.id.bom3_contain);
        bom4Contain = (LinearLayout) convertView.findViewById(R.id.bom4_contain);
        bom1Ic = (ImageView) convertView.findViewById(R.id.bom1_ic);
        bom1tv = (TextView) convertView.findViewById(R.id.unity_tv_bom1);
        bom2Ic = (ImageView) convertView.findViewById(R.id.bom2_ic);
        bom2tv = (TextView) convertView.findViewById(R.id.unity_tv_bom2);
        bom3Ic = (ImageView) convertView.findViewById(R.id.bom3_ic);
        bom3tv = (TextView) convertView.findViewById(R.id.unity_tv_bom3);
        bom4Ic = (ImageView) convertView.findViewById(R.id.bom4_ic);
        bom4tv = (TextView) convertView.findViewById(R.id.unity_tv_bom4);
        bom1Contain.setOnClickListener(this);
        bom2Contain.setOnClickListener(this);
        bom3Contain.setOnClickListener(this);
        bom4Contain.setOnClickListener(this);
        initViewData();
        return convertView;
    }

    /**
     * The sub-fragment that now sits in subfragment_container. initViewData sets it before any tab
     * can be clicked, so the first remove() in switchFragment has a fragment to take out.
     */
    private Fragment currentFragment;

    /**
     * 切换fragment
     */
    private void switchFragment(Fragment paramFragment) {
        // Picking the tab already on screen does nothing. For example, with tab 1 shown, tapping
        // tab 2 removes menu1Sub1, adds menu1Sub2 and records it, and a second tap on tab 2 is
        // ignored.
        if (paramFragment != currentFragment) {
            Activity homeAct = getActivity();
            if (homeAct instanceof CubeHomePageActivity) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // Removing rather than hiding means the old sub-fragment's view is torn down, and
                // re-adding it later builds its view again. commitAllowingStateLoss lets the swap
                // run even after the activity has saved its state.
                transaction.remove(currentFragment).add(R.id.subfragment_container, paramFragment)
                        .commitAllowingStateLoss();
                currentFragment = paramFragment;
            }
        }
    }

    /**
     * 分享
     */
    private void shareProduct(SharePageItem shareItem) {
        // Maps the page subtitle to the share content, the title to the share title and the url as
        // is, with the share callback off.
        ShareInfoBundle shareInfoBundle = new ShareInfoBundle();
        shareInfoBundle.setContent(shareItem.pageSubTitle);
        shareInfoBundle.setTitle(shareItem.pageTitle);
        shareInfoBundle.setUrl(shareItem.url);
        shareInfoBundle.setIsNeedShareCallback(false);
        // If mContext is not a FragmentActivity, no share is started.
        if (mContext instanceof FragmentActivity) {
            ShareMobManager.startShare((FragmentActivity) mContext, shareInfoBundle);
        }
    }

    private void initViewData() {
        // Passing null gives the sub-fragments no arguments.
        menu1Sub1 = Menu1FragmentSub1.newInstance(null);
        FragmentExchangeController.addFragment(getFragmentManager(), menu1Sub1, R.id.subfragment_container, menu1Sub1.getTAG());
        menu1Sub2 = Menu1FragmentSub2.newInstance(null);
        menu1Sub4 = Menu1FragmentSub4.newInstance(null);
        currentFragment = menu1Sub1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The check clears the shared field only while it still points at this object, so an older
        // instance being destroyed cannot drop a newer one.
        super.onDestroy();
        // Releases the shared instance, so the next host gets a new fragment.
        if (fragment == this) {
            fragment = null;
        }
    }

    void openLeftMenu() {
        Activity homeAct = getActivity();
        // Only works when the host is CubeHomePageActivity; otherwise the left button does
        // nothing.
        if (homeAct instanceof CubeHomePageActivity) {
            ((CubeHomePageActivity) homeAct).getHomePageFragment().mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * Required by IXListViewListener; nothing happens on refresh here.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Required by IXListViewListener; loading more does nothing here.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Title taps are ignored.
     */
    @Override
    public void onTitleClicked() {

    }

    @Override
    public void onLeftClicked() {
        //处理左侧菜单按钮
        openLeftMenu();
    }

    @Override
    public void onRightClicked() {
        //分享功能
        if (shareItem == null) {
            // Nothing is shared until ACTION_SET_SHAREURL has delivered an item.
            return;
        }
        if (TextUtils.isEmpty(shareItem.url)) {
            // An empty url falls back to ConstData.HOST_URL. The value is written into the stored
            // item, so later shares keep it.
            shareItem.url = ConstData.HOST_URL;
        }
        shareProduct(shareItem);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bom1_contain:
                refreshBomic(1);
                // The null fallback only applies if initViewData has not run; newInstance then
                // returns the shared sub-fragment.
                switchFragment(menu1Sub1 == null ? Menu1FragmentSub1.newInstance(null) : menu1Sub1);
                break;
            case R.id.bom2_contain:
                refreshBomic(2);
                switchFragment(menu1Sub2 == null ? Menu1FragmentSub2.newInstance(null) : menu1Sub2);
                break;
            // Tab 3 neither changes the icons nor swaps the sub-fragment; it only starts
            // CubeMaketActivity, and only from a CubeHomePageActivity host.
            case R.id.bom3_contain: {
                Activity act = getActivity();
                if (act instanceof CubeHomePageActivity) {
                    CubeHomePageActivity homeAct = (CubeHomePageActivity) act;
                    Intent it = new Intent();
                    it.setClass(homeAct, CubeMaketActivity.class);
                    homeAct.startActivity(it);
                }
            }
            break;
            case R.id.bom4_contain:
                refreshBomic(4);
                switchFragment(menu1Sub4 == null ? Menu1FragmentSub4.newInstance(null) : menu1Sub4);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新底部Bom
     */
    private void refreshBomic(int type) {
        // All four tabs are first reset to their normal icon and grey text, then the tab passed in
        // is set to its selected icon and blue text. A value outside 1 to 4 leaves every tab in
        // its normal state.
        bom1Ic.setImageResource(R.drawable.citystory_home_bom1_nor);
        bom1tv.setTextColor(0xff7f7f7f);
        bom2Ic.setImageResource(R.drawable.citystory_home_bom2_nor);
        bom2tv.setTextColor(0xff7f7f7f);
        bom3Ic.setImageResource(R.drawable.citystory_home_bom3_nor);
        bom3tv.setTextColor(0xff7f7f7f);
        bom4Ic.setImageResource(R.drawable.citystory_home_bom4_nor);
        bom4tv.setTextColor(0xff7f7f7f);
        switch (type) {
            case 1:
                bom1Ic.setImageResource(R.drawable.citystory_home_bom1_sel);
                bom1tv.setTextColor(0xff1176D0);
                break;
            case 2:
                bom2Ic.setImageResource(R.drawable.citystory_home_bom2_sel);
                bom2tv.setTextColor(0xff1176D0);
                break;
            case 3:
                bom3Ic.setImageResource(R.drawable.citystory_home_bom3_sel);
                bom3tv.setTextColor(0xff1176D0);
                break;
            case 4:
                bom4Ic.setImageResource(R.drawable.citystory_home_bom4_sel);
                bom4tv.setTextColor(0xff1176D0);
                break;
            default:
                break;
        }
    }

    @Override
    public String[] listReceiveActions() {
        // Names the two actions that onMessageReceive acts on.
        return new String[]{"ACTION_SWITCH_TO_HOME", "ACTION_SET_SHAREURL"};
    }

    @Override
    protected void onMessageReceive(String action, int code, String message, Serializable data) {
        super.onMessageReceive(action, code, message, data);
        if (TextUtils.equals("ACTION_SWITCH_TO_HOME", action)) {
            // Simulates a tap on tab 1, so onClick updates both the icons and the shown
            // sub-fragment.
            bom1Contain.performClick();
        } else if (TextUtils.equals("ACTION_SET_SHAREURL", action)) {
            // data must be a non-null SharePageItem. It becomes the item the right button shares.
            shareItem = (SharePageItem) data;
            if (shareItem.shareFlag) {
                mTitleBar.setRightVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides the share button but keeps its space in the title bar.
                mTitleBar.setRightVisibility(View.INVISIBLE);
            }
        }
    }
}
