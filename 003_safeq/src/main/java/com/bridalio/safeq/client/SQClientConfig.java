/*
 * Plain holder for SQClient's start options: a URL and two flags choosing which login window to
 * show, all set and read through accessors. Until set, url is null and both flags are false;
 * nothing here relates the two flags to each other.
 */
package com.bridalio.safeq.client;

/**
 * What SQClient was asked to do at start (from its command line).
 */
public class SQClientConfig {
    private String url;
    private boolean showLoginWindow;
    private boolean showLoginPasswordWindow;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowLoginWindow() {
        return showLoginWindow;
    }

    public void setShowLoginWindow(boolean showLoginWindow) {
        this.showLoginWindow = showLoginWindow;
    }

    public boolean isShowLoginPasswordWindow() {
        return showLoginPasswordWindow;
    }

    public void setShowLoginPasswordWindow(boolean showLoginPasswordWindow) {
        this.showLoginPasswordWindow = showLoginPasswordWindow;
    }
}
