/*
 * Shows a personal-center menu whose header names the signed-in user or offers login and register,
 * and whose menu items swap content fragments inside the home page. onCreateView inflates the
 * layout and binds views, then initViewData builds the six menu fragments and fills the header
 * from the cached user token. A menu click reaches switchFragment, which closes the home page
 * drawer, hides the fragment held in currentFragment, adds or shows the chosen one in the home
 * page fragment's main_content, and copies the choice to the activity. Login, logout and username
 * broadcasts, listed by listReceiveActions, refresh the header.
 */
package com.eltetor.story.cube.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseFragment;
import com.eltetor.story.cube.base.Constants;
import com.eltetor.story.cube.base.model.UserTokenCacheBean;
import com.eltetor.story.cube.main.activity.CubeHomePageActivity;
import com.eltetor.story.cube.main.activity.CubeLoginActivity;
import com.eltetor.story.cube.main.activity.CubeRegisterActivity;
import com.eltetor.story.cube.order.fragment.Menu1Fragment;
import com.eltetor.story.cube.order.fragment.Menu2Fragment;
import com.eltetor.story.cube.order.fragment.Menu3Fragment;
import com.eltetor.story.cube.order.fragment.Menu4Fragment;
import com.eltetor.story.cube.order.fragment.Menu6Fragment;
import com.eltetor.story.cube.order.fragment.Menu7Fragment;

import java.io.Serializable;

public class CubeMineFragment extends BaseFragment {

    @InjectView(R.id.mine_main_login_btn)
    TextView mLoginBtn; //登录/用户名
    @InjectView(R.id.mine_main_register_btn)
    TextView mRegisterBtn; //注册

    private View mRootView;

    /**
     * Last fragment shown in main_content as far as this class knows; switchFragment hides it,
     * then replaces it with the next one.
     */
    private Fragment currentFragment;
    private Menu1Fragment menu1Fragment;
    private Menu2Fragment menu2Fragment;
    private Menu3Fragment menu3Fragment;
    private Menu4Fragment menu4Fragment;
    private Menu6Fragment menu6Fragment;
    private Menu7Fragment menu7Fragment;

    /**
     * The bundle is stored as is; null gives a fragment with no arguments.
     */
    public static CubeMineFragment newInstance(Bundle bundle) {
        CubeMineFragment fragment = new CubeMineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public String getTAG() {
        return "CubeMineFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.personal_center_fragment, container, false);
        // Binding must come before initViewData, which uses mLoginBtn and mRegisterBtn at once.
        ButterKnife.inject(this, mRootView);
        initViewData();
        return mRootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Builds every menu fragment up front so the methodItem null checks normally reuse these
     * instances. menu1Fragment is taken as current; if it is not the one added to the main
     * content, the first switch takes the one shown there instead.
     */
    public void initViewData() {
        menu1Fragment = Menu1Fragment.newInstance(null);
        menu2Fragment = Menu2Fragment.newInstance(null);
        menu3Fragment = Menu3Fragment.newInstance(null);
        menu4Fragment = Menu4Fragment.newInstance(null);
        menu6Fragment = Menu6Fragment.newInstance(null);
        menu7Fragment = Menu7Fragment.newInstance(null);
        currentFragment = menu1Fragment;
        // Header buttons are routed by id through headLis rather than through @OnClick.
        mLoginBtn.setOnClickListener(headLis);
        mRegisterBtn.setOnClickListener(headLis);
        refreshHeadUI();
    }

    /**
     * Used for the username broadcast: an empty or null name restores the login label and shows
     * register; any other text becomes the label and register is hidden.
     */
    private void refreshUserInfoUI(String username) {
        if (TextUtils.isEmpty(username)) {
            mLoginBtn.setText("登录");
            mRegisterBtn.setVisibility(View.VISIBLE);
        } else {
            mLoginBtn.setText(username);
            mRegisterBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新头部用户名
     */
    private void refreshHeadUI() {
        // With no cached token the header resets to the login label and shows the register button.
        if (UserTokenCacheBean.getInstance().userTokenModel == null) {
            mLoginBtn.setText("登录");
            mRegisterBtn.setVisibility(View.VISIBLE);
        } else {
            // Example: with nickName empty and pohoneNum set, the phone number becomes the label;
            // with both empty the label is empty text. The register button's visibility is left as
            // it was on this branch.
            String userName = UserTokenCacheBean.getInstance().userTokenModel.nickName;
            String phoneNum = UserTokenCacheBean.getInstance().userTokenModel.pohoneNum;
            String tempUserName = TextUtils.isEmpty(userName) ? phoneNum : userName;
            mLoginBtn.setText(tempUserName);
        }
    }

    private View.OnClickListener headLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both branches start their activity from getActivity(), so the fragment must be
            // attached when the click arrives.
            switch (v.getId()) {
                case R.id.mine_main_login_btn: {//登录
                    Activity act = getActivity();
                    Intent it = new Intent();
                    it.setClass(act, CubeLoginActivity.class);
                    act.startActivity(it);
                    break;
                }
                case R.id.mine_main_register_btn: {//注册
                    Activity act = getActivity();
                    Intent it = new Intent();
                    it.setClass(act, CubeRegisterActivity.class);
                    act.startActivity(it);
                    break;
                }
                default:
                    break;
            }

        }
    };

    //我的订单
    @OnClick(R.id.menu_item1)
    void methodItem1() {
        // A fresh instance is made only if initViewData has not run, and that instance is not
        // saved in menu1Fragment; the other methodItem methods follow the same pattern.
        switchFragment(menu1Fragment == null ? Menu1Fragment.newInstance(null) : menu1Fragment);
    }

    //关于我
    @OnClick(R.id.menu_item2)
    void methodItem2() {
        switchFragment(menu2Fragment == null ? Menu2Fragment.newInstance(null) : menu2Fragment);
    }

    //帮助与反馈

    @OnClick(R.id.menu_item3)
    void methodItem3() {
        switchFragment(menu3Fragment == null ? Menu3Fragment.newInstance(null) : menu3Fragment);
    }

    //收货地址
    @OnClick(R.id.menu_item4)
    void methodItem4() {
        switchFragment(menu4Fragment == null ? Menu4Fragment.newInstance(null) : menu4Fragment);
    }

    //系统设置

    @OnClick(R.id.menu_item6)
    void methodItem6() {
        switchFragment(menu6Fragment == null ? Menu6Fragment.newInstance(null) : menu6Fragment);
    }

    //着急进群
    @OnClick(R.id.menu_item7)
    void methodItem7() {
        switchFragment(menu7Fragment == null ? Menu7Fragment.newInstance(null) : menu7Fragment);
    }

    private void switchFragment(Fragment nextFragment) {
        Activity homeAct = getActivity();
        // When hosted by any other activity the click does nothing and currentFragment stays
        // unchanged.
        if (homeAct instanceof CubeHomePageActivity) {
            CubeHomePageActivity cubeHomeAct = (CubeHomePageActivity) homeAct;
            cubeHomeAct.getHomePageFragment().mDrawerLayout.closeDrawer(Gravity.LEFT); /*关闭掉抽屉*/
            CubeHomePageFragment homeFragment = cubeHomeAct.getHomePageFragment();
            FragmentManager fMag = homeFragment.getChildFragmentManager();
            FragmentTransaction transaction = fMag.beginTransaction();
            // Example: on the first tap of item 2, currentFragment is menu1Fragment, never added
            // to fMag, so whatever fragment main_content holds is hidden before menu2Fragment is
            // added.
            if (currentFragment.getFragmentManager() != fMag) { // 未被add到主内容区时，取其中正显示的
                currentFragment = fMag.findFragmentById(R.id.main_content);
            }
            // nextFragment is dereferenced here before the null test below, so a null argument
            // throws before that test runs.
            if (!nextFragment.isAdded()) { // 先判断是否被add过
                if (nextFragment != null && !nextFragment.isAdded()) {
                    // New fragments are added on top in main_content, so earlier ones stay
                    // attached but hidden instead of being replaced.
                    transaction.hide(currentFragment)
                            .add(R.id.main_content, nextFragment)
                            .commit();
                }
            } else {
                // A fragment that was added before is only shown again, so it keeps its existing
                // views and state.
                transaction
                        .hide(currentFragment)
                        .show(nextFragment)
                        .commit();
            }
            currentFragment = nextFragment;
            // The activity keeps its own reference to the fragment now in front, set here after
            // each switch.
            cubeHomeAct.currentFragment = currentFragment;
        }
    }


    @Override
    public String[] listReceiveActions() {
        // These actions decide which broadcasts reach onMessageReceive; the username action is a
        // plain string rather than a Constants key.
        return new String[]{Constants.Key.KEY_BROADCAST_LOGOUT,
                Constants.Key.KEY_BROADCAST_LOGIN_SUCCESS, "ACTION_GET_USERNAME"};
    }

    @Override
    protected void onMessageReceive(String action, int code, String message, Serializable data) {
        super.onMessageReceive(action, code, message, data);
        // For the username action the message argument carries the name; login and logout both
        // reread the token cache instead.
        if (TextUtils.equals("ACTION_GET_USERNAME", action)) {
            refreshUserInfoUI(message);
        } else if (TextUtils.equals(Constants.Key.KEY_BROADCAST_LOGOUT, action)) {
            refreshHeadUI();
        } else if (TextUtils.equals(Constants.Key.KEY_BROADCAST_LOGIN_SUCCESS, action)) {
            refreshHeadUI();
        }
    }
}
