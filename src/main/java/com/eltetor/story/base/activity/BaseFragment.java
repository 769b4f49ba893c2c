/*
 * Fragment counterpart of the base activity: loading callbacks kept by tag are resolved when a
 * local broadcast with the same action arrives, and progress dialogs are dismissed through the
 * child fragment manager. The receiver is registered in onActivityCreated for the actions from
 * listReceiveActions and unregistered in onDestroy. Two helpers remove the fragment through
 * FragmentExchangeController or finish the host activity.
 */
package com.eltetor.story.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.eltetor.story.base.interfaces.LoadCallBack;
import com.eltetor.story.base.manager.DialogManager;
import com.eltetor.story.base.manager.FragmentExchangeController;
import com.eltetor.story.base.widget.CustomProgressDialog;
import com.synerel.sdk.base.LocalBroadcasts;

import java.io.Serializable;
import java.util.HashMap;

public class BaseFragment extends Fragment {

    protected HashMap<String, LoadCallBack> mLoadingCallBackMap = new HashMap<String, LoadCallBack>();
    protected MyBroadCastReceiver mLocalBroadCastReceiver;

    protected void onMessageReceive(String action, int code, String message, Serializable data) {
        Log.d("VipBeauty", action);
        //尝试关闭Dialog
        DialogManager.checkAndDismissProgressDialog(getChildFragmentManager(), action);

        // Same rule as the activity: code 0 is failure, anything else is finish, and the entry is
        // removed after one delivery.
        LoadCallBack loadCallback = mLoadingCallBackMap.get(action);
        if (loadCallback != null) {
            if (code == 0) {
                loadCallback.onLoadFail(code, message);
            } else {
                loadCallback.onLoadingFinish();
            }
            mLoadingCallBackMap.remove(action);
        }
    }

    public BaseFragment() {
    }

    /**
     * onStart前会调用该方法，返回要接收的广播action
     */
    public String[] listReceiveActions() {
        return new String[0];
    }

    public void addLoadProgress(String tag) {
        // Builds the dialog from the host activity and leaves its cancelable setting unchanged.
        CustomProgressDialog dia = CustomProgressDialog.getInstance(getActivity());
        mLoadingCallBackMap.put(tag, dia);
        dia.onLoadingStart();
    }

    public void addLoadLayout(String tag, LoadCallBack loadingLayout) {
        mLoadingCallBackMap.put(tag, loadingLayout);
        loadingLayout.onLoadingStart();
    }

    protected class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A missing message_code defaults to 1, which onMessageReceive treats as success.
            int code = intent.getIntExtra("message_code", 1);
            String message = intent.getStringExtra("message_content");
            Serializable data = intent.getSerializableExtra("message_data");
            onMessageReceive(action, code, message, data);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dropping the previous receiver first means a second onActivityCreated on the same
        // instance leaves only one registration.
        LocalBroadcasts.unregisterLocalReceiver(mLocalBroadCastReceiver);
        mLocalBroadCastReceiver = new MyBroadCastReceiver();
        LocalBroadcasts.registerLocalReceiver(mLocalBroadCastReceiver, listReceiveActions());
    }

    @Override
    public void onDestroy() {
        LocalBroadcasts.unregisterLocalReceiver(mLocalBroadCastReceiver);
        super.onDestroy();
    }

    public void dismissSelf() {
        FragmentExchangeController.removeFragment(getFragmentManager(), this);
    }

    public void closeAttachActivity() {
        // getActivity is null while detached, in which case nothing is finished.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
