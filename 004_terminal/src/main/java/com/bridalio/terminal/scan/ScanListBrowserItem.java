/*
 * Name and value pair for one entry of a list browser page; equality and hashing use those two
 * strings only and ignore base model state.
 */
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

    public String toString() {
        return "{name=[" + name + "]," +
                "value=[" + value + "],[" +
                super.toString() + "]}";
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScanListBrowserItem that = (ScanListBrowserItem) o;

        // Two items match when their names are equal or both null, and their values are equal or
        // both null.
        return (name == null ? that.name == null : name.equals(that.name))
                && (value == null ? that.value == null : value.equals(that.value));
    }

    public int hashCode() {
        // Example: name "a" and value null give 97 * 31 + 0 = 3007.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
