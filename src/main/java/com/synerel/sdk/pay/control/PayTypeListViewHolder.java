/*
 * Handle to an embedded pay-type list: request the types, check loading, and read the selection.
 */
package com.synerel.sdk.pay.control;

import com.synerel.sdk.pay.model.entity.SelectedPayTypeInfo;

public interface PayTypeListViewHolder {

    void requestPayTypes();

    boolean hasSelectPayType();

    SelectedPayTypeInfo getSelectedPayType();

    boolean checkWhetherPayTypeLoaded();
    
}
