/*
 * Pairs an untyped payload with an int type tag and an isExtent flag that starts false.
 */
package com.eltetor.story.cube.scan.entity.model;

public class GoodsDetailInfoType {
	public boolean isExtent = false;
	public int type;
	public Object dataObj;
}
