/*
 * Brings the application's Xlet to the foreground and reports its lifecycle state.
 */
package com.bridalio.safeq.service;

import jp.co.ricoh.dsdk.xlet.XletStateEnum;

public interface XletStateController {
  boolean displayXlet();

  XletStateEnum getXletState();
}
