/*
 * Receives the outcome of pay-type selection: a chosen type or a cancel.
 */
package com.synerel.sdk.pay.control;

import com.synerel.sdk.pay.model.entity.SelectedPayTypeInfo;

public interface SelectPayTypeCallback {

	void onPayTypeSelected(SelectedPayTypeInfo payInfo);

    void onUserCanceled();
}
