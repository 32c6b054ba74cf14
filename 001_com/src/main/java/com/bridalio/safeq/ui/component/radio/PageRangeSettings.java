/*
 * Carries the highest allowed end page and the default start and end pages for a page range. The
 * constructor stores all three values as given, so the field initializers of 1 and 9999 are always
 * replaced.
 */
package com.bridalio.safeq.ui.component.radio;

public class PageRangeSettings {

    /**
     * Named bounds for a page range, 1 to 9999, that callers can use when building these settings.
     */
    public static final int PAGE_RANGE_MAX_DEFAULT = 9999;
    public static final int PAGE_RANGE_MIN_DEFAULT = 1;

    private int maxValueTo = PAGE_RANGE_MAX_DEFAULT;
    private int defaultValueFrom = PAGE_RANGE_MIN_DEFAULT;
    private int defaultValueTo = PAGE_RANGE_MAX_DEFAULT;

    public PageRangeSettings(int maxValueTo, int defaultValueFrom, int defaultValueTo) {
        this.maxValueTo = maxValueTo;
        this.defaultValueFrom = defaultValueFrom;
        this.defaultValueTo = defaultValueTo;
    }

    public int getMaxValueTo() {
        return maxValueTo;
    }

    public int getDefaultValueFrom() {
        return defaultValueFrom;
    }

    public int getDefaultValueTo() {
        return defaultValueTo;
    }

    public String toString() {
        return "PageRangeSettings{" +
            "maxValueTo: [" + maxValueTo + "]" +
            ", defaultValueFrom: [" + defaultValueFrom + "]" +
            ", defaultValueTo: [" + defaultValueTo + "]" +
            '}';
    }
}
