/*
 * Session service whose only work is at session end, when it disposes the print service held by
 * the shared registry.
 */
package com.bridalio.safeq.session.service;

import com.bridalio.safeq.service.DefaultServiceRegistry;

public class PrintSessionService implements SessionService
{

    public PrintSessionService()
    {
    }

    public void onSessionStart()
    {
    }

    public void onSessionEnd()
    {
        DefaultServiceRegistry.getInstance().getPrintService().disposeService();
    }
}
