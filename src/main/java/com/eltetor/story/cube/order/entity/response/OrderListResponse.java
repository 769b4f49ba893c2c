/*
 * Order list response that adds a list of orders to the base response fields.
 */
package com.eltetor.story.cube.order.entity.response;

import com.eltetor.story.base.network.CubeBaseResponse;
import com.eltetor.story.cube.order.entity.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表响应
 */
public class OrderListResponse extends CubeBaseResponse {
    /**
     * Initialized to an empty list, so it is not null when nothing assigns it.
     */
    public List<OrderItem> data = new ArrayList<>();
}
