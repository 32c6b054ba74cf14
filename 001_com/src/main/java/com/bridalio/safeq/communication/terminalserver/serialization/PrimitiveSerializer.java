/*
 * Formats dates as text for outgoing JSON. A fresh SimpleDateFormat is built on each call, since
 * that class is not thread-safe.
 */
package com.bridalio.safeq.communication.terminalserver.serialization;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PrimitiveSerializer {
    /**
     * The millisecond digits are followed by four literal zeros and then a numeric zone offset
     * such as +0100.
     */
    static private String dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z";

    static public String serializeDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        return formatter.format(date);
    }

}
