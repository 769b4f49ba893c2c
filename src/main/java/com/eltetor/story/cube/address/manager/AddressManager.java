/*
 * Sends the address list and add-address requests through one shared AQuery and reports each
 * outcome to a ServerController. Each method calls businessStart first, then the response callback
 * calls one of businessSuccess or businessFail. A 204 code means an expired login: a toast is
 * shown, LoginActivity is opened from the given activity, and the failure carries errorCode 401.
 */
package com.eltetor.story.cube.address.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.androidquery.AQuery;
import com.synerel.sdk.base.BaseApplication;
import com.androidquery.callback.AjaxStatus;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.base.manager.ActivityExchangeController;
import com.eltetor.story.base.network.BaseRequest;
import com.eltetor.story.base.network.CubeBaseResponse;
import com.eltetor.story.cube.address.entity.request.AddressAddRequest;
import com.eltetor.story.cube.address.entity.response.AddressQueryResponse;
import com.eltetor.story.cube.session.activity.LoginActivity;
import com.synerel.sdk.api.ParametersUtils;
import com.synerel.sdk.api.VipAjaxCallback;
import com.synerel.sdk.base.utils.ToastUtils;

public class AddressManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static AddressManager instance = null;
    
    private AQuery aq = null;
    
    private AddressManager() {
        // Built on the application context, so the shared instance keeps no activity.
        aq = new AQuery(BaseApplication.getAppContext());
    }
    
    public static AddressManager getInstance() {
        if (instance == null) {
            instance = new AddressManager();
        }
        return instance;
    }
    public void requestAddressList(final ServerController controller, final Activity activity) {
        controller.businessStart();
        // The list request carries only the parameters of a bare BaseRequest; its URL goes through
        // getReqURL and is fetched with AQuery's GET form of ajax.
        ParametersUtils mParams = new ParametersUtils(new BaseRequest());
        String url = mParams.getReqURL("http://api.server.example:8080/PLStatus/api/user/queryaddress");
        VipAjaxCallback<AddressQueryResponse> callback = new VipAjaxCallback<AddressQueryResponse>(mParams.getHeaderMap()) {
            
            @Override
            public void callback(String url, AddressQueryResponse object, AjaxStatus status) {
                // super.callback runs first on every response, before the return code is checked.
                super.callback(url, object, status);
                if(object!= null){
                    // Both 200 and 206 count as success here, while the add request accepts only
                    // 200.
                    if (TextUtils.equals("200", object.retCode) || TextUtils.equals("206", object.retCode) ) {
                        controller.businessSuccess(object);
                    }else if(TextUtils.equals("204", object.retCode)){
                        ToastUtils.showToast("未登录或登录已过期");
                        ActivityExchangeController.goActivity(activity, new Intent(activity, LoginActivity.class));
                        ServerErrorResult errorResutl = new ServerErrorResult(object.retDesc);
                        errorResutl.errorStr = "未登录";
                        errorResutl.errorCode = 401;
                        controller.businessFail(errorResutl);
                    }else{
                        controller.businessFail(new ServerErrorResult(object.retDesc));
                    }
                }else{
                    // Reached only when the response is null, so the message is always the fixed
                    // no-address text.
                    controller.businessFail(new ServerErrorResult(object==null?"无地址":object.retDesc));
                }
                
            }
            
            
        };
        
        aq.ajax(url, AddressQueryResponse.class, callback);
        
    }
    /**
     * One ParametersUtils built from the request supplies both the callback's headers and the
     * posted parameter map.
     */
    public void requestAddressAdd (final ServerController controller,
            AddressAddRequest request, final Activity activity) {
        controller.businessStart();

        ParametersUtils mParams = new ParametersUtils(request);
        String url = "http://api.server.example:8080/PLStatus/api/user/addaddress";
        VipAjaxCallback<CubeBaseResponse> callback = new VipAjaxCallback<CubeBaseResponse>(
                mParams.getHeaderMap()) {
            
            @Override
            public void callback(String url, CubeBaseResponse object,
                    AjaxStatus status) {
                super.callback(url, object, status);
                // Each branch checks for null before reading retCode, so a missing response ends
                // in the last branch with the fixed add-failed message.
                if (object != null
                        && TextUtils.equals("200",
                                object.retCode)) {
                    controller.businessSuccess(object);
                } else if (object != null && TextUtils.equals("204", object.retCode)) {
                    ToastUtils.showToast("未登录或登录已过期");
                    ActivityExchangeController.goActivity(activity, new Intent(activity, LoginActivity.class));
                    ServerErrorResult errorResutl = new ServerErrorResult(object.retDesc);
                    errorResutl.errorStr = "未登录";
                    errorResutl.errorCode = 401;
                    controller.businessFail(errorResutl);
                }else {
                    controller.businessFail(new ServerErrorResult(object == null ? "添加地址失败" : object.retDesc));
                }
                
            }
            
        };
        
        // The four-argument ajax with a parameter map is AQuery's POST form.
        aq.ajax(url, mParams.getReqMap(), CubeBaseResponse.class, callback);
    }
}
