/*
 * Defines the print sides as three singleton constants, each pairing a numeric code, an upper-case
 * name and a resource key. Lookups by name or by code scan VALUES in SIMPLEX, DUPLEX, UNKNOWN
 * order and throw IllegalArgumentException when nothing matches, so code converting external data
 * must handle that exception. Equality rests on the numeric code alone.
 */
package com.bridalio.safeq.jobs.entity;

import eu.bridalio.LocalizableEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class JobSide extends LocalizableEnum {


	/**
	 * Codes 0, 1 and 2 are what valueOf(int) and equals compare, and the third argument is what
	 * getResourceKey returns.
	 */
	public final static JobSide SIMPLEX = new JobSide( 0, "SIMPLEX", "lblSimplex" ); //$NON-NLS-1$ //$NON-NLS-2$
	public final static JobSide DUPLEX = new JobSide( 1, "DUPLEX", "lblDuplex" ); //$NON-NLS-1$ //$NON-NLS-2$
	public final static JobSide UNKNOWN = new JobSide( 2, "UNKNOWN", "lblUnknown" ); //$NON-NLS-1$ //$NON-NLS-2$

	private static final long serialVersionUID = -2609131263591151932L;

	private final String name;

	private final int value;

	private final String resourceKey;

	/**
	 * This one array backs both VALUES and values(), and its order decides which constant a lookup
	 * meets first.
	 */
	private static final JobSide[] fValues = { SIMPLEX, DUPLEX, UNKNOWN };

	public static final List VALUES = Collections.unmodifiableList( Arrays.asList( fValues ) );

	private JobSide( int value, String name, String resourceKey ) {
		this.value = value;
		this.name = name;
		this.resourceKey = resourceKey;
	}



	/**
	 * Name matching ignores case, so "duplex" and "DUPLEX" both yield DUPLEX. A null name throws
	 * NullPointerException from equalsIgnoreCase rather than IllegalArgumentException.
	 */
	@SuppressWarnings("hiding")
	public static JobSide valueOf ( String name ) {
		Iterator itr = VALUES.iterator();
		while ( itr.hasNext() ) {
			JobSide side = (JobSide) itr.next();
			if ( name.equalsIgnoreCase( side.name ) ) {
				return side;
			}
		}
		throw new IllegalArgumentException( "Cannot parse into an element of JobStatus : '" + name + "'" );
	}

	@SuppressWarnings("hiding")
	public static JobSide valueOf ( int value ) {
		Iterator itr = VALUES.iterator();
		while ( itr.hasNext() ) {
			JobSide side = (JobSide) itr.next();
			if ( side.getValue() == value ) {
				return side;
			}
		}
		throw new IllegalArgumentException( "Cannot parse into an element of JobStatus : '" + value + "'" );
	}

	@SuppressWarnings("synthetic-access")
	public int getValue () {
		return ( this.value );
	}

	@SuppressWarnings("synthetic-access")
	public LocalizableEnum[] values () {
		return ( fValues );
	}

	/**
	 * Returns the same array as values(), so all three sides are listed.
	 */
	@SuppressWarnings("synthetic-access")
	public LocalizableEnum[] incompatibleValue () {
		return ( this.values() );
	}

	public String getName () {
		return name;
	}

	public String getResourceKey () {
		return resourceKey;
	}

	/**
	 * Only the code is compared, so any JobSide with code 1 equals DUPLEX whatever its name.
	 */
	public boolean equals ( Object other ) {
		boolean result = ( other instanceof JobSide );
		if ( result ) {
			result = value == ( (JobSide) other ).getValue();
		}
		return result;
	}

	public int hashCode () {
		int result = value;
		result = 39 * result + ( name != null ? name.hashCode() : 0 );
		return result;
	}

	public String toString () {
		return new StringBuffer().append( "JobSide{name: [" ).append( name ).append( "]" ).append( ", value: [" ).append( value ).append( "]" ).append( '}' )
				.toString();
	}

}
