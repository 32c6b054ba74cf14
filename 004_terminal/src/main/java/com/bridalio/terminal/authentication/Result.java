/*
 * Holds the outcome of an authentication step: the target application, a status string and a
 * device-unblock flag; only status has a setter here.
 */
package com.bridalio.terminal.authentication;

public class Result {
    private String redirectToApplication;
    private String status;
    private boolean unblockDevice;

    public String getRedirectToApplication() {
        return redirectToApplication;
    }

    public String getStatus() {
        return status;
    }

    public boolean isUnblockDevice() {
        return unblockDevice;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
