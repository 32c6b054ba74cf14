/*
 * Defines the eleven punching options as singleton constants with codes 0 to 10, each carrying a
 * name and a resource key. valueOf(int) maps a code through a switch and throws
 * IllegalArgumentException outside 0 to 10. equals compares codes only, and hashCode mixes the
 * code with the name. values() builds a new array on each call and lists UNKNOWN before NONE, so
 * array position does not match the numeric code.
 */
package com.bridalio.safeq.jobs.entity;

import eu.bridalio.LocalizableEnum;

/**
 * All available punching types.
 * 
 */
public final class Punching extends LocalizableEnum {


	/**
	 * These codes must stay in step with the switch cases in valueOf(int); a new constant needs
	 * its own case, or it can never be parsed.
	 */
	public static final Punching NONE = new Punching( 0, "NONE", "lblNone" );
	public static final Punching UNKNOWN = new Punching( 1, "UNKNOWN", "lblUnknown" );
	public static final Punching LEFT_TWO = new Punching( 2, "LEFT_TWO", "lblPLeftTwo" );
	public static final Punching LEFT_THREE = new Punching( 3, "LEFT_THREE", "lblPLeftThree" );
	public static final Punching LEFT_FOUR = new Punching( 4, "LEFT_FOUR", "lblPLeftFour" );
	public static final Punching RIGHT_TWO = new Punching( 5, "RIGHT_TWO", "lblPRightTwo" );
	public static final Punching RIGHT_THREE = new Punching( 6, "RIGHT_THREE", "lblPRightThree" );
	public static final Punching RIGHT_FOUR = new Punching( 7, "RIGHT_FOUR", "lblPRightFour" );
	public static final Punching TOP_TWO = new Punching( 8, "TOP_TWO", "lblPTopTwo" );
	public static final Punching TOP_THREE = new Punching( 9, "TOP_THREE", "lblPTopThree" );
	public static final Punching TOP_FOUR = new Punching( 10, "TOP_FOUR", "lblPTopFour" );

	private static final long serialVersionUID = 1010070623447468084L;

	private final String name;

	private final int value;

	private final String resourceKey;

	private Punching( int value, String name, String resourceKey ) {
		this.value = value;
		this.name = name;
		this.resourceKey = resourceKey;
	}

	/**
	 * For example, 6 returns RIGHT_THREE and 11 throws.
	 */
	public static Punching valueOf ( int value ) {
		
		switch ( value ) {
			case 0: {
				return NONE;
			}
			case 1: {
				return UNKNOWN;
			}
			case 2: {
				return LEFT_TWO;
			}
			case 3: {
				return LEFT_THREE;
			}
			case 4: {
				return LEFT_FOUR;
			}
			case 5: {
				return RIGHT_TWO;
			}
			case 6: {
				return RIGHT_THREE;
			}
			case 7: {
				return RIGHT_FOUR;
			}
			case 8: {
				return TOP_TWO;
			}
			case 9: {
				return TOP_THREE;
			}
			case 10: {
				return TOP_FOUR;
			}
			// The message embeds Punching.class, so it reads "class
			// com.bridalio.safeq.jobs.entity.Punching".
			default : throw new IllegalArgumentException( "Cannot parse into an element of " + Punching.class + " : '" + value + "'" ); 
		}

	}

	public int getValue () {
		return value;
	}


	public String getName () {
		return name;
	}

	public String getResourceKey () {
		return resourceKey;
	}

	/**
	 * Builds a fresh array on each call, so changing one caller's array does not affect another's.
	 */
	public LocalizableEnum[] values () {
		return new LocalizableEnum[] {
			UNKNOWN,
			NONE,
			LEFT_TWO,
			LEFT_THREE,
			LEFT_FOUR,
			RIGHT_TWO,
			RIGHT_THREE,
			RIGHT_FOUR,
			TOP_TWO,
			TOP_THREE,
			TOP_FOUR
		};
		
	}

	/**
	 * Returns only NONE, unlike the full list from values().
	 */
	public LocalizableEnum[] incompatibleValue () {
		return new LocalizableEnum[] { Punching.NONE };
	}



	public boolean equals ( Object other ) {
		boolean result = ( other instanceof Punching );
		if ( result ) {
			result = value == ( (Punching) other ).getValue();
		}
		return result;
	}

	public int hashCode () {
		// The hash is 39 times the code plus the name's hash. Equal codes mean the same constant
		// and name here, so equal objects hash alike.
		int result = value;
		result = 39 * result + ( name != null ? name.hashCode() : 0 );
		return result;
	}

	public String toString () {
		return new StringBuffer().append( "Punching{" ).append( "name: [" ).append( name ).append( "]" ).append( ", value: [" ).append( value ).append( "]" )
				.append( '}' ).toString();
	}
}
