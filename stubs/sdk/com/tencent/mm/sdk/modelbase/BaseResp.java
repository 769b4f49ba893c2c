// Stand-in for the WeChat SDK's response base class (errCode 0 ok, -1 failed, -2 user cancelled).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
