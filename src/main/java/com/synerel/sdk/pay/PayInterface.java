/*
 * Contract for a payment module. It opens pay-type selection for an order and reports the result
 * through a callback, and it runs a payment through another callback. It can also build an
 * embeddable pay-type list inside a given layout and return the last chosen pay type. An
 * implementation is stored in and fetched from InternalModuleRegister.
 */
package com.synerel.sdk.pay;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.synerel.sdk.pay.control.ExecutePayCallback;
import com.synerel.sdk.pay.control.PayTypeListViewHolder;
import com.synerel.sdk.pay.control.SelectPayTypeCallback;
import com.synerel.sdk.pay.model.entity.ExecutePayModel;
import com.synerel.sdk.pay.model.entity.OrderModelForPay;
import com.synerel.sdk.pay.model.entity.SelectedPayTypeInfo;

public interface PayInterface {
  void enterSelectPayType(Context pContext, OrderModelForPay pOrderModel, SelectPayTypeCallback pSelectPayTypeCallback);

  void executePay(Context pContext, ExecutePayModel pExecutePayModel, ExecutePayCallback pExecutePayCallback);

  PayTypeListViewHolder generatePayTypeView(FragmentManager pFragmentManager, int pRootLayoutId, OrderModelForPay pOrderModel);

  SelectedPayTypeInfo getLastSelectedPayType(Context pContext);
}
