/*
 * Opens a URL in the external SafeQClient executable. It first fills in the language placeholder
 * and checks the URL's syntax, then launches the program with a -url argument.
 */
package com.bridalio.safeq.client;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.logging.Logger;

public class BrowserWindow {

    private static final Logger log = Logger.getLogger(BrowserWindow.class.getName());
    private String windowTitle = "";

    public BrowserWindow(String windowTitle) {

        this.windowTitle = windowTitle;
    }

    /**
     * Opens the given URL in the SafeQClient application.
     *
     * @param url URL to open, "%%%lang%%%" is replaced by the default language
     */
    public void navigate(String url) {
        // The placeholder becomes the default locale's language code, for example "de" under a
        // German locale.
        url = url.replace("%%%lang%%%", Locale.getDefault().getLanguage());
        URL parsedUrl = null;
        try {
            // A malformed URL is logged as a warning and nothing is launched.
            parsedUrl = new URL(url);
        } catch (MalformedURLException ex) {
            log.warning("Provided URL is invalid.");
            return;
        }
        String params[] = new String[]{
                "/usr/libexec/safeq/SafeQClient.app/Contents/MacOS/SafeQClient", "-url", parsedUrl.toString()};
        try {
            // The array form passes the URL as one argument with no shell parsing. The started
            // process is not waited for.
            Runtime.getRuntime().exec(params);
        } catch (IOException ex) {
            log.warning("Unable to start SafeQClient: " + ex);
        }
    }
}
