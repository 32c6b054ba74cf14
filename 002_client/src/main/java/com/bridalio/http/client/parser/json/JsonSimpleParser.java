package com.bridalio.http.client.parser.json;

import com.bridalio.http.client.parser.ResponseParser;
import com.bridalio.http.client.parser.ResponseParserException;
import com.bridalio.http.client.tools.Exceptions;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Response parser. Parses the response data and fills the map with parsed values. 
 * The map items are typed by value. 
 */
public class JsonSimpleParser implements ResponseParser
{
    /**
     * Linked containers keep JSON object keys in document order. Arrays arrive as a List, the only
     * form the bean converter accepts for array fields.
     */
    private ContainerFactory containerFactory = new ContainerFactory() {
        public List creatArrayContainer()
        {
            return new LinkedList();
        }

        public Map createObjectContainer()
        {
            return new LinkedHashMap();
        }
    };

    /**
     * Parses the response data. An empty or blank response yields an empty map.
     */
    public Object parse(String response) throws ResponseParserException
    {
        JSONParser parser = new JSONParser();
        Object result = new LinkedHashMap();
        try {
            // Null, empty or whitespace-only input skips the parser and returns the empty map.
            // Otherwise the top-level result may be a List or a scalar, not only a Map.
            if (response != null && !"".equals(response.trim()))
                result = parser.parse(response, containerFactory);
        } catch (ParseException e) {
            throw new ResponseParserException(Exceptions.getDetailedMessage(e), e);
        }
        return result;
    }
}
