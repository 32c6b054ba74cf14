/*
 * Brings this Xlet to the front of the device panel and waits for it to become active. displayXlet
 * checks the current state, asks the system event manager to make the Xlet visible with limited
 * retries, then polls until the state reads ACTIVE or a time limit passes. Each failure becomes a
 * false result and a log entry. The state is read fresh from the XletContext on every check, so
 * nothing is cached between calls.
 */
package com.bridalio.safeq.service;

import eu.bridalio.logger.Logger;

import jp.co.ricoh.dsdk.system.GetOwnerShipException;
import jp.co.ricoh.dsdk.system.GetOwnerShipResultException;
import jp.co.ricoh.dsdk.system.SysEventManager;
import jp.co.ricoh.dsdk.xlet.XletContext;
import jp.co.ricoh.dsdk.xlet.XletStateEnum;

public class XletStateControllerImpl implements XletStateController {
  private static final String SUBSYS = "XletStateController";
  /**
   * Retries cover only GetOwnerShipResultException; with 5 attempts and a 500 ms pause after each
   * of the first four failures, a request spends at most about 2 seconds in pauses before giving
   * up.
   */
  private static final int MAX_REQUEST_ATTEMPTS = 5;

  private static final int SLEEP_TIME = 500;
  private static final int MAX_WAITING_TIME = 30 * 1000;

  private final XletContext context;

  public XletStateControllerImpl(XletContext context) {
    this.context = context;
  }

  /**
   * Returns true when the Xlet is already active; false when the ownership request throws or the wait is interrupted.
   * Synchronized, so concurrent callers request one at a time.
   */
  @Override
  public synchronized boolean displayXlet() {
    boolean result = true;
    if (!isXletDisplayed()) {
      try {
        requestSafeQXlet();
        waitForXlet();
      } catch (GetOwnerShipException e) {
        result = false;
        Logger.writeMessage("Unrecoverable error occurred when requesting embedded terminal application", SUBSYS,
            Logger.ERROR, e);
      } catch (GetOwnerShipResultException e) {
        result = false;
        Logger.writeMessage("System switching failed or timeout occurred when when requesting embedded terminal application", SUBSYS,
            Logger.ERROR, e);
      } catch (InterruptedException e) {
        result = false;
        // Restores the interrupt flag that catching the exception cleared, so callers further up
        // can still see it.
        Thread.currentThread().interrupt();
        Logger.writeMessage("Interrupted while waiting for Xlet.", SUBSYS, Logger.ERROR, e);
      }
    }
    return result;
  }

  public boolean waitForXlet() throws InterruptedException {
    Logger.writeMessage("Waiting for SafeQ Xlet to be displayed...", SUBSYS, Logger.DEBUG);

    long startTime = System.currentTimeMillis();
    // The state is checked before the first sleep, so an Xlet that is already active returns at
    // once; the time check bounds the loop even if the state never changes, giving about 60 polls
    // over 30 seconds.
    while (!isXletDisplayed() && System.currentTimeMillis() - startTime < MAX_WAITING_TIME) {
      Thread.sleep(SLEEP_TIME);
    }

    Logger.writeMessage("SafeQ Xlet has been displayed.", SUBSYS, Logger.DEBUG);
    // Reads the state once more because the loop may have ended on the time limit rather than on
    // ACTIVE.
    return isXletDisplayed();
  }

  public XletStateEnum getXletState() {
    return (XletStateEnum) context.getXletProperty("jp.co.ricoh.dsdk.xlet.state");
  }

  private boolean isXletDisplayed() {
    return XletStateEnum.ACTIVE.equals(getXletState());
  }

  private void requestSafeQXlet() throws GetOwnerShipException, GetOwnerShipResultException, InterruptedException {
    String productId = (String) context.getXletProperty("jp.co.ricoh.dsdk.xlet.productID");

    int attempt = 0;
    while (attempt < MAX_REQUEST_ATTEMPTS) {
      try {
        Logger.writeMessage(new StringBuffer().append("Requesting Xlet [").append(productId).append("] to be displayed...").toString(), SUBSYS,
            Logger.DEBUG);
        SysEventManager.getInstance().requestVisibleXlet(productId);
        return;
      } catch (GetOwnerShipResultException e) {
        Logger.writeMessage(new StringBuffer().append("Problem with Xlet display request occurred. Attempt [").append(attempt).append("]").toString(), SUBSYS,
            Logger.WARN);

        // On the last attempt (attempt 4) the exception is rethrown instead of sleeping, so no
        // pause follows the final failure; GetOwnerShipException is never retried.
        if (attempt == MAX_REQUEST_ATTEMPTS - 1) {
          throw e;
        }

        Thread.sleep(SLEEP_TIME);
        attempt++;
      }
    }
  }
}
