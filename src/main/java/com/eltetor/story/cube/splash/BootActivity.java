package com.eltetor.story.cube.splash;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.eltetor.story.base.manager.ActivityExchangeController;
import com.eltetor.story.cube.base.model.UserTokenCacheBean;
import com.eltetor.story.cube.main.activity.CubeHomePageActivity;
import com.eltetor.story.cube.main.model.entity.ContractsModel;
import com.eltetor.story.cube.scan.activity.ChooseSizeAct;
import com.eltetor.story.cube.session.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BootActivity extends BaseActivity {

    @InjectView(R.id.boot_btn1)
    RelativeLayout btn1;

    @InjectView(R.id.boot_btn2)
    RelativeLayout btn2;

    @InjectView(R.id.boot_btn3)
    RelativeLayout btn3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boot_activity_layout);
        ButterKnife.inject(this);

        // Contacts are read off the main thread; the result reaches ContractsModel as a side
        // effect, so the return value is unused here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getPeopleInPhone();
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 是否第一次进入app
         */
        if (UserTokenCacheBean.getInstance().isAppFirstRun) {
            // The 100 ms delay lets this screen finish its first layout before it is replaced.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent goSlideIntent = new Intent(BootActivity.this, SlideHelpActivity.class);
                    startActivity(goSlideIntent);
                    finish();
                }
            }, 100);
        } else if (UserTokenCacheBean.getInstance().userTokenModel != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent goHomeIntent = new Intent(BootActivity.this, CubeHomePageActivity.class);
                    startActivity(goHomeIntent);
                    finish();
                }
            }, 100);
        }
    }

    @OnClick(R.id.boot_btn1)
    void gotoProductList() {
        Intent goHomeIntent = new Intent(this, CubeHomePageActivity.class);
        startActivity(goHomeIntent);
        finish();
    }

    /**
     * Unlike the other two buttons this keeps the boot screen on the back stack.
     */
    @OnClick(R.id.boot_btn2)
    void gotoScan() {
        ActivityExchangeController.goActivity(this,new Intent(this, ChooseSizeAct.class));
    }

    @OnClick(R.id.boot_btn3)
    void gotoLogin() {
        Intent goLoginIntent = new Intent(this, LoginActivity.class);
        startActivity(goLoginIntent);
    }


    private Map<String,String>  getPeopleInPhone(){
        Map<String,String> peopleMap = new HashMap<>();
        List<String> listMobile = new ArrayList<>();

        // Each phone row is one number, so a contact with several numbers yields several rows.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,null,null,null);
        while(cursor.moveToNext()){
            int indexPeopleName = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int indexPhoneNum = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            String strPeopleName = cursor.getString(indexPeopleName);
            String number = cursor.getString(indexPhoneNum);
            // Strips spaces, plus, dash and underscore, so "+1 555-0100" becomes "15550100".
            String newNumber = number.replace(" ","").replace("+","").replace("-","").replace("_","");
            // Keyed by display name: a later number for the same name overwrites the earlier one
            // in the map, while listMobile keeps every number.
            peopleMap.put(strPeopleName, newNumber );
            listMobile.add(newNumber);

        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        // The three fields are set one by one, so a reader on another thread may see them partly
        // updated.
        ContractsModel.getInstance().isFirstLoadContracts=true;
        ContractsModel.getInstance().contractMap = peopleMap;
        ContractsModel.getInstance().listMobile = listMobile;

        return peopleMap;
    }


}
