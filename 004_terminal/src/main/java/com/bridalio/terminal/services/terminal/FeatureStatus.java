package com.bridalio.terminal.services.terminal;

/**
 * Fixed set of four feature status constants named by strings; the private constructor keeps the
 * set closed. Equality ignores case.
 */
public final class FeatureStatus {
    public final static FeatureStatus INSTALLED = new FeatureStatus("Installed");
    public final static FeatureStatus FAILED = new FeatureStatus("Failed");
    public final static FeatureStatus CHANGE_IN_PROGRESS = new FeatureStatus("ChangeInProgress");
    public final static FeatureStatus UNKNOWN = new FeatureStatus("Unknown");

    private String name;

    private FeatureStatus(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeatureStatus that = (FeatureStatus) o;

        // Names are compared ignoring case; the four constants differ by more than case, so any
        // two equal constants also share a hash.
        return name != null ? name.equalsIgnoreCase(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
