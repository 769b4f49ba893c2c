/*
 * Holds the current purchase choices (selected size model, required item, chosen store, address)
 * in static fields shared by every caller; clearParam sets all four back to null.
 */
package com.eltetor.story.cube.scan.entity;

import com.eltetor.story.cube.address.entity.model.AddressInfo;
import com.eltetor.story.cube.scan.entity.model.GoodsDetailInfo;
import com.eltetor.story.cube.scan.entity.model.GouxuanSizeModel;
import com.eltetor.story.cube.scan.entity.model.StoreItemInfo;

public class GouxuanCacheBean {
	public static GouxuanSizeModel selectModel;

	public static GoodsDetailInfo.GoodsDetailModel bixuanItem;//必选项

	public static StoreItemInfo storeItemInfo;//选择的门店

	public static AddressInfo addressInfo;//地址

	public static void clearParam() {
		selectModel = null;
		bixuanItem = null;
		storeItemInfo = null;
		addressInfo = null;
	}
}
