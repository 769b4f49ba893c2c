/*
 * Wraps one goods detail entry together with a flag for whether it is selected.
 */
package com.eltetor.story.cube.scan.entity.model;

public class GouxuanSizeModel {
	public GoodsDetailInfo.GoodsDetailModel sizeModel;
	public boolean isSel;
}
