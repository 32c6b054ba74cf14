/*
 * Class-based enumeration of nine workflow parameter types, each a shared constant keyed by a name
 * string. fromValue looks a name up among them, and the private constructor keeps the set closed.
 */
package com.bridalio.terminal.scan;

public class ScanWorkflowParameterTypeEnum {

    private static final String ID_UNDEFINED = "Undefined";
    private static final String ID_STRING = "String";
    private static final String ID_NUMERIC = "Numeric";
    private static final String ID_BOOLEAN = "Boolean";
    private static final String ID_DATE = "Date";
    private static final String ID_SELECT = "Select";
    private static final String ID_EMAIL = "Email";
    private static final String ID_TEXT = "Text";
    private static final String ID_FOLDER = "Folder";

    public static final ScanWorkflowParameterTypeEnum UNDEFINED = new ScanWorkflowParameterTypeEnum(ID_UNDEFINED);
    public static final ScanWorkflowParameterTypeEnum STRING = new ScanWorkflowParameterTypeEnum(ID_STRING);
    public static final ScanWorkflowParameterTypeEnum NUMERIC = new ScanWorkflowParameterTypeEnum(ID_NUMERIC);
    public static final ScanWorkflowParameterTypeEnum BOOLEAN = new ScanWorkflowParameterTypeEnum(ID_BOOLEAN);
    public static final ScanWorkflowParameterTypeEnum DATE = new ScanWorkflowParameterTypeEnum(ID_DATE);
    public static final ScanWorkflowParameterTypeEnum SELECT = new ScanWorkflowParameterTypeEnum(ID_SELECT);
    public static final ScanWorkflowParameterTypeEnum EMAIL = new ScanWorkflowParameterTypeEnum(ID_EMAIL);
    public static final ScanWorkflowParameterTypeEnum TEXT = new ScanWorkflowParameterTypeEnum(ID_TEXT);
    public static final ScanWorkflowParameterTypeEnum FOLDER = new ScanWorkflowParameterTypeEnum(ID_FOLDER);
    /**
     * Lookup table for fromValue, searched in this order; a new constant must be added here too
     * before fromValue can find it.
     */
    private static final ScanWorkflowParameterTypeEnum[] values = {UNDEFINED, STRING, NUMERIC, BOOLEAN, DATE,
            SELECT, EMAIL, TEXT, FOLDER};

    /**
     * Name used for matching and printing, set once by the constructor.
     */
    private String value;

    public static ScanWorkflowParameterTypeEnum fromValue(String name) {
        for (int i = 0; i < values.length; i++) {
            // Case-insensitive, so "folder" returns FOLDER; a null name matches nothing and falls
            // through to the exception.
            if (values[i].getValue().equalsIgnoreCase(name)) {
                return values[i];
            }
        }
        throw new IllegalArgumentException("Unsupported parameter type: " + name);
    }

    private ScanWorkflowParameterTypeEnum(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        // Returns the bare name, such as Numeric, not a labeled form.
        return value;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ScanWorkflowParameterTypeEnum that = (ScanWorkflowParameterTypeEnum) obj;
        // Ignores case; since only the nine constants exist, this matches only the same constant.
        return this.value.equalsIgnoreCase(that.value);

    }

    public int hashCode() {
        // Example: "Date" hashes to 2122702, so the result is 35 * 2122702 + 5 = 74294575.
        return 35 * value.hashCode() + 5;
    }
}
