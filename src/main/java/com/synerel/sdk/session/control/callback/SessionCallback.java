package com.synerel.sdk.session.control.callback;

/**
 * Marker type with no methods.
 */
public interface SessionCallback {
}
