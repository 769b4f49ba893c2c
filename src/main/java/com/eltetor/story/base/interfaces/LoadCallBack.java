package com.eltetor.story.base.interfaces;

/**
 * 加载数据回调
 */
public interface LoadCallBack {

    /**
     * 网络请求失败
     *
     * @param code errorCode
     * @param msg errorMessage
     */
    public void onLoadFail(int code, String msg);

    /**
     * 加载结束
     */
    public void onLoadingFinish();

    /**
     * 开始加载
     */
    public void onLoadingStart();
}
