// Stand-in for Alipay's PayTask. No money moves: pay() answers "user cancelled" (6001) unless a
// test's setPaidForTest(true) makes it answer paid (9000). Orders given are kept (orders()).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayTask {
    private static final List<String> ORDERS = new CopyOnWriteArrayList<String>();
    private static volatile boolean paid;

    public static void setPaidForTest(boolean p) {
        paid = p;
    }

    public static List<String> orders() {
        return ORDERS;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        ORDERS.add(String.valueOf(orderInfo));
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                : "resultStatus={6001};memo={用户取消};result={}";
    }
}
