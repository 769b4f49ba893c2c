/*
 * Base request parameters carrying a user secret and a creation timestamp in whole seconds.
 */
package com.eltetor.story.base.network;

import com.eltetor.story.base.utils.DateUtil;
import com.synerel.sdk.api.BaseParam;
import com.synerel.sdk.base.utils.VipAPISecret;

public class BaseRequest extends BaseParam {
    public long timestamp;
    @VipAPISecret
    public String userSecret;

    public BaseRequest() {
        // Dividing by 1000 truncates, e.g. 12345 becomes 12.
        timestamp = DateUtil.getExactlyCurrentTime() / 1000;
    }
}
