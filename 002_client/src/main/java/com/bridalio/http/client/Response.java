/*
 * Holds the result of one executed HTTP request: status, status line, raw body bytes and the
 * charset taken from the response Content-Type. It also holds the Location and Auth-SQTA-Token
 * header values, which Request.execute copies in through package-private setters. Callers read the
 * bytes directly, as text, or through JsonSimpleParser and JsonBeanConverter as parsed JSON, a
 * bean or an array of beans.
 */
package com.bridalio.http.client;

import com.bridalio.http.client.parser.BeanConverter;
import com.bridalio.http.client.parser.ResponseParserException;
import com.bridalio.http.client.parser.json.JsonBeanConverter;
import com.bridalio.http.client.parser.json.JsonSimpleParser;
import com.bridalio.http.client.tools.logger.ILogEntry;
import com.bridalio.http.client.tools.logger.ILogger14;
import com.bridalio.http.client.tools.logger.BridalioLoggerFactory;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.StatusLine;

/**
 * Response from the HTTP request. Contains the status and the response body in the form of byte array.
 *
 */
public class Response {
    /**
     * Logger.
     */
    private static ILogger14 logger = BridalioLoggerFactory.getLogger(Response.class);

    private int statusCode;

    private StatusLine statusLine;

    private byte[] responseBody;

    /**
     * Null when the response declared no charset; asJson then uses the platform default.
     */
    private final String charset;

    /**
     * HTTP 200, for comparing against getStatusCode.
     */
    public static final int HTTP_OK = 200;

    private String location;

    private String sqtaAuthenticationToken;

    public Response(int statusCode, StatusLine statusLine, byte[] responseBody) {
        this(statusCode, statusLine, responseBody, null);
    }

    public Response(int statusCode, StatusLine statusLine, byte[] responseBody, String charset) {
        this.statusCode = statusCode;
        this.statusLine = statusLine;
        this.responseBody = responseBody;
        this.charset = charset;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public StatusLine getStatusLine() {
        return statusLine;
    }

    public byte[] getResponseBody() {
        return responseBody;
    }

    public String asString() {
        // Decodes with the platform default charset and ignores the charset field.
        return new String(responseBody);
    }

    public String asString(String charsetName) throws UnsupportedEncodingException {
        // Throws UnsupportedEncodingException for an unknown charset name.
        return new String(responseBody, charsetName);
    }

    public Object asJson() throws ResponseParserException {
        ILogEntry entryLog = logger.entry("asJson");
        JsonSimpleParser jsonSimpleparser = new JsonSimpleParser();
        String body;
        if (charset == null) {
            body = new String(responseBody);
        } else {
            try {
                body = new String(responseBody, charset);
            } catch (UnsupportedEncodingException e) {
                // An unsupported declared charset falls back to the platform default instead of
                // failing.
                body = new String(responseBody);
            }
        }

        // Returns whatever the parser yields for the top-level value; asJson(Class) casts it to
        // List or Map.
        Object result = jsonSimpleparser.parse(body);
        entryLog.exit();
        return result;
    }

    @SuppressWarnings("unchecked")
    public <T> T asJson(Class<T> clazz) throws ResponseParserException {
        ILogEntry entryLog = logger.entry("asJson(Class)");
        // An array type takes a JSON array and converts each item to the component type.
        if (clazz.isArray()) {
            // The top-level JSON must be a list of objects; for example, two objects with
            // Item[].class give an Item[2]. A non-list value fails with ClassCastException.
            List items = (List) asJson();
            Object array = Array.newInstance(clazz.getComponentType(), items.size());
            for (int i = 0; i < items.size(); i++) {
                Array.set(array, i, new JsonBeanConverter(clazz.getComponentType()).asBean((Map) items.get(i)));
            }
            entryLog.exit();
            return (T) array;
        }
        // Non-array types need a top-level JSON object, whose parsed Map feeds a JsonBeanConverter
        // for clazz.
        @SuppressWarnings("rawtypes")
        Map parsedRecord = (Map) asJson();
        BeanConverter converter = new JsonBeanConverter(clazz);
        Object result = converter.asBean(parsedRecord);
        entryLog.exit();
        return (T) result;
    }

    /**
     * Called by Request.execute only when a Location header is present, so the value is null
     * otherwise.
     */
    void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    void setSqtaAuthenticationToken(String sqtaAuthenticationToken) {
        this.sqtaAuthenticationToken = sqtaAuthenticationToken;
    }

    public String getSqtaAuthenticationToken() {
        return sqtaAuthenticationToken;
    }
}
