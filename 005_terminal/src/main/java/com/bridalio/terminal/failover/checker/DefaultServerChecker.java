/*
 * Answers whether one server URL is reachable by delegating to the authentication client, turning
 * a null or empty URL or any thrown exception into false so strategies treat every failure as an
 * offline server.
 */
package com.bridalio.terminal.failover.checker;

import com.bridalio.terminal.authentication.AuthenticationClient;
import com.bridalio.terminal.failover.FailoverUiCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link ServerChecker} implementation. Checks server availability.
 *
 */
public class DefaultServerChecker implements ServerChecker {
    private Logger log = LoggerFactory.getLogger(DefaultServerChecker.class);

    private AuthenticationClient authenticationClient;

    public DefaultServerChecker(AuthenticationClient authenticationClient, FailoverUiCallback failoverUiCallback) {
        this.authenticationClient = authenticationClient;
    }

    @Override
    public boolean isServerActive(String url) {
        // Null and empty URLs are rejected before any network call is made.
        if (url == null || "".equals(url)) {
            log.error("Provided url is null or empty, no check will be performed.");
            return false;
        }

        try {
            log.info("Checking server [" + url + "]...");
            return authenticationClient.serverAvailable(url);
        } catch (Exception e) {
            log.warn("Checking server [" + url + "] failed due to unknown error: " + e.getMessage());
            return false;
        }
    }
}
