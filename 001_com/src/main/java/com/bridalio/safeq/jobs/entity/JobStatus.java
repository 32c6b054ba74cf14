/*
 * Defines nine job life-cycle states as singleton constants with codes 0 to 8 and a name.
 * valueOf(int) and valueOf(String) scan VALUES and throw IllegalArgumentException on no match.
 * equals compares codes only, and toString returns the name, which is also the text
 * valueOf(String) accepts.
 */
package com.bridalio.safeq.jobs.entity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Extent of the life cycle of a print job.
 * 
 */
public final class JobStatus {

	public static final JobStatus UNKNOWN = new JobStatus( 0, "UNKNOWN" );

	public static final JobStatus ACCEPTED = new JobStatus( 1, "ACCEPTED" );

	public static final JobStatus PRINTED = new JobStatus( 2, "PRINTED" );

	/**
	 * The name differs from the field: valueOf("PRINTING_IN_PROGRESS") finds this state, while
	 * "PRINT_IN_PROGRESS" throws.
	 */
	public static final JobStatus PRINT_IN_PROGRESS = new JobStatus( 3, "PRINTING_IN_PROGRESS" );

	public static final JobStatus REQUEUED = new JobStatus( 4, "REQUEUED" );

	public static final JobStatus CANCELLED = new JobStatus( 5, "CANCELLED" );

	public static final JobStatus PRINT_OPERATION_ERROR = new JobStatus( 6, "PRINT_OPERATION_ERROR" );

	/**
	 * This state is likewise parsed by name as "SECURITY_VIOLATED", not "SECURITY_VIOLATION".
	 */
	public static final JobStatus SECURITY_VIOLATION = new JobStatus( 7, "SECURITY_VIOLATED" );

	public static final JobStatus REJECTED = new JobStatus( 8, "REJECTED" );

	private static final JobStatus[] fValues = {
		UNKNOWN,
		ACCEPTED,
		PRINTED,
		PRINT_IN_PROGRESS,
		REQUEUED,
		CANCELLED,
		PRINT_OPERATION_ERROR,
		SECURITY_VIOLATION,
		REJECTED
	};

	public static final List VALUES = Collections.unmodifiableList( Arrays.asList( fValues ) );
	
	private final String name;

	private final int value;

	private JobStatus( int value, String name ) {
		this.value = value;
		this.name = name;
	}

	/**
	 * The scan ignores case, and a null name throws NullPointerException.
	 */
	@SuppressWarnings("hiding")
	public static JobStatus valueOf ( String name ) {
		Iterator itr = VALUES.iterator();
		while ( itr.hasNext() ) {
			JobStatus status = (JobStatus) itr.next();
			if ( name.equalsIgnoreCase(status.name) ) {
				return status;
			}
		}
		throw new IllegalArgumentException( "Cannot parse into an element of JobStatus : '" + name + "'" );
	}

	/**
	 * Codes come from the constructor calls above: 5 yields CANCELLED, while 9 or -1 throws.
	 */
	@SuppressWarnings("hiding")
	public static JobStatus valueOf ( int value ) {
		Iterator itr = VALUES.iterator();
		while ( itr.hasNext() ) {
			JobStatus status = (JobStatus) itr.next();
			if ( status.getValue() == value ) {
				return status;
			}
		}
		throw new IllegalArgumentException( "Cannot parse into an element of JobStatus : '" + value + "'" );
	}
	

	public int getValue () {
		return ( this.value );
	}

	public boolean equals ( Object other ) {
		boolean result = ( other instanceof JobStatus );
		if ( result ) {
			result = value == ( (JobStatus) other ).getValue();
		}
		return result;
	}

	public int hashCode () {
		// Mixes the code and the name with a factor of 41. Each code belongs to one constant with
		// one fixed name, so instances that are equal by code hash alike.
		int result = value;
		result = 41 * result + ( name != null ? name.hashCode() : 0 );
		return result;
	}

	public String toString() {
		return name;
	}
	
}
