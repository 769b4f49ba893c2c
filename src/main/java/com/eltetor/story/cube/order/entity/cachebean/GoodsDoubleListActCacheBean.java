package com.eltetor.story.cube.order.entity.cachebean;

/**
 * 人像列表的分页参数
 */
public class GoodsDoubleListActCacheBean {
	public int page = 1;

	public boolean haveMore = false;

	/**
	 * Back to the first page, with more data not yet known.
	 */
	public void clearParam() {
		page = 1;
		haveMore = false;
	}
}
