package com.bridalio.safeq.scan;

import com.bridalio.terminal.scan.ScanListBrowserItem;
import com.bridalio.terminal.scan.ScanWorkflowParameter;

import org.apache.commons.lang.Validate;

/**
 * Class holding value of {@link ScanParameter}.
 */
public class ScanParameterValue {

    private String label;
    private String value;

    /**
     * Private, so instances come only from getDefaultFrom and then change only through update.
     */
    private ScanParameterValue(String label, String value) {
        this.label = label;
        this.value = value;
    }

    /**
     * Method allows to replace label and value of this parameter value with content of the supplied list item
     * @param listItem {@code ScanListBrowserItem} item from folder browser or select list
     */
    public void update(ScanListBrowserItem listItem) {
        Validate.notNull(listItem, "Parameter 'listItem' cannot be null");

        this.label = listItem.getName();
        this.value = listItem.getValue();
    }

    /**
     * Method allows to replace label and value of this parameter value with content of the whole param string
     * @param value value of this parameter.
     */
    public void update(String value) {
        Validate.notNull(value, "Parameter 'value' cannot be null");

        // A plain string serves as both label and value, so any earlier user-friendly label is
        // lost.
        this.label = value;
        this.value = value;
    }

    /**
     * Creates default parameter within default value.
     * @param parameter parameter of scan workflow.
     * @return parameter value holding default value.
     */
    public static ScanParameterValue getDefaultFrom(ScanWorkflowParameter parameter) {
        // Unlike update, this performs no null checks, so label and value are whatever the
        // workflow parameter supplies.
        return new ScanParameterValue(parameter.getValueLabel(), parameter.getDefaultValue());
    }

    /**
     * Returns label of this parameter value, which should be more user friendly alternative to actual value.
     * @return label of this parameter value, which should be more user friendly alternative to actual value.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns actual value of this parameter.
     * @return actual value of this parameter.
     */
    public String getValue() {
        return value;
    }

    public String toString() {
        return "{label=" + label + ", value=" + value + "}";
    }

}
