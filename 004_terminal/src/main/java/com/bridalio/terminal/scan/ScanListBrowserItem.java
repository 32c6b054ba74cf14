package com.bridalio.terminal.scan;

import com.bridalio.terminal.SqtaModelBase;

public class ScanListBrowserItem
        extends SqtaModelBase {
    private String name;
    private String value;

    public ScanListBrowserItem() {
    }

    public ScanListBrowserItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * The base model's own string form is appended after name and value.
     */
    public String toString() {
        return "{name=[" + name + "]," +
                "value=[" + value + "],[" +
                super.toString() + "]}";
    }

    /**
     * Compares only name and value. Fields inherited from the base model do not take part.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScanListBrowserItem that = (ScanListBrowserItem) o;

        return name.equals(that.name) && value.equals(that.value);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
