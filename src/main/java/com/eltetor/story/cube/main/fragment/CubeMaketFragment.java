/*
 * Shows a market screen with a five-item bottom bar. Item 1 broadcasts a local "switch to home"
 * intent and finishes the activity. Items 2–5 highlight themselves and swap their sub-fragment
 * into subfragment_container through the child fragment manager. initViewData creates the four
 * sub-fragments, adds the second one, and records it in currentFragment. switchFragment relies on
 * currentFragment to remove whichever sub-fragment is shown before adding the next. newInstance
 * keeps one instance in a static field that onDestroy clears, and the XListView refresh and
 * load-more callbacks are empty.
 */
package com.eltetor.story.cube.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseFragment;
import com.eltetor.story.base.manager.FragmentExchangeController;
import com.eltetor.story.base.widget.XListView;
import com.eltetor.story.cube.main.activity.CubeMaketActivity;
import com.eltetor.story.cube.order.fragment.MaketActSub2;
import com.eltetor.story.cube.order.fragment.MaketActSub3;
import com.eltetor.story.cube.order.fragment.MaketActSub4;
import com.eltetor.story.cube.order.fragment.MaketActSub5;
import com.synerel.sdk.base.LocalBroadcasts;

/**
 * 订单情况
 */
public class CubeMaketFragment extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener {
    /**
     * Cached static instance: newInstance returns the same fragment until it is destroyed, and
     * arguments passed meanwhile are ignored.
     */
    private static CubeMaketFragment fragment = null;
    /**
     * The sub-fragment now in subfragment_container. It must be non-null before a tab switch
     * because switchFragment removes it; initViewData sets it.
     */
    private Fragment currentFragment;

    // BOTTOM
    private LinearLayout bom1Contain;
    private ImageView bom1Ic;
    private TextView bom1tv;
    private LinearLayout bom2Contain;
    private ImageView bom2Ic;
    private TextView bom2tv;
    private LinearLayout bom3Contain;
    private ImageView bom3Ic;
    private TextView bom3tv;
    private LinearLayout bom4Contain;
    private ImageView bom4Ic;
    private TextView bom4tv;
    private LinearLayout bom5Contain;
    private ImageView bom5Ic;
    private TextView bom5tv;

    private MaketActSub2 maket1Sub2;
    private MaketActSub3 maket1Sub3;
    private MaketActSub4 maket1Sub4;
    private MaketActSub5 maket1Sub5;

    public static CubeMaketFragment newInstance(Bundle bundle) {
        if (fragment == null) {
            fragment = new CubeMaketFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public String getTAG() {
        return "CubeMaketFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_maket1, container, false);

        // BOTTOM
        bom1Contain = (LinearLayout) convertView.findViewById(R.id.bom1_contain);
        bom2Contain = (LinearLayout) convertView.findViewById(R.id.bom2_contain);
        bom3Contain = (LinearLayout) convertView.findViewById(R.id.bom3_contain);
        bom4Contain = (LinearLayout) convertView.findViewById(R.id.bom4_contain);
        bom5Contain = (LinearLayout) convertView.findViewById(R.id.bom5_contain);

        bom1Ic = (ImageView) convertView.findViewById(R.id.bom1_ic);
        bom1tv = (TextView) convertView.findViewById(R.id.unity_tv_bom1);
        bom2Ic = (ImageView) convertView.findViewById(R.id.bom2_ic);
        bom2tv = (TextView) convertView.findViewById(R.id.unity_tv_bom2);
        bom3Ic = (ImageView) convertView.findViewById(R.id.bom3_ic);
        bom3tv = (TextView) convertView.findViewById(R.id.unity_tv_bom3);
        bom4Ic = (ImageView) convertView.findViewById(R.id.bom4_ic);
        bom4tv = (TextView) convertView.findViewById(R.id.unity_tv_bom4);
        bom5Ic = (ImageView) convertView.findViewById(R.id.bom5_ic);
        bom5tv = (TextView) convertView.findViewById(R.id.unity_tv_bom5);

        // All five items share this fragment as click listener, and onClick dispatches on the view
        // id.
        bom1Contain.setOnClickListener(this);
        bom2Contain.setOnClickListener(this);
        bom3Contain.setOnClickListener(this);
        bom4Contain.setOnClickListener(this);
        bom5Contain.setOnClickListener(this);

        // Runs in the same call that set the listeners, so all four sub-fragment fields are set
        // before any click can arrive.
        initViewData();
        return convertView;
    }

    private void switchFragment(Fragment nextFragment) {
        // Tapping the tab already shown changes only the highlight, which refreshBomic has already
        // updated.
        if (nextFragment != currentFragment) {
            Activity act = getActivity();
            // The swap happens only when the host is CubeMaketActivity; otherwise both the shown
            // fragment and currentFragment stay as they were.
            if (act instanceof CubeMaketActivity) {
                FragmentManager fMag = getChildFragmentManager();
                FragmentTransaction transaction = fMag.beginTransaction();
                // Remove and add run in one transaction, so the container holds one sub-fragment.
                // A removed sub-fragment's view is destroyed and rebuilt if it is added again.
                transaction.remove(currentFragment).add(R.id.subfragment_container, nextFragment).commit();
                currentFragment = nextFragment;
            }
        }
    }

    private void initViewData() {
        maket1Sub2 = MaketActSub2.newInstance(null);
        // Only the second-tab fragment is added at start; the others are first added when their
        // tab is chosen.
        FragmentExchangeController.addFragment(getChildFragmentManager(), maket1Sub2, R.id.subfragment_container, maket1Sub2.getTAG());
        maket1Sub3 = MaketActSub3.newInstance(null);
        maket1Sub4 = MaketActSub4.newInstance(null);
        maket1Sub5 = MaketActSub5.newInstance(null);
        currentFragment = maket1Sub2;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragment == this) {
            fragment = null;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bom1_contain:
                // 通知切换到首页并关闭当前页面
                Intent it = new Intent();
                // A receiver for this action gets message_code 1 and message_content
                // "TO_HOME_TABAR".
                it.setAction("ACTION_SWITCH_TO_HOME");
                it.putExtra("message_code", 1);
                it.putExtra("message_content", "TO_HOME_TABAR");
                LocalBroadcasts.sendLocalBroadcast(it);
                refreshBomic(1);
                // The first tab leaves this screen instead of swapping a sub-fragment.
                getActivity().finish();
                break;
            case R.id.bom2_contain:
                refreshBomic(2);
                // A fresh instance is made only if the field is null; initViewData sets all four
                // fields.
                switchFragment(maket1Sub2 == null ? MaketActSub2.newInstance(null) : maket1Sub2);
                break;
            case R.id.bom3_contain:
                refreshBomic(3);
                switchFragment(maket1Sub3 == null ? MaketActSub3.newInstance(null) : maket1Sub3);
                break;
            case R.id.bom4_contain:
                refreshBomic(4);
                switchFragment(maket1Sub4 == null ? MaketActSub4.newInstance(null) : maket1Sub4);
                break;
            case R.id.bom5_contain:
                refreshBomic(5);
                switchFragment(maket1Sub5 == null ? MaketActSub5.newInstance(null) : maket1Sub5);
                break;
        }
    }

    private void refreshBomic(int type) {
        // All five items first go back to the normal icon and grey 0xff7f7f7f, and then the chosen
        // one gets its selected icon and blue 0xff1176d0. For example, type 3 leaves only item 3
        // blue, and a type outside 1–5 leaves all five grey.
        bom1Ic.setImageResource(R.drawable.citystory_maket_bom1_nor);
        bom1tv.setTextColor(0xff7f7f7f);
        bom2Ic.setImageResource(R.drawable.citystory_maket_bom2_nor);
        bom2tv.setTextColor(0xff7f7f7f);
        bom3Ic.setImageResource(R.drawable.citystory_maket_bom3_nor);
        bom3tv.setTextColor(0xff7f7f7f);
        bom4Ic.setImageResource(R.drawable.citystory_maket_bom4_nor);
        bom4tv.setTextColor(0xff7f7f7f);
        bom5Ic.setImageResource(R.drawable.citystory_maket_bom5_nor);
        bom5tv.setTextColor(0xff7f7f7f);

        switch (type) {
            case 1:
                bom1Ic.setImageResource(R.drawable.citystory_maket_bom1_sel);
                bom1tv.setTextColor(0xff1176d0);
                break;
            case 2:
                bom2Ic.setImageResource(R.drawable.citystory_maket_bom2_sel);
                bom2tv.setTextColor(0xff1176d0);
                break;
            case 3:
                bom3Ic.setImageResource(R.drawable.citystory_maket_bom3_sel);
                bom3tv.setTextColor(0xff1176d0);
                break;
            case 4:
                bom4Ic.setImageResource(R.drawable.citystory_maket_bom4_sel);
                bom4tv.setTextColor(0xff1176d0);
                break;
            case 5:
                bom5Ic.setImageResource(R.drawable.citystory_maket_bom5_sel);
                bom5tv.setTextColor(0xff1176d0);
                break;
        }
    }

}
