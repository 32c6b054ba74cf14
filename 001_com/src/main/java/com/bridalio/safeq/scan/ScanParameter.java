package com.bridalio.safeq.scan;

import com.bridalio.terminal.scan.ScanListBrowserItem;
import com.bridalio.terminal.scan.ScanWorkflowParameter;
import com.bridalio.terminal.scan.ScanWorkflowParameterTypeEnum;

import org.apache.commons.lang.Validate;

/**
 * Class which represents single scan workflow parameter.
 */
public class ScanParameter {

    private final ScanWorkflowParameter workflowParameter;
    /**
     * Created once and then mutated by setValue. getValueItem returns this same object, so holders
     * see later changes.
     */
    private final ScanParameterValue actualValue;

    /**
     * Creates new instance.
     * @param workflowParameter parameter of workflow.
     */
    public ScanParameter(ScanWorkflowParameter workflowParameter) {
        Validate.notNull(workflowParameter);
        this.workflowParameter = workflowParameter;
        // Starts from the workflow parameter's default value and its value label.
        this.actualValue = ScanParameterValue.getDefaultFrom(workflowParameter);
    }

    /**
     *  Sets boolean value.
     *  @param value boolean value to be set.
     */
    public void setValue(boolean value) {
        // A boolean is stored as the string "true" or "false", with the label equal to the value.
        setValue(String.valueOf(value));
    }

    /**
     * Sets String value.
     * @param value string value to be set.
     */
    public void setValue(String value) {
        // Replaces both label and value with the string. A null string is rejected with
        // IllegalArgumentException.
        actualValue.update(value);
    }

    /**
     * Sets {@code ScanListBrowserItem} value, typically selected from folder browser or select list.
     * @param item item of folder browser or select list.
     */
    public void setValue(ScanListBrowserItem item) {
        // Takes the label and value from the item, so the shown label may differ from the stored
        // value. A null item is rejected.
        actualValue.update(item);
    }

    /**
     * Returns {@code ScanParameterValue} associated to this parameter.
     * @return {@code ScanParameterValue} associated to this parameter.
     */
    public ScanParameterValue getValueItem() {
        return actualValue;
    }

    /**
     * Returns name of this parameter.
     * @return name of this parameter.
     */
    public String getName() {
        return workflowParameter.getName();
    }

    /**
     * Returns user friendly label of this parameter.
     * @return user friendly label of this parameter.
     */
    public String getLabel() {
        return workflowParameter.getLabel();
    }

    /**
     * Returns type of this workflow parameter.
     * @return type of this parameter.
     */
    public ScanWorkflowParameterTypeEnum getType() {
        return workflowParameter.getType();
    }

    /**
     * Determines, if value of this parameter is required or not.
     * @return {@code true}, if value of this parameter is required.
     */
    public boolean isRequired() {
        return workflowParameter.isRequired();
    }

    /**
     * Determines, if this parameter has boolean value.
     * @return {@code true}, if this parameter has boolean value.
     */
    public boolean isBoolean() {
        // The constant is placed first, so a null type gives false instead of throwing.
        return ScanWorkflowParameterTypeEnum.BOOLEAN.equals(getType());
    }

    /**
     * Determines, if this parameters value can be of some item to be selected from select list.
     * @return {@code true}, if this parameters value can be of some item to be selected from select list.
     */
    public boolean isSelectList() {
        return ScanWorkflowParameterTypeEnum.SELECT.equals(getType());
    }

    /**
     * Determines, if this parameters value can be of some item to be selected from folder browser.
     * @return {@code true}, if this parameters value can be of some item to be selected from folder browser.
     */
    public boolean isFolderBrowser() {
        return ScanWorkflowParameterTypeEnum.FOLDER.equals(getType());
    }

    /**
     * Determines, if possible values of this parameter is represented by {@link ScanListBrowserItem}s.
     * @return {@code true}, if possible values of this parameter is represented by {@link ScanListBrowserItem}s.
     */
    public boolean hasSelectItemValues() {
        // Select lists and folder browsers are the only types whose values come from
        // ScanListBrowserItem objects.
        return isSelectList() || isFolderBrowser();
    }

    public String toString() {
        return new StringBuffer()
                .append("ScanParameter {")
                .append("name=").append(getName())
                .append(", value=").append(getValueItem())
                .append(", type=").append(getType())
                .append(", required=").append(isRequired())
                .append("}").toString();
    }
}
