/*
 * Holds the default and the maximum for an IntSwitcher, with -1 meaning the default is not set.
 */
package com.bridalio.safeq.ui.component.radio;

public class IntSwitcherSettings {

    /**
     * A default of -1 makes the switcher show an empty field and start counting from
     * DEFAULT_MIN_RANGE.
     */
    public static final int UNSET_VALUE = -1;
    public static final int DEFAULT_MIN_RANGE = 1;

    private int maxValue = IntSwitcherSettings.UNSET_VALUE;
    private int defaultValue = IntSwitcherSettings.UNSET_VALUE;

    public IntSwitcherSettings(int defaultValue, int maxValue) {
        this.defaultValue = defaultValue;
        this.maxValue = maxValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public String toString() {
        return "IntSwitcherSettings{" +
            "maxValue: [" + maxValue + "]" +
            ", defaultValue: [" + defaultValue + "]" +
            '}';
    }
}
