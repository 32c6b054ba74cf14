/*
 * Turns a server error response about a scan parameter into a localized LCD message.
 * getErrorMessage takes the parameter name from the first message parameter and maps the message
 * key to a ScanValidationError constant. It then picks the matching text resource and attaches the
 * parameter name under SCAN_PARAM.
 */
package com.bridalio.safeq.scan;

import com.bridalio.terminal.jobs.UserMessage;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import jp.co.ricoh.dsdk.panel.Text;

import org.apache.commons.lang.Validate;

/**
 * Exception indicates that any {@code ScanParameter} has invalid value.
 *
 */
public class InvalidParameterException extends Exception {

    private static final Log log = LoggerFactory.getLogger("InvalidParameterException");
    private UserMessage userMessage;

    /**
     * Creates new instance with details resolved from error response.
     * @param userMessage user message from servers error response.
     */
    public InvalidParameterException(UserMessage userMessage) {
        // Validate.notNull throws IllegalArgumentException for null, so the other methods use
        // userMessage without a null check.
        Validate.notNull(userMessage);
        this.userMessage = userMessage;
    }
    
    /**
     * Returns error message to show on LCD.
     * @return error message to show on LCD.
     */
    public Text getErrorMessage() {
        String parameter = getParameterName();
        ScanValidationError scanValidationError = getScanValidationError(parameter);
        return getErrorMessage(scanValidationError, parameter);
    }

    /**
     * Any error not matched gets "txtParameterErrorUnknown", including null when the key could not
     * be mapped; constant.equals(null) returns false, so a null error does not throw here.
     */
    private Text getErrorMessage(ScanValidationError scanValidationError, String parameter) {
        Text messageText;
        if (ScanValidationError.PARAMETER_REQUIRED.equals(scanValidationError)) {
            messageText = new Text("txtParameterRequired");
        } else if (ScanValidationError.PARAMETER_NOT_NUMERIC.equals(scanValidationError)) {
            messageText = new Text("txtParameterNotNumeric");
        } else if (ScanValidationError.PARAMETER_NOT_DATE.equals(scanValidationError)) {
            messageText = new Text("txtParameterNotDate");
        } else if (ScanValidationError.PARAMETER_NOT_BOOLEAN.equals(scanValidationError)) {
            messageText = new Text("txtParameterNotBoolean");
        } else if (ScanValidationError.PARAMETER_NOT_EMAIL.equals(scanValidationError)) {
            messageText = new Text("txtParameterNotEmail");
        } else {
            messageText = new Text("txtParameterErrorUnknown");
        }
        messageText.addReplace("SCAN_PARAM", parameter);
        return messageText;
    }

    private ScanValidationError getScanValidationError(String parameter) {
        ScanValidationError scanValidationError = null;
        try {
            // valueOf needs the exact constant name. A key that names no ScanValidationError
            // constant throws IllegalArgumentException, which is logged and leaves the result
            // null.
            scanValidationError = ScanValidationError.valueOf(userMessage.getKey());
        } catch (IllegalArgumentException e) {
            log.error(
                    "The value parameter of parameter [" + parameter + "] caused error [" + userMessage + "]", e);
        }
        return scanValidationError;
    }

    private String getParameterName() {
        String parameter = "unknown";
        // With no parameters in the response the name stays "unknown", so SCAN_PARAM still
        // receives a value.
        if (userMessage.getParameters().length > 0) {
            parameter = userMessage.getParameters()[0];
        }
        return parameter;
    }

}
