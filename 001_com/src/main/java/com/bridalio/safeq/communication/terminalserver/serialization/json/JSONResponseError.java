/*
 * Converts ResponseErrorMessage to and from a JSON object holding the message, the exception type
 * and the stack trace. serialize writes all three keys. parse reads the text, insists on the
 * message and the stack trace, and lets the exception type be absent.
 */
package com.bridalio.safeq.communication.terminalserver.serialization.json;

import com.bridalio.safeq.communication.entity.ResponseErrorMessage;
import com.bridalio.safeq.communication.exception.SerializationException;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

public class JSONResponseError {
    private static final String MESSAGE_ATTRIBUTE = "Message";
    private static final String EXCEPTION_TYPE_ATTRIBUTE = "ExceptionType";
    private static final String STACK_TRACE_ATTRIBUTE = "StackTrace";

    private static final String requiredAttributes[] = new String[] { MESSAGE_ATTRIBUTE, EXCEPTION_TYPE_ATTRIBUTE, STACK_TRACE_ATTRIBUTE };

    @SuppressWarnings("unchecked")
    public static JSONObject serialize(ResponseErrorMessage errorMessage) {
        JSONObject json = new JSONObject();

        json.put(MESSAGE_ATTRIBUTE, errorMessage.getMessage());
        json.put(EXCEPTION_TYPE_ATTRIBUTE, errorMessage.getExceptionType());
        json.put(STACK_TRACE_ATTRIBUTE, errorMessage.getStackTrace());

        return json;
    }

    public static ResponseErrorMessage parse(String serializedObject) throws SerializationException {
        JSONObject json;
        try {
            json = (JSONObject) JSONValue.parseWithException(serializedObject);
            // Message and StackTrace must both be present.
            Object messageValue = json.get(MESSAGE_ATTRIBUTE);
            Object stackTraceValue = json.get(STACK_TRACE_ATTRIBUTE);
            if (messageValue == null || stackTraceValue == null) {
                // This exception is not a ParseException, so it passes the catch below and reaches
                // the caller unchanged.
                throw new SerializationException("Missing " + MESSAGE_ATTRIBUTE + " or " + STACK_TRACE_ATTRIBUTE + " attribute in ResponseErrorMessage. Object to parse: " + serializedObject);
            }
            String message = messageValue.toString();
            String stackTrace = stackTraceValue.toString();
            Object exceptionType = json.get(EXCEPTION_TYPE_ATTRIBUTE);
            // A missing ExceptionType becomes null rather than an empty string.
            String remoteExceptionType = exceptionType == null ? null : exceptionType.toString();

            // The constructor takes the stack trace before the exception type, the reverse of the
            // key order used by serialize.
            return new ResponseErrorMessage(message, stackTrace, remoteExceptionType);
        } catch (ParseException e) {
            throw new SerializationException("Unable to parse serialized object to ResponseErrorMessage. Object to parse: " + serializedObject, e);
        }
    }

}
