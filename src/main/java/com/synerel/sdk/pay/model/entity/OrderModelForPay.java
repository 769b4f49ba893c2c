/*
 * Serializable order data handed to the pay module: amount, suppliers, warehouse, area, address,
 * an optional order number and a flag that filters out cash on delivery, all as public fields.
 */
package com.synerel.sdk.pay.model.entity;

import java.io.Serializable;

public class OrderModelForPay implements Serializable {
	public String orderSn;
	public String money;
	/**
	 * These defaults hold only after the private no-arg constructor; both public constructors
	 * overwrite them with their arguments, null included.
	 */
	public String suppliers = "0";
	public String warehouse = "VIP_NH";
	public String areaId;
	public String addressId;
	public boolean filterCashOnDelivery;

	/**
	 * Not callable from outside; it leaves orderSn, money, areaId and addressId null.
	 */
	@SuppressWarnings("unused")
	private OrderModelForPay() {
	}
	
	/**
	 * Leaves orderSn null; use the seven-argument constructor to set it.
	 */
	public OrderModelForPay(String money, String suppliers,String warehouse,String areaId,String addressId,boolean filterCod) {
		this.money = money;
		this.suppliers = suppliers;
		this.warehouse = warehouse;
		this.areaId = areaId;
		this.addressId = addressId;
		this.filterCashOnDelivery = filterCod;
	}

	public OrderModelForPay(String money, String suppliers,String warehouse,String areaId,String addressId,boolean filterCod, String orderSn) {
        this.money = money;
        this.suppliers = suppliers;
        this.warehouse = warehouse;
        this.areaId = areaId;
        this.addressId = addressId;
        this.filterCashOnDelivery = filterCod;
        this.orderSn = orderSn;
    }
}
