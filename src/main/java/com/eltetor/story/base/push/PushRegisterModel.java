package com.eltetor.story.base.push;

public class PushRegisterModel {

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
