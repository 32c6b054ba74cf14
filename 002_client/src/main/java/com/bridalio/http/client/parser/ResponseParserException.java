package com.bridalio.http.client.parser;

/**
 * Thrown when response parsing or conversion of the parsed data fails.
 */
public class ResponseParserException extends Exception
{
    /**
     * Keeps the cause so the parser or reflection failure stays in the stack trace.
     */
    public ResponseParserException(String msg, Throwable cause) {
        super(msg, cause);
    }
    public ResponseParserException(String msg) {
        super(msg);
    }
}
