/*
 * Receives device detection events and routes each one, by its kind, to the current
 * AccountingService. receive tests the kinds in a fixed order: copy, print, scan, staple, fax
 * send, fax receive. The first match wins. A shared converter turns copy, print, scan and both fax
 * kinds into a DetectedPage, while a staple event becomes a DetectedStapling built from its count.
 * The service is fetched from AccountingFacade on every event, so a service the facade swaps in
 * takes effect without re-registering this listener. Event classes are looked up by name once and
 * cached in static fields.
 */
package com.bridalio.safeq.accounting;

import com.bridalio.safeq.accounting.entity.DetectedPage;
import com.bridalio.safeq.accounting.entity.DetectedStapling;
import com.bridalio.safeq.accounting.service.DetectionEventConverter;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import jp.co.ricoh.dsdk.auth.external.DetectionCopyEvent;
import jp.co.ricoh.dsdk.auth.external.DetectionEvent;
import jp.co.ricoh.dsdk.auth.external.DetectionEventListener;
import jp.co.ricoh.dsdk.auth.external.DetectionFaxReceiveEvent;
import jp.co.ricoh.dsdk.auth.external.DetectionFaxSendEvent;
import jp.co.ricoh.dsdk.auth.external.DetectionPrinterEvent;
import jp.co.ricoh.dsdk.auth.external.DetectionScannerEvent;
import jp.co.ricoh.dsdk.auth.external.DetectionStapleEvent;

public class AccountingEventListener implements DetectionEventListener {
    /**
     * Logger
     */
    private final Log log = LoggerFactory.getLogger(this);

    /**
     * One converter instance is shared by all listeners and is used only inside receive, to turn
     * copy, print, scan and fax events into DetectedPage values.
     */
    private static final DetectionEventConverter converter = new DetectionEventConverter();

    public AccountingEventListener(AccountingFacade factory) {
        this.accountingFacade = factory;
    }

    /**
     * The facade is held rather than a fixed service, so each event reaches whichever
     * AccountingService the facade holds at that moment.
     */
    private final AccountingFacade accountingFacade;

    /**
     * Each branch requires two things: the cached class is assignable from the event's runtime
     * class, and the event is an instance of the imported type. A branch's class is loaded by name
     * only when evaluation reaches that branch and its cache is still null.
     */
    @Override
    public void receive(final DetectionEvent event) {
        try {
            if ((copyEventClass == null ? (copyEventClass = loadClass("jp.co.ricoh.dsdk.auth.external.DetectionCopyEvent")) : copyEventClass).isAssignableFrom(event.getClass()) && event instanceof DetectionCopyEvent) {
                final DetectionCopyEvent copyEvent = (DetectionCopyEvent) event;
                // For copy, print and scan events, the user ID carried by the event is passed on
                // as the session ID.
                final String sessionId = copyEvent.getUserId();
                DetectedPage pageInfo = converter.convertCopyDetectionEvent(copyEvent);

                log.debug("COPY event detected: " + pageInfo.toString() + ", sessionId=" + sessionId);

                accountingFacade.getAccountingService().onCopyDetectionEvent(sessionId, pageInfo);
            } else if ((printerEventClass == null ? (printerEventClass = loadClass("jp.co.ricoh.dsdk.auth.external.DetectionPrinterEvent")) : printerEventClass).isAssignableFrom(event.getClass()) && event instanceof DetectionPrinterEvent) {
                final DetectionPrinterEvent printEvent = (DetectionPrinterEvent) event;
                final String sessionId = printEvent.getUserId();
                DetectedPage pageInfo = converter.convertPrintDetectionEvent(printEvent);

                log.debug("PRINT event detected: " + pageInfo.toString() + ", sessionId=" + sessionId);

                accountingFacade.getAccountingService().onPrintDetectionEvent(sessionId, pageInfo);
            } else if ((scannerEventClass == null ? (scannerEventClass = loadClass("jp.co.ricoh.dsdk.auth.external.DetectionScannerEvent")) : scannerEventClass).isAssignableFrom(event.getClass()) && event instanceof DetectionScannerEvent) {
                final DetectionScannerEvent scanEvent = (DetectionScannerEvent) event;
                final String sessionId = scanEvent.getUserId();
                DetectedPage pageInfo = converter.convertScanDetectionEvent(scanEvent);

                log.debug("SCAN event detected: " + pageInfo.toString() + ", sessionId=" + sessionId);

                accountingFacade.getAccountingService().onScanDetectionEvent(sessionId, pageInfo);
            } else if ((stapleEventClass == null ? (stapleEventClass = loadClass("jp.co.ricoh.dsdk.auth.external.DetectionStapleEvent")) : stapleEventClass).isAssignableFrom(event.getClass()) && event instanceof DetectionStapleEvent) {
                final DetectionStapleEvent stapleEvent = (DetectionStapleEvent) event;
                // Staple events skip the converter. Only the staple count is taken, and the user
                // ID is passed on as it is.
                DetectedStapling stapleInfo = new DetectedStapling(stapleEvent.getCount());

                log.debug("STAPLE event detected: " + stapleInfo.toString() + ", userId=" + stapleEvent.getUserId());

                accountingFacade.getAccountingService().onStapleDetectionEvent(stapleEvent.getUserId(), stapleInfo);
            } else if ((faxSendEventClass == null ? (faxSendEventClass = loadClass("jp.co.ricoh.dsdk.auth.external.DetectionFaxSendEvent")) : faxSendEventClass).isAssignableFrom(event.getClass()) && event instanceof DetectionFaxSendEvent) {
                final DetectionFaxSendEvent faxSendEvent = (DetectionFaxSendEvent) event;
                // Fax events pass the whole event along with the converted pages to the service,
                // and unlike the other branches they are not logged here.
                DetectedPage pageInfo = converter.convertFaxSendEvent(faxSendEvent);

                accountingFacade.getAccountingService().onFaxSendDetectionEvent(faxSendEvent, pageInfo);
            } else if ((faxReceiveEventClass == null ? (faxReceiveEventClass = loadClass("jp.co.ricoh.dsdk.auth.external.DetectionFaxReceiveEvent")) : faxReceiveEventClass).isAssignableFrom(event.getClass()) && event instanceof DetectionFaxReceiveEvent) {
                final DetectionFaxReceiveEvent faxReceivedEvent = (DetectionFaxReceiveEvent) event;
                DetectedPage pageInfo = converter.convertFaxReceiveEvent(faxReceivedEvent);

                accountingFacade.getAccountingService().onFaxReceiveDetectionEvent(faxReceivedEvent, pageInfo);
            } else {
                // An event that matches none of the six kinds is only logged and otherwise
                // dropped.
                log.warn("Unsupported detection event " + event);
            }
        } catch (Exception e) {
            // Any Exception thrown by conversion or by the service is swallowed with a fixed
            // message, so it does not reach the caller of receive. An Error, such as the
            // NoClassDefFoundError thrown by loadClass, is not an Exception and propagates.
            log.error("Unexpected error when processing the accounting data");
        }
    }

    /**
     * Loads a class by name, reporting a missing class as {@link NoClassDefFoundError}.
     */
    static Class loadClass(String className) {
        try {
            // The checked ClassNotFoundException is rethrown as an unchecked Error that keeps it
            // as the cause, so callers need no throws clause.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Lazily filled caches for the six event classes, where null means not yet loaded. Being
     * static, they are shared by every listener instance.
     */
    static Class copyEventClass;
    static Class printerEventClass;
    static Class scannerEventClass;
    static Class stapleEventClass;
    static Class faxSendEventClass;
    static Class faxReceiveEventClass;
}
