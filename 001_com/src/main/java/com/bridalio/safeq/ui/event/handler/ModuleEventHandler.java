/*
 * Declares the contract for reacting to every UI event the terminal raises, with one consume
 * overload per event class. The event classes cover configuration download, authentication, login
 * and logout, session setup, billing codes, scanning, printing, credit changes and session
 * summaries. Java picks the overload at compile time from the argument's declared type, so a
 * caller must hold each event as its concrete class for the matching method to run. Adding an
 * event class means adding an overload here and an implementation in every class that implements
 * this interface.
 */
package com.bridalio.safeq.ui.event.handler;

import com.bridalio.safeq.ui.event.AuthenticationErrorEvent;
import com.bridalio.safeq.ui.event.AuthenticationEvent;
import com.bridalio.safeq.ui.event.BillingCodesEvent;
import com.bridalio.safeq.ui.event.ConfigurationArrivedEvent;
import com.bridalio.safeq.ui.event.CreditChangedEvent;
import com.bridalio.safeq.ui.event.DownloadingConfigurationEvent;
import com.bridalio.safeq.ui.event.ErrorEvent;
import com.bridalio.safeq.ui.event.ErrorEventMenu;
import com.bridalio.safeq.ui.event.LoggedInEvent;
import com.bridalio.safeq.ui.event.LoggedOutEvent;
import com.bridalio.safeq.ui.event.LoginEvent;
import com.bridalio.safeq.ui.event.LogoutEvent;
import com.bridalio.safeq.ui.event.PrintErrorEvent;
import com.bridalio.safeq.ui.event.PrintErrorEventMenu;
import com.bridalio.safeq.ui.event.PrintFinishedEvent;
import com.bridalio.safeq.ui.event.PrintProgressEvent;
import com.bridalio.safeq.ui.event.PrintStartEvent;
import com.bridalio.safeq.ui.event.ScanningCompleteEvent;
import com.bridalio.safeq.ui.event.ScanningManualPageEvent;
import com.bridalio.safeq.ui.event.ScanningPausedEvent;
import com.bridalio.safeq.ui.event.ScanningProcessingEvent;
import com.bridalio.safeq.ui.event.ScanningStartEvent;
import com.bridalio.safeq.ui.event.ScanningUploadCompleteEvent;
import com.bridalio.safeq.ui.event.SearchingServerEvent;
import com.bridalio.safeq.ui.event.SessionInitEvent;
import com.bridalio.safeq.ui.event.SessionSummaryEvent;
import com.bridalio.safeq.ui.event.UserAuthenticatedEvent;
import com.bridalio.safeq.ui.event.WaitForServiceCompletion;

/**
 * Implementers must supply a body for every overload, even for events they ignore, because the
 * interface declares no default methods.
 */
public interface ModuleEventHandler {

	/**
	 * Raised when configuration has arrived; the implementation decides whether an active session
	 * or a pending authentication is torn down.
	 */
	void consume(ConfigurationArrivedEvent evt);

	void consume(ErrorEvent evt);

	void consume(ErrorEventMenu evt);

	void consume(LoggedInEvent evt);

	void consume(LoggedOutEvent evt);

	void consume(LoginEvent evt);

	void consume(SearchingServerEvent evt);

	void consume(SessionInitEvent evt);

	void consume(LogoutEvent evt);

	void consume(BillingCodesEvent evt);

	void consume(ScanningStartEvent evt);

	void consume(ScanningManualPageEvent evt);

	void consume(ScanningPausedEvent evt);

	/**
	 * The parameter name differs from the other overloads, but the contract is the same: one
	 * completed-scan event per call.
	 */
	void consume(ScanningCompleteEvent scanningCompleteEvent);

	void consume(ScanningUploadCompleteEvent evt);

	void consume(ScanningProcessingEvent evt);

	void consume(PrintProgressEvent evt);

	void consume(PrintFinishedEvent evt);

	void consume(PrintErrorEvent evt);

	void consume(PrintErrorEventMenu evt);

	void consume(PrintStartEvent evt);

	void consume(CreditChangedEvent evt);

	void consume(SessionSummaryEvent evt);

	void consume(WaitForServiceCompletion evt);

	/**
	 * The authentication events below carry state for the authentication flow, not for a running
	 * session.
	 */
	void consume(AuthenticationEvent authenticationEvent);

	void consume(AuthenticationErrorEvent authenticationErrorEvent);

	void consume(DownloadingConfigurationEvent downloadingConfigurationEvent);

	void consume(UserAuthenticatedEvent userAuthenticatedEvent);

}
