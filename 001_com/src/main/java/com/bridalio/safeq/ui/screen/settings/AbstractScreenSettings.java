/*
 * Base for screen settings that carry an auto-logout task, which subclasses pass through the
 * constructor and can later replace with setAutoLogout.
 */
package com.bridalio.safeq.ui.screen.settings;

import com.bridalio.safeq.util.AutoTask;

public abstract class AbstractScreenSettings {
    private AutoTask autoLogout;

    public AbstractScreenSettings(AutoTask autoLogout) {
        this.autoLogout = autoLogout;
    }

    public AutoTask getAutoLogout() {
        return autoLogout;
    }

    public void setAutoLogout(AutoTask autoLogout) {
        this.autoLogout = autoLogout;
    }
}
