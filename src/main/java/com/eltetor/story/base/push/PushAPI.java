/*
 * Registers a device for push by sending a PushRegisterModel as a synchronous GET and parsing the
 * JSON reply into a PushResponse with Gson. The query and headers both come from ParametersUtils.
 * Any failure, including a non-200 status, is logged and rethrown to the caller.
 */
package com.eltetor.story.base.push;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.util.AQUtility;
import com.eltetor.story.base.utils.LogUtils;
import com.eltetor.story.base.utils.Utils;
import com.google.gson.Gson;
import com.synerel.sdk.api.ParametersUtils;

import java.net.HttpURLConnection;

public class PushAPI {
    private Context context;

    public PushAPI(Context context) {
        this.context = context;
    }

    public PushResponse register(PushRegisterModel model) throws Exception {
        return new Gson().fromJson(doGet("http://app.example:8080/PLStatus/api/push/register", new ParametersUtils(model)), PushResponse.class);
    }

    protected String doGet(String rootUrl, ParametersUtils paramClass) throws Exception{
        AQuery aQuery = null;
        try {
            // Fails fast with an exception when no network is available, before any request is
            // built.
            if (!Utils.isNetworkAvailable(context)) {
                throw new Exception("网络不可用");
            }
            String url = rootUrl + paramClass.getReqURL();
            LogUtils.debug("vtrip_android", "travel_push request: " + url);
            aQuery = new AQuery(context);
            AjaxCallback<String> cb = new AjaxCallback<String>();
            // One attempt with a 15-second timeout and no retries.
            cb.timeout(15000);
            cb.retry(0);
            cb.url(url).type(String.class);
            // Every header the parameter helper supplies is copied onto the request.
            for (java.util.Map.Entry<String, String> h : paramClass.getHeaderMap().entrySet()) cb.header(h.getKey(), h.getValue());
            aQuery.sync(cb);
            LogUtils.debug("vtrip_android", "travel_push  cb.getStatus() : " + cb.getStatus().getCode() + cb.getStatus().getError());
            if (cb.getStatus().getCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("travel_push http status:" + cb.getStatus().getCode());
            }
            // Whitespace around the body is trimmed before it reaches the JSON parser.
            String response = cb.getResult().trim();
            LogUtils.debug("vtrip_android", "travel_push resPonse : " + response);
            return response;
        } catch (Exception ex) {
            AQUtility.debug(ex);
            LogUtils.error(" Exception : " + ex.getMessage());
            throw ex;
        } finally {
            // The AQuery instance is released on every path, including when an exception is
            // rethrown.
            if (!Utils.isNull(aQuery))
                aQuery.dismiss();
        }
    }
}
