/*
 * Contract for the session module. It checks login state and starts the normal, WeiXin, WeiBo and
 * register flows, which report through SessionCallback, as well as password recovery and a
 * temporary login. It also exposes the current UserEntity and logs out, either with a network
 * callback or without one.
 */
package com.synerel.sdk.session;

import android.content.Context;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;

public interface SessionInterface {


  boolean checkLogin(Context pContext);

  void startFindPasswordActivity(Context pContext);

  void startNormalLogin(Context pContext, SessionCallback pCallback);

  void startWeiXinLogin(Context pContext, SessionCallback pCallback);

  void startWeiBoLogin(Context pContext, SessionCallback pCallback);

  void startRegister(Context pContext, SessionCallback pCallback);

  UserEntity getUserEntity();

  boolean isLogin();

  void logout(Context pContext, VipAPICallback pVipAPICallback);

  void logout();

  void startTempLogin();

  boolean isTemp();
}
