/*
 * Records a request's outcome in two public flags: businessStart clears both, either success
 * callback sets both true, and businessFail sets finished true but success false.
 */
package com.eltetor.story.base.interfaces;

import com.eltetor.story.base.entity.ServerErrorResult;

public class DefaultServerInterface implements BaseServerInterface {

    /**
     * Stays true after any result callback until businessStart resets it.
     */
    public boolean isFinish = false;
    public boolean isSuccess = false;

    public void businessStart() {
        isFinish = false;
        isSuccess = false;
    }

    @Override
    public void businessSuccess() {
        isFinish = true;
        isSuccess = true;
    }

    @Override
    public void businessSuccess(Object resultObj) {
        isFinish = true;
        isSuccess = true;
    }

    @Override
    public void businessFail(ServerErrorResult errorResult) {
        isFinish = true;
        isSuccess = false;
    }

}
