/*
 * Turns print status changes into UI events sent through the session's event dispatcher. START,
 * FINISHED, ERROR and ERROR_MENU each dispatch their own event type; other statuses such as
 * IN_PROGRESS and IDLE dispatch nothing. The start and error events carry a Text array built from
 * the extra payload, which may be a String or a PrintStatusInfo.
 */
package com.bridalio.safeq.print;

import com.bridalio.safeq.service.DefaultServiceRegistry;
import com.bridalio.safeq.terminal.printing.sret.PrintStatusInfo;
import com.bridalio.safeq.ui.event.PrintErrorEvent;
import com.bridalio.safeq.ui.event.PrintErrorEventMenu;
import com.bridalio.safeq.ui.event.PrintFinishedEvent;
import com.bridalio.safeq.ui.event.PrintStartEvent;

import eu.bridalio.ModuleEventDispatcher;

import java.util.ArrayList;
import java.util.List;

import jp.co.ricoh.dsdk.panel.Text;

class PrintScreenController{

    private ModuleEventDispatcher dispatcher;
    
    /**
     * Identity comparison works because PrintStatus has a private constructor, so only its fixed
     * constants exist.
     */
    void onPrintStatusChange(PrintStatus status, Object additional) {
        ensureDispatcherExistence();
    	
        if (status == PrintStatus.START) {
            dispatchPrintStart(additional);
        } else if(status == PrintStatus.FINISHED) {
            dispatchPrintFinished();
        } else if(status == PrintStatus.ERROR) {
        	dispatchPrintError(additional);  
        } else if(status == PrintStatus.ERROR_MENU){
        	dispatchPrintErrorEventMenu(additional);
        }
    }

    private void dispatchPrintStart(final Object additional) {
        dispatcher.dispatch(new PrintStartEvent(prepareEventMessage(additional)));
    }
    
    /**
     * Fetched on the first status change and reused afterwards; it is never refreshed.
     */
    private void ensureDispatcherExistence() {
        if (dispatcher == null) {
            dispatcher = DefaultServiceRegistry.getInstance().getSessionFacade().getEventDispatcher();
        }
    }

    private void dispatchPrintFinished() {
        dispatcher.dispatch(new PrintFinishedEvent());
    }

    private void dispatchPrintError(Object additional){
        dispatcher.dispatch(new PrintErrorEvent(prepareEventMessage(additional)));
    }
    
    private void dispatchPrintErrorEventMenu(Object additional){
    	dispatcher.dispatch(new PrintErrorEventMenu(prepareEventMessage(additional)));
    }
    
    /**
     * A String payload becomes a single Text. A PrintStatusInfo gives its resource string plus an
     * optional extra string: if that string is a placeholder with a name, it is substituted into
     * the first Text; if it is not a placeholder, it becomes a second Text; a placeholder without
     * a name is dropped. Example: resource "X", extra "5", placeholder name "n" gives one Text
     * with "n" replaced by "5". Any other payload, including null, gives one Text built from a
     * null message.
     */
    private Text[] prepareEventMessage(Object additional) {
        List texts = new ArrayList();
        Text startMessage = null;
        String msg = null;
        String additionalString = null;
        boolean isPlaceHolder = false;
        String placeHolderName = null;
        if (additional instanceof String) {
            msg = (String)additional;
        } else if (additional instanceof PrintStatusInfo) {
            PrintStatusInfo parcel = (PrintStatusInfo)additional;
            msg = parcel.getResourceString();
            additionalString = parcel.getAdditionalString();
            isPlaceHolder = parcel.isAdditionalStringPlaceholder();
            placeHolderName = parcel.getPlaceholderName();
        }
        startMessage = new Text(msg);
        texts.add(startMessage);
        if(additionalString != null) {
            if(isPlaceHolder) {
                if (placeHolderName != null) {
                    startMessage.addReplace(placeHolderName, additionalString);
                }
            } else {
                Text additionalMessage = new Text(additionalString);
                texts.add(additionalMessage);
            }
        }
        return (Text [])texts.toArray(new Text [texts.size()]);
    }
}
