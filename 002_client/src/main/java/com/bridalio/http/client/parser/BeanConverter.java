package com.bridalio.http.client.parser;

import java.util.Map;

/**
 * Converts parsed responses to beans described by <code>targetType</code> property.
 * This is used for low LOC conversion to data model beans. 
 */
public interface BeanConverter
{
    /**
     * Converts data in the underlaying map to the bean described by
     *  <code>targetType</code> property.
     * @param data a map of key (String) -- value (Object or nested Map) pairs.
     * @return bean with data from the <code>data</code> parameter whose type is described by
     *  <code>targetType</code> property.
     * @throws ResponseParserException if the data in the map cannot be converted to the bean.
     */
    Object asBean(Map data) throws ResponseParserException;
}
