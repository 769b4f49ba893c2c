/*
 * Static registry holding one pay implementation and one session implementation; each register
 * call replaces the earlier one, and each getter returns null until its register call has run.
 */
package com.synerel.sdk.module;

import com.synerel.sdk.pay.PayInterface;
import com.synerel.sdk.session.SessionInterface;

public class InternalModuleRegister {
  private static PayInterface mPayInterface;
  private static SessionInterface mSessionInterface;

  public static void registerPay(PayInterface anInterface) {
    mPayInterface = anInterface;

  }

  public static PayInterface getPay() {
    return mPayInterface;
  }

  public static void registerSession(SessionInterface anInterface) {
    mSessionInterface = anInterface;

  }

  public static SessionInterface getSession() {
    return mSessionInterface;
  }
}
