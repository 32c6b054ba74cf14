package com.bridalio.http.client.parser;

/**
 * Response parser basic interface.
 */
public interface ResponseParser
{
    /**
     * Parses the response data.
     */
    Object parse(String response) throws ResponseParserException;
}
