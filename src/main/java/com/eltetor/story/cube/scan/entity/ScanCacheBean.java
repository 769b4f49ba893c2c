/*
 * Keeps one process-wide static list of chosen goods detail entries; it starts empty and is never
 * reassigned here.
 */
package com.eltetor.story.cube.scan.entity;

import com.eltetor.story.cube.scan.entity.model.GoodsDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class ScanCacheBean {
	public static List<GoodsDetailInfo.GoodsDetailModel> paramChooseSizeList = new ArrayList<GoodsDetailInfo.GoodsDetailModel>();
}
