/*
 * Holds the text, links and per-channel statistics properties of one share, and is passed to
 * ShareActivity as a Serializable extra.
 */
package com.eltetor.story.cube.base;

import android.text.TextUtils;

import java.io.Serializable;

public class ShareInfoBundle implements Serializable {

	/**
	 * title, content, url and imgurl start as "" and their setters ignore null or empty input, so
	 * their getters never return null. The remaining strings start as null.
	 */
	private String title="";
	private String content="";
	private String url="";
	private String imgurl="";
	private String sharePrompt;
	private String weixinProperty;
	private String weixinCircleProperty;
	//微信朋友圈不同的文本
	private String circleContent=null;
	//微博不同的的文本
	private String weiboProperty;
	/**
	 * Has no default value, so it is null until set.
	 */
	private String weiboContent = null;
	//是否需要分享回调。
	private boolean isNeedShareCallback = true;
	
	public String getWeixinProperty() {
		return weixinProperty;
	}
	public void setWeixinProperty(String weixinProperty) {
		this.weixinProperty = weixinProperty;
	}
	public String getWeiboContent() {
		return weiboContent;
	}
	public void setWeiboContent(String weiboContent) {
		this.weiboContent = weiboContent;
	}
	public String getCircleContent() {
		return circleContent;
	}
	public void setCircleContent(String circleContent) {
		this.circleContent = circleContent;
	}
	public String getWeixinCircleProperty() {
		return weixinCircleProperty;
	}
	public void setWeixinCircleProperty(String weixinCircleProperty) {
		this.weixinCircleProperty = weixinCircleProperty;
	}
	public String getWeiboProperty() {
		return weiboProperty;
	}
	public void setWeiboProperty(String weiboProperty) {
		this.weiboProperty = weiboProperty;
	}
	public String getTitle() {
		return title;
	}
	/**
	 * 传入非空的值时才替换title,否则保留原来的title.
	 */
	public void setTitle(String title) {
		if(!TextUtils.isEmpty(title))
			this.title = title;
	}
	public String getContent() {
		return content;
	}
	/**
	 * 传入非空的值时才替换content,否则保留原来的content.
	 */
	public void setContent(String content) {
		if(!TextUtils.isEmpty(content))
			this.content = content;
	}
	public String getUrl() {
		return url;
	}
	/**
	 * 传入非空的值时才替换url,否则保留原来的url.
	 */
	public void setUrl(String url) {
		if(!TextUtils.isEmpty(url))
			this.url = url;
	}
	public String getImgurl() {
		return imgurl;
	}
	/**
	 * 传入非空的值时才替换imgurl,否则保留原来的imgurl.
	 */
	public void setImgurl(String imgurl) {
		if(!TextUtils.isEmpty(imgurl))
			this.imgurl = imgurl;
	}
	public String getSharePrompt() {
		return sharePrompt;
	}
	public void setSharePrompt(String sharePrompt) {
		this.sharePrompt = sharePrompt;
	}
	public boolean isNeedShareCallback() {
		return isNeedShareCallback;
	}
	public void setIsNeedShareCallback(boolean isNeedShareCallback) {
		this.isNeedShareCallback = isNeedShareCallback;
	}
}
