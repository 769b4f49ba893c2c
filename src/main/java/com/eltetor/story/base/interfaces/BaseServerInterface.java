package com.eltetor.story.base.interfaces;

import com.eltetor.story.base.entity.ServerErrorResult;

/**
 * Description:请求服务器回调接口
 */
public interface BaseServerInterface {
    /**
     * requestSuccess
     */
    public void businessSuccess();

    /**
     * requestStart
     */
    public void businessStart();

    /**
     * requestFail
     *
     * @param errorResult
     */
    public void businessFail(ServerErrorResult errorResult);

    /**
     * requestSuccess
     *
     * @param resultObj
     */
    public void businessSuccess(Object resultObj);
}
