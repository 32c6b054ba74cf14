package com.bridalio.terminal.services.terminal;

/**
 * Fixed set of seven feature type constants named by strings, closed by the private constructor.
 * Equality ignores case, which is how an accounting feature is recognised when accounting settings
 * are read from a terminal's features.
 */
public final class FeatureType {

    public final static FeatureType AUTHENTICATION = new FeatureType("Authentication");
    public final static FeatureType APPLICATION = new FeatureType("Application");
    public final static FeatureType ACCOUNTING = new FeatureType("Accounting");
    public final static FeatureType PAYMENT = new FeatureType("Payment");
    public final static FeatureType SCAN = new FeatureType("Scan");
    public final static FeatureType COPY = new FeatureType("Copy");
    public final static FeatureType BILLING_CODES = new FeatureType("BillingCodes");

    private String value;

    private FeatureType(String name) {
        value = name;
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeatureType featureType = (FeatureType) o;

        // value is used without a null check here and in hashCode; each constant sets it to a
        // non-null name.
        return value.equalsIgnoreCase(featureType.value);

    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
