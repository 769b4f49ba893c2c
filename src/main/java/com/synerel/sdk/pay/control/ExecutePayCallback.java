package com.synerel.sdk.pay.control;

/**
 * Marker type with no methods.
 */
public interface ExecutePayCallback {
}
