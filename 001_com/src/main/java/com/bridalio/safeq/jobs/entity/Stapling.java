/*
 * Defines seven stapling options as singleton constants with codes 0 to 6, each with a name and a
 * resource key. valueOf(int) maps a code through a switch and throws IllegalArgumentException for
 * any other number. equals requires the exact same class and the same code, and the name takes no
 * part.
 */
package com.bridalio.safeq.jobs.entity;

import eu.bridalio.LocalizableEnum;

/**
 * Stapling types.
 * 
 */
public final class Stapling extends LocalizableEnum {
	
	
	/**
	 * These codes must match the cases in valueOf(int).
	 */
	public final static Stapling NONE = new Stapling( 0, "NONE", "lblNone" );
	public final static Stapling UNKNOWN = new Stapling( 1, "UNKNOWN", "lblUnknown" );
	public final static Stapling LEFT_TOP = new Stapling( 2, "LEFT_TOP", "lblLeftTop" );
	public final static Stapling RIGHT_TOP = new Stapling( 3, "RIGHT_TOP", "lblRightTop" );
	public final static Stapling LEFT_TWO = new Stapling( 4, "LEFT_TWO", "lblLeftTwo" );
	public final static Stapling TOP_TWO = new Stapling( 5, "TOP_TWO", "lblTopTwo" );
	public final static Stapling RIGHT_TWO = new Stapling( 6, "RIGHT_TWO", "lblRightTwo" );

	private static final long serialVersionUID = 4056464668600363357L;

	private final String name;

	private final int value;

	private final String resourceKey;

	private Stapling ( int value, String name, String resourceKey ) {
		this.value = value;
		this.name = name;
		this.resourceKey = resourceKey;
	}

	/**
	 * For example, 4 returns LEFT_TWO, while 7 or -1 throws.
	 */
	public static Stapling valueOf ( int value ) {
		switch ( value ) {
			case 0: {
				return NONE;
			}
			case 1: {
				return UNKNOWN;
			}
			case 2: {
				return LEFT_TOP;
			}
			case 3: {
				return RIGHT_TOP;
			}
			case 4: {
				return LEFT_TWO;
			}
			case 5: {
				return TOP_TWO;
			}
			case 6: {
				return RIGHT_TWO;
			}
			default: {
				throw new IllegalArgumentException( "Cannot parse into an element of " + Stapling.class + " : '" + value + "'" );
			}
		}
	}

	public int getValue () {
		return ( this.value );
	}

	public String getResourceKey () {
		return resourceKey;
	}

	public LocalizableEnum[] values () {
		// Builds a new array on each call. Its order differs from the codes: UNKNOWN comes before
		// NONE, and RIGHT_TWO (6) comes before TOP_TWO (5).
		return new LocalizableEnum[] { UNKNOWN, NONE, LEFT_TOP, RIGHT_TOP, LEFT_TWO, RIGHT_TWO, TOP_TWO };
	}

	public LocalizableEnum[] incompatibleValue () {
		return new LocalizableEnum[] { Binding.NONE };
	}

	public String getName () {
		return name;
	}

	public boolean equals ( Object o ) {
	    if ( this == o ) return true;
	    if ( o == null || getClass() != o.getClass() ) return false;
	
	    Stapling stapling = (Stapling) o;
	
	    if ( value != stapling.value ) return false;


	    return true;
	}

	public int hashCode () {
		int result;
		// Multiplies the name hash by 31 and adds the code. Each code has only one name, so equal
		// instances get equal hashes.
		result = ( name != null ? name.hashCode() : 0 );
		result = 31 * result + value;
		return result;
	}

	public String toString () {
		return new StringBuffer().append( "Stapling{" ).append( "name: [" ).append( name ).append( "]" ).append( ", value: [" ).append( value ).append( "]" )
				.append( '}' ).toString();
	}
}
