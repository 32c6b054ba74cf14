/*
 * Holds one scan workflow parameter as read-only data. It has a no-argument constructor and
 * getters only, with no setters, so something outside this class must fill the fields. toString
 * prints all seven fields.
 */
package com.bridalio.terminal.scan;

/**
 * One parameter of a scan workflow detail. isUser tells whether the user fills it in; valueLabel
 * is the shown form of the default value.
 */
public class ScanWorkflowParameter {

    private String name;
    private String label;
    private ScanWorkflowParameterTypeEnum type;
    private boolean required;
    /**
     * Exposed through getIsUser, not isUser or isIsUser, so callers must use that getter name.
     */
    private boolean isUser;
    /**
     * valueLabel and defaultValue are separate strings, and neither getter derives one from the
     * other.
     */
    private String valueLabel;
    private String defaultValue;

    public ScanWorkflowParameter() {
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public ScanWorkflowParameterTypeEnum getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean getIsUser() {
        return isUser;
    }

    public String getValueLabel() {
        return valueLabel;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String toString() {
        return "ScanWorkflowParameter{" +
                "name='" + name + '\'' +
                ", label='" + label + '\'' +
                ", type=" + type +
                ", required=" + required +
                ", isUser=" + isUser +
                ", valueLabel='" + valueLabel + '\'' +
                ", defaultValue='" + defaultValue + '\'' +
                '}';
    }
}
