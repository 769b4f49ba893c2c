/*
 * Base activity that ties loading indicators to results delivered as local broadcasts. Before the
 * framework's onCreate it reads a parcelable exchange model from the intent extras to fill
 * mViewData. It then registers one receiver for the actions a subclass lists in listReceiveActions
 * and undoes that in onDestroy. Callers register a loading callback under a tag equal to the
 * action they await. When that action arrives, onMessageReceive dismisses any matching progress
 * dialog, reports failure or finish, and drops the entry; the back key pops the fragment back
 * stack before falling back to default handling.
 */
package com.eltetor.story.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.eltetor.story.base.entity.CacheBean;
import com.eltetor.story.base.entity.PageExchangeModel;
import com.eltetor.story.base.interfaces.LoadCallBack;
import com.eltetor.story.base.manager.DialogManager;
import com.eltetor.story.base.widget.CustomProgressDialog;
import com.synerel.sdk.base.LocalBroadcasts;

import java.io.Serializable;
import java.util.HashMap;

public class BaseActivity extends FragmentActivity {

    /**
     * Null unless the intent carries extras with a BaseExchangeModel parcelable; it is already set
     * when a subclass's onCreate continues after its super call.
     */
    protected CacheBean mViewData;
    private PageExchangeModel mBaseExchangeModel;
    private Bundle mIntentExtras;
    protected MyBroadCastReceiver mLocalBroadCastReceiver;

    /**
     * Keyed by tag; an entry only fires when its tag equals a received broadcast action, and
     * putting the same tag again replaces the earlier callback.
     */
    protected HashMap<String, LoadCallBack> mLoadingCallBackMap = new HashMap<String, LoadCallBack>();


    protected void onMessageReceive(String action, int code, String message, Serializable data) {
        //尝试关闭Dialog
        DialogManager.checkAndDismissProgressDialog(getSupportFragmentManager(), action);

        // Code 0 reports failure with the message; any other code, including the default 1 used
        // when message_code is missing, counts as finished. Removing the entry makes each
        // registration fire once.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (getIntent() != null && getIntent().getExtras() != null) {
            mIntentExtras = getIntent().getExtras();
            mBaseExchangeModel = mIntentExtras.getParcelable("BaseExchangeModel");
            if (mBaseExchangeModel != null) {
                mViewData = mBaseExchangeModel.getViewData();
            }
        }
        super.onCreate(savedInstanceState);

        mLocalBroadCastReceiver = new MyBroadCastReceiver();
        // The action list is read only here, so the listReceiveActions override decides every
        // action this receiver hears; the default is empty.
        LocalBroadcasts.registerLocalReceiver(mLocalBroadCastReceiver, listReceiveActions());
    }

    protected String[] listReceiveActions() {
        return new String[0];
    }

    protected class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                int code = intent.getIntExtra("message_code", 1);
                String message = intent.getStringExtra("message_content");
                Serializable data = intent.getSerializableExtra("message_data");

                onMessageReceive(action, code, message, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcasts.unregisterLocalReceiver(mLocalBroadCastReceiver);
        super.onDestroy();
    }

    /**
     * 添加加载动画
     */
    protected void addLoadLayout(String tag, LoadCallBack loadingLayout) {
        mLoadingCallBackMap.put(tag, loadingLayout);
        loadingLayout.onLoadingStart();
    }

    public void addLoadProgress (String tag) {
        addLoadProgress(tag, true);
    }
    /**
     * The dialog is stored under the tag and shown at once; the one-argument form makes it
     * cancelable.
     */
    public void addLoadProgress (String tag, boolean isCancelAble) {
        CustomProgressDialog dia = CustomProgressDialog.getInstance(this);
        dia.setCancelable(isCancelAble);
        mLoadingCallBackMap.put(tag, dia);
        dia.onLoadingStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            //点掉物理按键当返回
            /**
             * 判断是否有Fragment，没有的话则返回
             */
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                result = super.onKeyDown(keyCode, event);
            } else {
                try {
                    getSupportFragmentManager().popBackStackImmediate();
                } catch (Exception e) {
                }
                result = true;
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
