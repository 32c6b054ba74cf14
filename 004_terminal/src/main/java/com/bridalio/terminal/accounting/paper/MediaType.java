/*
 * Media types held as strings, with PLAIN and NON_STANDARD the only instances because the
 * constructor is private. Equality and hashCode compare the strings, and toString returns "Plain"
 * or "NonStandard".
 */
package com.bridalio.terminal.accounting.paper;

/**
 * Type for the media of the printed paper.
 */
public class MediaType {
    public static final MediaType PLAIN = new MediaType("Plain");
    public static final MediaType NON_STANDARD = new MediaType("NonStandard");
    private String value;

    /**
     * Private, so no code outside this class can add media types beyond the two constants.
     */
    private MediaType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MediaType mediaType = (MediaType) o;
        return getValue() != null ? getValue().equals(mediaType.getValue()) : mediaType.getValue() == null;
    }

    @Override
    public int hashCode() {
        return getValue() != null ? getValue().hashCode() : 0;
    }

    @Override
    public String toString() {
        return value;
    }
}
