/*
 * Holds one order as public fields: its delivery address, payment amount, payment way and paid
 * flag, plus a list of detail lines, each carrying a count and its own list of goods entries.
 */
package com.eltetor.story.cube.order.entity.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是订单实体
 */
public class OrderItem  {
    /**
     * 订单的收货信息
     */
    public Address address;
    /**
     * A non-static inner class, so each Address instance is tied to an enclosing OrderItem.
     */
    public class Address {
        public String id_address;
        public String id_user;
        public String province;
        public String city;
        public String district;
        public String street;
        public String receiver;
        public String receiver_phone;
        public String create_time;
        public String date_state;
        public int isdefault;
    }
    public String id_order;
    public String create_time;
    public float payment_amount;
    public int payment_way;
    public int is_pay;
    /**
     * Starts as an empty list, so it is not null unless a later assignment replaces it.
     */
    public List<OrderDetail> orderdetail = new ArrayList<>();
    public class OrderDetail {
        public String id_order_detail;
        public String id_order;
        public int count;
        public List<OrderDetails> goodsdetails = new ArrayList<>();
    }

    public class OrderDetails {
        public String id_goods_detail;
        public String properties;
        public String description;
        public int price;
    }

    public class Properties {
        public String id_goods_property;
        public String properties;
        public String value;
        public String description;
        public String type;
        public int price;
        public String date_state;
    }
}
