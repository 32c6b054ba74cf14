package com.bridalio.http.client.tools;

public class Exceptions {

    /**
     * Builds a message from the exception and its cause; returns an empty
     * string for null.
     *
     * @param e exception
     * @return detailed message
     */
    public static String getDetailedMessage(Exception e) {
        String result = "";
        if (e != null) {
            result = e.getMessage();
            if (result == null || "".equals(result)) {
                result = e.toString().trim();
            }
            Throwable cause = e.getCause();
            if (cause != null) {
                // A colon is added only when the message lacks one, so the cause reads as a
                // continuation and never ends up after "::".
                if (!result.trim().endsWith(":")) {
                    result += ":";
                }
                result += " Caused by: " + cause.getClass().getName() + " - " + cause.getMessage();
            }
        }
        return result;
    }
}
