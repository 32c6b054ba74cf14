/*
 * String constants for the file types and the default file name. The file types are built by
 * concatenation, so SINGLE_PDF equals "SINGLE_PDF", which matches the literals FileData accepts
 * and EvenPageRotationLogic compares.
 */
package com.bridalio.safeq.scan.framework;

/**
 * <p/>
 * Contains constants related for file data attributes.
 *
 */
public interface FileDataAttributeConsts {
    // File type
    static final String SINGLE = "SINGLE";
    static final String SINGLE_TIFF_JPEG = SINGLE + "_TIFF_JPEG";
    static final String SINGLE_PDF = SINGLE + "_PDF";
    static final String SINGLE_EXTENSION1 = SINGLE + "_EXTENSION1";
    static final String SINGLE_EXTENSION2 = SINGLE + "_EXTENSION2";

    static final String MULTI = "MULTI";
    static final String MULTI_TIFF = MULTI + "_TIFF";
    static final String MULTI_PDF = MULTI + "_PDF";
    static final String MULTI_EXTENSION1 = MULTI + "_EXTENSION1";
    static final String MULTI_EXTENSION2 = MULTI + "_EXTENSION2";

    // Default filename
    static final String DEFAULT_FILENAME = "DEFAULT_FILENAME";

}
