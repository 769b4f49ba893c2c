package com.eltetor.story.base.manager;

import android.os.Bundle;
import android.os.ResultReceiver;

/**
 * 输入法显示/隐藏的结果
 */
public class IMMResult extends ResultReceiver {
    /**
     * -1 means no result has arrived yet.
     */
    private int result = -1;

    public IMMResult() {
        // With no Handler, onReceiveResult runs on whichever thread sends the result.
        super(null);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        result = resultCode;
    }

    public int getResult() {
        return result;
    }
}
