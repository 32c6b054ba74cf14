/*
 * Holds one terminal feature as a type and name pair with value semantics. equals and hashCode
 * both use exactly these two fields, each compared null-safely, so two features are equal only
 * when both match.
 */
package com.bridalio.terminal.services.terminal;

/**
 * One feature installed on a terminal. For the Accounting feature the name carries its settings as
 * JSON text (see AccountingFeatureConfiguration).
 */
public class Feature {

    private FeatureType type;
    private String name;

    public Feature() {
    }

    public FeatureType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Feature feature = (Feature) o;

        if (type != null ? !type.equals(feature.type) : feature.type != null) return false;
        return name != null ? name.equals(feature.name) : feature.name == null;
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes as 31*type+name, using 0 for a null field, so equal
        // features always hash alike.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Feature{type=" + type + ", name='" + name + "'}";
    }
}
