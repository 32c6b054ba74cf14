/*
 * Defines a fixed set of named validation errors in the type-safe enum style. Each constant wraps
 * one name string, VALUES lists the five constants in declaration order, valueOf maps a name back
 * to its constant, and equality and hashing go by that name.
 */
package com.bridalio.safeq.scan;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ScanValidationError {

	/** Use when the data are not filled in but required */
	public static final ScanValidationError PARAMETER_REQUIRED = new ScanValidationError("ParameterRequired");
	/** Use when the number is required */
	public static final ScanValidationError PARAMETER_NOT_NUMERIC = new ScanValidationError("ParameterNotNumeric");
	/** Use when the date/time is required */
	public static final ScanValidationError PARAMETER_NOT_DATE = new ScanValidationError("ParameterNotDate");
	/** Use when the boolean is required */
	public static final ScanValidationError PARAMETER_NOT_BOOLEAN = new ScanValidationError("ParameterNotBoolean");
	/** Use when the email is required */
	public static final ScanValidationError PARAMETER_NOT_EMAIL = new ScanValidationError("ParameterNotEmail");

	private final String fName;

    /**
     * Declared after the five constants so that static initialization, which runs in textual
     * order, has already created them when this array is filled; VALUES wraps the array in a
     * read-only list.
     */
    private static final ScanValidationError[] fValues = {PARAMETER_REQUIRED,PARAMETER_NOT_NUMERIC,PARAMETER_NOT_DATE,PARAMETER_NOT_BOOLEAN,PARAMETER_NOT_EMAIL};
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(fValues));

	public ScanValidationError(String name) {
        fName = name;
    }

    /**
     * Walks VALUES comparing names ignoring case, so "parameternotdate" returns
     * PARAMETER_NOT_DATE; an unknown or null name matches nothing and ends in
     * IllegalArgumentException.
     */
    public static ScanValidationError valueOf(String name) {
        for (Iterator iter = VALUES.iterator(); iter.hasNext();) {
            ScanValidationError element = (ScanValidationError) iter.next();
            if (element.fName.equalsIgnoreCase(name)) {
                return element;
            }
        }
        throw new IllegalArgumentException("Cannot parse into an element of ScanValidationError : '" + name +"'");
    }

	/**
	 * Compares names case-sensitively, so an instance built through the public constructor with
	 * the same name as a constant equals that constant.
	 */
	public boolean equals(Object obj) {
       return obj!=null && (obj instanceof ScanValidationError) && fName.equals(((ScanValidationError)obj).fName);
    }

    public int hashCode() {
        return fName.hashCode();
    }

    public String toString() {
        return fName;
    }
}
