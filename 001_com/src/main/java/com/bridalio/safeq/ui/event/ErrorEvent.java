/*
 * Carries an error message as panel Text, plus a flag for showing a close button. Only the
 * three-argument constructor applies rebranding placeholders. A Text passed in directly is used as
 * is.
 */
package com.bridalio.safeq.ui.event;

import com.bridalio.safeq.terminal.rebranding.Rebranding;
import com.bridalio.safeq.terminal.rebranding.RebrandingValues;
import com.bridalio.safeq.ui.event.handler.ModuleEventHandler;

import java.util.Map;

import jp.co.ricoh.dsdk.panel.Text;

public class ErrorEvent implements ModuleEvent
{
    private final Text message;
    private final boolean isCloseButton;

    public ErrorEvent(Text message, boolean closeButton)
    {
        this.message = message;
        this.isCloseButton = closeButton;
    }

    public ErrorEvent(String msg, boolean closeButton)
    {
        this.message = new Text(msg);
        this.isCloseButton = closeButton;
    }

    public ErrorEvent(String msg, boolean isCloseButton, Rebranding rebranding)
    {
        // Delegating first builds the message Text, which makeRebranding needs to be non-null
        // before it calls addReplace.
        this(msg, isCloseButton);
        makeRebranding(rebranding);
    }

    public void execute(ModuleEventHandler eventHandler)
    {
        eventHandler.consume(this);
    }

    public Text getMessage()
    {
        return message;
    }

    public boolean isCloseButton()
    {
        return isCloseButton;
    }

    /**
     * Changes the message in place, adding replacements for the product name, short product name
     * and company name taken from RebrandingValues.
     */
    private void makeRebranding(Rebranding rebranding)
    {
        Map map = RebrandingValues.getValues(rebranding);
        message.addReplace("PRODUCTNAME", (String) map.get("PRODUCTNAME"));
        message.addReplace("PRODUCTSHORTNAME",
                (String) map.get("PRODUCTSHORTNAME"));
        message.addReplace("COMPANYNAME", (String) map.get("COMPANYNAME"));
    }

}
