package com.synerel.sdk.pay.model.entity;

/**
 * No fields or methods: an instance carries no data.
 */
public class ExecutePayModel {
}
