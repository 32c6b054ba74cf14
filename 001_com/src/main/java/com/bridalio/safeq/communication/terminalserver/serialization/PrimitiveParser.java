/*
 * Static helpers that convert loosely typed values taken from parsed JSON, usually Object or
 * String, into Java primitives, BigDecimal, String and byte arrays. Null handling differs by
 * method. parseBoolean(Object), parseInteger and parseLong turn null into false or zero, and
 * parseString turns it into an empty string. parseBoolean(String), parseBigDecimal(String) and
 * parseByteArray reject null with SerializationException. parseBigDecimal(Object, BigDecimal) and
 * tryParseInt do not throw for bad text and return the caller's default instead.
 */
package com.bridalio.safeq.communication.terminalserver.serialization;

import com.bridalio.safeq.communication.exception.SerializationException;

import eu.bridalio.logger.Logger;

import java.math.BigDecimal;

import org.json.simple.JSONArray;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

public class PrimitiveParser {

    static public boolean parseBoolean(String booleanToParse) throws SerializationException {
        // Only the words true and false pass, in any letter case: "TRUE" gives true, while "yes",
        // "1" or null throw. Boolean.valueOf is itself case-insensitive, so the check only adds
        // the rejection.
        if (("true".equalsIgnoreCase(booleanToParse)) || ("false".equalsIgnoreCase(booleanToParse))) {
            return Boolean.valueOf(booleanToParse);
        } else {
            throw new SerializationException(new StringBuffer()
                .append("Unable to parse [").append(booleanToParse).append("] to boolean.")
                .toString());
        }
    }

    static public boolean parseBoolean(Object booleanToParse) throws SerializationException {
        // Null means false rather than an error. Any other object goes through its toString, so
        // Boolean.TRUE and the string "True" both give true.
        return (booleanToParse != null ? parseBoolean(booleanToParse.toString()) : false);
    }

    static public BigDecimal parseBigDecimal(Object bigDecimal, BigDecimal defaultValue) {
        try {
            // Null is passed on and rejected by parseBigDecimal(String). So null, like text such
            // as "abc", yields defaultValue after a warning is logged.
            String booleanAsString = (bigDecimal != null ? bigDecimal.toString() : null);
            return parseBigDecimal(booleanAsString);
        } catch (SerializationException e) {
            Logger.writeMessage(new StringBuffer().append("parseBigDecimal [value=").append(bigDecimal).append("] failed, return defaultValue=").append(defaultValue).toString(), "PARSER", Logger.WARN, e);
            return defaultValue;
        }
    }

    static public String parseString(Object string) {
        return string != null ? string.toString() : "";
    }

    static public BigDecimal parseBigDecimal(String numberToParse) throws SerializationException {
        if (numberToParse == null) {
            throw new SerializationException("Unable to parse [null] to BigDecimal.");
        }
        
        try {
            // Accepts BigDecimal's own syntax, including signs, decimals and exponents such as
            // "1.5E3". Surrounding spaces cause NumberFormatException.
            return new BigDecimal(numberToParse);
        } catch (NumberFormatException e) {
            throw new SerializationException(new StringBuffer()
                    .append("Unable to parse [").append(numberToParse).append("] to BigDecimal.")
                    .toString(), e);
        }
    }

    static public byte[] parseByteArray(String arrayToParse) throws SerializationException {
        byte[] result;
        
        if (arrayToParse == null) {
            throw new SerializationException("Unable to parse [null] to byte[].");
        }
        
        try {
            // Expects a JSON array of integers, e.g. "[1, 300, -1]". json-simple returns integral
            // numbers as Long, and byteValue keeps the low eight bits, so 300 becomes 44 and -1
            // stays -1. A non-array top level, or a non-integral element such as 1.5, ends in
            // ClassCastException.
            JSONArray parsedArray = (JSONArray)JSONValue.parseWithException(arrayToParse);
            result = new byte[parsedArray.size()];
            
            for (int i = 0; i < parsedArray.size(); i++) {
                result[i] = ((Long)parsedArray.get(i)).byteValue();
            }
            
            return result;
        } catch (ParseException e) {
            throw new SerializationException("Parsed value is not an array.", e);
        } catch (ClassCastException e) {
            throw new SerializationException("Unable to parse response to byte[].");
        }
    }

    static public int parseInteger(Object parsedInteger) throws SerializationException {
        try {
            // Going through toString means both a Long and a numeric string work. A value outside
            // int range, or a decimal such as "2.0", throws.
            return parsedInteger == null ? 0 : Integer.parseInt(parsedInteger.toString());
        } catch (NumberFormatException e) {
            throw new SerializationException("Parsed value is not an integer.", e);
        }
    }

    static public long parseLong(Object parsedLong) throws SerializationException {
        try {
            return parsedLong == null ? 0 : Long.parseLong(parsedLong.toString());
        } catch (NumberFormatException e) {
            throw new SerializationException("Parsed value is not a long.", e);
        }
    }
    
    static public int tryParseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
    
}
