package com.eltetor.story.cube.order.entity.cachebean;

import com.eltetor.story.cube.order.entity.model.OrderItem;

/**
 * 传给订单详情页的订单
 */
public class OrderTranstCacheBean {
	/**
	 * Static and shared process-wide; null until something assigns an order.
	 */
	public static OrderItem orderItem;
}
