/*
 * Read-only view of a chosen pay type: cash-on-delivery flag, request values, display name and
 * numeric type.
 */
package com.synerel.sdk.pay.model.entity;

import android.content.Context;

public interface SelectedPayTypeInfo {
    boolean isCod();

    String getPayTypeForNetwork();

    String getPayIdForNetwork();

    String getPaymentWayForNetwork();

    String getPayTypeName(Context context);

    int getPayType();
}
