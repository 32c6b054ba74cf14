/*
 * Holds one session service per concrete class and runs their lifecycle. Services are registered
 * with addService or addServices, started together by start, looked up by class with getService,
 * and ended and dropped by dispose. Start and dispose both run while holding StaticLocker.lock, so
 * they cannot overlap with each other or with other code that synchronizes on that lock. The
 * started flag is set only after every service's onSessionStart returns, and it is reset once each
 * service has been given onSessionEnd.
 */
package com.bridalio.safeq.session;

import com.bridalio.safeq.session.service.SessionService;
import com.bridalio.safeq.util.StaticLocker;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;
import eu.bridalio.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Session pool class. It manages all {@link SessionService} instances.
 */
public class SessionPool {

    private final Log log = LoggerFactory.getLogger(this);

    /** Map of services available in current session. */
    private final Map services = new HashMap();

    private boolean started = false;

    public void addService(SessionService service) {
        if (service != null) {
            log.trace("Adding service [" + StringUtils.getClassName(service) + "]");
            services.put(service.getClass(), (service));
        } else {
            log.warn("Provided session service is null.");
        }
    }

    /**
     * Add list of services.
     *
     * @param services services to be added.
     */
    public void addServices(List services) {
        // Elements that are not SessionService instances, nulls included, are skipped without a
        // log entry.
        for (Iterator iterator = services.iterator(); iterator.hasNext();) {
            Object obj = iterator.next();
            if (obj instanceof SessionService) {
                addService((SessionService) obj);
            }
        }
    }

    public void start() {
        // A second start without a dispose in between only logs; services that are already running
        // are not started again.
        if (started) {
            log.error("Session pool already started.");
            return;
        }
        synchronized (StaticLocker.lock) {
            startServices();
        }
    }

    public void dispose() {
        log.info("Disposing session pool...");
        synchronized (StaticLocker.lock) {
            stopServices();
            // Clearing after stopping leaves the pool empty. After that getService returns null,
            // and a later start starts nothing until services are added again.
            clear();
        }
        log.info("Session pool successfully disposed.");
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Get service defined by its class.
     *
     * @param serviceClass service class
     *
     * @return service
     */
    public SessionService getService(Class serviceClass) {
        return (SessionService) services.get(serviceClass);
    }

    private void startServices() {
        log.debug("Starting session services...");
        for (Iterator iterator = services.values().iterator(); iterator.hasNext();) {
            SessionService service = (SessionService) iterator.next();
            log.debug("Starting service [" + StringUtils.getClassName(service) + "]");
            // If onSessionStart throws, the loop stops, the remaining services are not started,
            // started stays false and the exception leaves start.
            service.onSessionStart();
        }
        started = true;
        log.debug("All session services successfully started");
    }

    private void stopServices() {
        log.debug("Stopping session services...");
        for (Iterator iterator = services.values().iterator(); iterator.hasNext();) {
            SessionService service = (SessionService) iterator.next();
            stopService(service);
        }
        started = false;
        log.debug("All session services successfully stopped");
    }

    private void stopService(SessionService service) {
        // Each stop has its own guard, so a failing onSessionEnd is logged and the remaining
        // services are still stopped.
        try {
            log.debug("Stopping service [" + StringUtils.getClassName(service) + "]");
            service.onSessionEnd();
        } catch (Exception e) {
            log.error("Unable to stop service [" + StringUtils.getClassName(service) + "] due to an unknown error", e);
        }
    }

    private void clear() {
        log.debug("Cleaning session...");
        services.clear();
    }

}
