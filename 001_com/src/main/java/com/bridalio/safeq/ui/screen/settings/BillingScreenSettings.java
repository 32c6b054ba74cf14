/*
 * Pairs the logged-in user for a billing screen with the auto-logout task held by the shared
 * settings base.
 */
package com.bridalio.safeq.ui.screen.settings;

import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.util.AutoTask;

public class BillingScreenSettings extends AbstractScreenSettings {
    private final UserInfo user;

    public BillingScreenSettings(UserInfo user, AutoTask autoLogout) {
        super(autoLogout);

        this.user = user;
    }

    public UserInfo getUser() {
        return user;
    }
}
