package com.bridalio.safeq.accounting.service;

import com.bridalio.safeq.accounting.entity.entitlement.Balance;
import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.service.DefaultServiceRegistry;
import com.bridalio.safeq.ui.event.CreditChangedEvent;
import com.bridalio.safeq.ui.event.ErrorEventMenu;
import com.bridalio.safeq.ui.event.ModuleEvent;

import eu.bridalio.ModuleEventDispatcher;

/**
 * Class responsible for sending accounting related information to terminal device screen.
 *
 */
public class AccountingScreenController {
  
  /**
   * Looked up on the first dispatch and then kept for the life of this instance.
   */
  private ModuleEventDispatcher dispatcher;

  /**
   * Sends the user's balance to the screen; a null user sends nothing.
   */
  public void updateUserCreditBalance(UserInfo user) {
    if (user != null) {
      Balance balance = user.getBalance();
      dispatchEvent(new CreditChangedEvent(balance));
    }
  }
  
  /**
   * Shows error message on screen.
   * @param message error message to be shown
   */
  public void showErrorMessage(String message) {
    dispatchEvent(new ErrorEventMenu(message));
  }
  
  /**
   * Dispatches specified event to one of the screens listening for it by using
   * dispatcher received from DefaultServiceRegistry bean in session 
   * @param event event to dispatch
   */
  private void dispatchEvent(ModuleEvent event) {
    // Lazy lookup through the service registry's session facade; later calls reuse the cached
    // dispatcher.
    if (dispatcher == null) {
      dispatcher = DefaultServiceRegistry.getInstance().getSessionFacade().getEventDispatcher();
    }
    
    dispatcher.dispatch(event);
  }
}
