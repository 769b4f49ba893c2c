/*
 * Lets the user enter a receiver name, phone number, region and street, then submits them as a new
 * address. Tapping the region label hides the keyboard and opens a bottom popup with a city
 * picker. Confirming the picker stores province, city and district in fields and shows the
 * combined text. Tapping save runs checkInputParams, which calls requestAddressAdd only when all
 * four inputs pass. A successful add shows a toast, sends the address broadcast and closes the
 * screen.
 */
package com.eltetor.story.cube.address.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.base.interfaces.DefaultServerInterface;
import com.eltetor.story.base.manager.VSInputMethodManager;
import com.eltetor.story.base.widget.titlebar.ISDKTitleBar;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;
import com.eltetor.story.cube.address.entity.request.AddressAddRequest;
import com.eltetor.story.cube.address.manager.AddressManager;
import com.eltetor.story.cube.address.widget.CityPicker;
import com.eltetor.story.cube.base.InderLegalizationParam;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.ToastUtils;

/**
 * 添加地址
 *
 */
public class AddressAddAct extends BaseActivity implements ISDKTitleBar {

    @InjectView(R.id.relaRootid)
    RelativeLayout relaRootid;
    @InjectView(R.id.et_item1)
    EditText       etItem1;
    @InjectView(R.id.et_item2)
    EditText       etItem2;
    @InjectView(R.id.tv_item3)
    TextView       tvItem3;
    @InjectView(R.id.et_item4)
    EditText       etItem4;
    @InjectView(R.id.titlebar)
    SDKTitleBar    sdkTitleBar;
    @InjectView(R.id.save_address)
    Button         saveAddress;

    // 区域
    private String areaStr = null;
    // 省
    private String provinceStr;
    // 市
    private String cityStr;

    private PopupWindow popupWindow;

    /**
     * Order matters: the layout must be set before injection looks up the views, and injection
     * must happen before the title bar listener is set, as sdkTitleBar is null until then.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_add_activity_layout);
        ButterKnife.inject(this);
        sdkTitleBar.setSDKTitlebarListener(this);
    }

    @OnClick(R.id.tv_item3)
    void pickCity() {
        hideSoftInputMethod();
        showPop();
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and stops. For example, a
     * filled name with a phone that adjustPhoneNum rejects shows the phone message and sends
     * nothing. The region label must be non-empty and differ from its prompt text, so an unpicked
     * region is refused.
     */
    @OnClick(R.id.save_address)
    void checkInputParams() {
        String et1Str = etItem1.getText().toString();
        String et2Str = etItem2.getText().toString();
        String et3Str = tvItem3.getText().toString();
        String et4Str = etItem4.getText().toString();

        InderLegalizationParam tool = InderLegalizationParam.getInstance();
        if (!TextUtils.isEmpty(et1Str)) {
            if (tool.adjustPhoneNum(et2Str)) {
                if (!TextUtils.isEmpty(et3Str) && !TextUtils.equals("点击选择省市区", et3Str)) {
                    if (!TextUtils.isEmpty(et4Str)) {
                        requestAddressAdd();
                    }
                    else {
                        ToastUtils.showToast("请填写具体地址");
                    }
                }
                else {
                    ToastUtils.showToast("请选择省市区");
                }
            }
            else {
                ToastUtils.showToast("请检查手机号");
            }
        }
        else {
            ToastUtils.showToast("姓名不能为空");
        }
    }

    /**
     * 添加地址
     */
    private void requestAddressAdd() {
        // The controller shows progress while the request runs and hands the outcome to the
        // callback below.
        ServerController controller = new ServerController(this);
        controller.setbShowProcess(true).setCallBackInterface(new DefaultServerInterface() {
            @Override
            public void businessSuccess(Object data) {
                super.businessSuccess(data);
                ToastUtils.showToast("添加成功");
                Intent it = new Intent();
                // AddressListAct listens for this action and reloads its list, so the list is
                // current once this screen finishes.
                it.setAction("key_broadcast_address");
                LocalBroadcasts.sendLocalBroadcast(it);
                AddressAddAct.this.finish();
            }

            @Override
            public void businessFail(ServerErrorResult data) {
                super.businessFail(data);
                ToastUtils.showToast(data.errorStr);
            }
        });
        AddressAddRequest request = new AddressAddRequest();
        try {
            // Region parts come from the fields set by the picker's confirm button, not from the
            // label text; they stay null until a pick is confirmed.
            request.province = provinceStr;
            request.city = cityStr;
            request.district = areaStr;
            request.receiver = etItem1.getText().toString();
            request.receiver_phone = etItem2.getText().toString();
            request.street = etItem4.getText().toString();
            request.isdefault = "1";
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        AddressManager.getInstance().requestAddressAdd(controller, request, this);
    }

    //隐藏键盘
    private void hideSoftInputMethod() {
        VSInputMethodManager.hideSoftInput(this, etItem1);
        VSInputMethodManager.hideSoftInput(this, etItem2);
        VSInputMethodManager.hideSoftInput(this, etItem4);
    }

    private void showPop() {
        // A new content view and picker are inflated on every call and replace the previous
        // content of the reused popup.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_choice_city, null);
        final CityPicker cityPicker = (CityPicker)view.findViewById(R.id.citypicker);
        TextView tvCancle = (TextView)view.findViewById(R.id.tvcancle);
        TextView tvSure = (TextView)view.findViewById(R.id.tvsure);

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields keep the separate parts for the request; the local cityStr below
                // shadows the field and holds the combined text shown in the label.
                provinceStr = cityPicker.getProvince_Str();
                cityStr = cityPicker.getCity_Str();
                areaStr = cityPicker.getArea_Str();
                String cityStr = cityPicker.getComboxAddressStr();

                tvItem3.setText(cityStr);
                popupWindow.dismiss();
            }
        });

        // The popup is created once and reused; the listeners above reach it through the field,
        // which is set before they can fire.
        if(popupWindow==null)
            popupWindow = new PopupWindow();
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);//设置弹窗默认宽
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);//设置弹窗默认高
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Focusable and outside-touchable, together with the background drawable set below, let a
        // tap outside the popup or the back key dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The root layout supplies the window token; with match-parent width and height the popup
        // covers the screen.
        popupWindow.showAtLocation(relaRootid, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    @Override
    public void onTitleClicked() {

    }

    @Override
    public void onLeftClicked() {
        // The left title-bar button closes the screen without saving; title and right clicks do
        // nothing here.
        finish();
    }

    @Override
    public void onRightClicked() {

    }
}
