/*
 * Device, app, user, status and warehouse fields passed to ParametersUtils when PushAPI registers.
 */
package com.eltetor.story.base.push;

import com.synerel.sdk.api.BaseParam;

public class PushRegisterModel extends BaseParam {

    public String device_token;
    public String app_name;
    public String app_version;
    public String user_id;
    public String status;
    public String warehouse;
    public String getReqUrl(String rooturl){
        return "";
    }
}
