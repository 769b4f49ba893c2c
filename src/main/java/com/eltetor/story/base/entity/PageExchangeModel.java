/*
 * Passes a CacheBean between pages without parcelling the bean itself. setViewData stores the bean
 * in AppCacheBeanController under a string key. Only that key goes into the Parcel, and
 * getViewData looks the bean up again by key.
 */
package com.eltetor.story.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltetor.story.base.manager.AppCacheBeanController;

/**
 * 页面间参数传递,防止超过大小
 * 
 */
public class PageExchangeModel implements Parcelable {

	public String key;

	public CacheBean getViewData() {
		return AppCacheBeanController.getPageCacheBean(key);
	}

	public void setViewData(CacheBean viewData) {
		if (viewData != null) {
			// Builds the key from the bean's hash code and class name, for example
			// "12345#com.x.Foo". A null viewData leaves the key unchanged.
			key = viewData.hashCode() + "#" + viewData.getClass().getName();
			AppCacheBeanController.addPageCacheBean(viewData);
		}
	}
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(key);
	}

	public static final Parcelable.Creator<PageExchangeModel> CREATOR = new Parcelable.Creator<PageExchangeModel>() {
		@Override
		public PageExchangeModel[] newArray(int size) {
			return new PageExchangeModel[size];
		}

		@Override
		public PageExchangeModel createFromParcel(Parcel source) {
			return new PageExchangeModel(source);
		}
	};

	public PageExchangeModel() {

	}

	public PageExchangeModel(Parcel source) {
		// Reads the key in the same order that writeToParcel wrote it.
		key = source.readString();

	}
}
