package com.bridalio.safeq.authentication.device.dsdk;

import com.bridalio.safeq.authentication.entity.UserInfo;

import java.io.IOException;

import jp.co.ricoh.dsdk.auth.UnsupportedCallbackException;
import jp.co.ricoh.dsdk.auth.external.ExternalCallback;
import jp.co.ricoh.dsdk.auth.external.ExternalCallbackHandler;

/**
 * The callback handler for the External SDK.
 */
final class DSDKCallbackHandler implements ExternalCallbackHandler {
    private final UserInfo user;

    /**
     * Constructor.
     * 
     * @param user
     *            the user
     */
    public DSDKCallbackHandler(UserInfo user) {
        super();
        // May be null. DSDKLoginModule.login() turns a null user into a failed login.
        this.user = user;
    }

    /** {@inheritDoc} */
    public void handle(final ExternalCallback[] callbacks) throws IOException, UnsupportedCallbackException {
// Not used at the moment
    }

    /**
     * Get the user for the callback.
     * 
     * @return the user or null
     */
    public UserInfo getUser() {
        return this.user;
    }
}
