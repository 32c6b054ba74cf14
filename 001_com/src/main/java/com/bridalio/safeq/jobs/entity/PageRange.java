/*
 * Holds a mutable first/last page pair that travels as JSON. toJSONOjbect wraps the two numbers
 * under "PageRange" with keys "FirstPage" and "LastPage". The package-private parse reads the
 * unwrapped inner object, so the caller must strip the wrapper first. A pair of zeros,
 * NULL_PAGE_RANGE, marks a range with no pages given, and both is-checks compare against it.
 */
package com.bridalio.safeq.jobs.entity;

import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.communication.terminalserver.serialization.PrimitiveParser;
import com.bridalio.safeq.communication.terminalserver.serialization.json.JSONUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

import org.json.simple.JSONObject;

/**
 * This class represents range of a document pages.
 */
public final class PageRange implements Serializable {

	private static final long serialVersionUID = 3431959911329317688L;

	private static final String JSON_FIRST_PAGE = "FirstPage";
	private static final String JSON_LAST_PAGE = "LastPage";

	/**
	 * Both pages are zero, and the no-arg constructor produces an object equal to this one.
	 */
	public static final PageRange NULL_PAGE_RANGE = new PageRange( 0, 0 ); 

	/**
	 * Position of first page of document. 
	 */
	private int firstPage;

	/**
	 * Position of last page of document. 
	 */
	private int lastPage;

	public PageRange() {
	}
	
	public PageRange( int firstPage, int lastPage ) {
		this.firstPage = firstPage;
		this.lastPage = lastPage;
	}
	
	/**
	 * Copies the two ints, and a null argument throws NullPointerException.
	 */
	public PageRange( PageRange pageRange ) {
		this.firstPage = pageRange.firstPage;
		this.lastPage = pageRange.lastPage;
	}	
	
	public int getFirstPage() {
		return firstPage;
	}

	public void setFirstPage( int firstPage ) {
		this.firstPage = firstPage;
	}

	public int getLastPage() {
		return lastPage;
	}

	public void setLastPage( int lastPage ) {
		this.lastPage = lastPage;
	}
	
	public Map toJSONOjbect() {
		JSONObject value = new JSONObject();
		value.put( JSON_FIRST_PAGE, new Integer( getFirstPage() ) );
		value.put( JSON_LAST_PAGE, new Integer( getLastPage() ) );		
		return Collections.singletonMap( "PageRange", value);
	}

	
	static PageRange parse( JSONObject jsonPageRange ) throws SerializationException {
		String[] attrs = {
			JSON_FIRST_PAGE,
			JSON_LAST_PAGE
		};
	
		JSONUtils.validateAttributes( jsonPageRange, attrs, PageRange.class );
		
		PageRange onePageRange = new PageRange();
		onePageRange.setFirstPage( PrimitiveParser.parseInteger( jsonPageRange.get( JSON_FIRST_PAGE ) ) );
		onePageRange.setLastPage( PrimitiveParser.parseInteger( jsonPageRange.get( JSON_LAST_PAGE ) ) );
		return onePageRange;	
	}
	
	/**
	 * Returns false only for (0,0), because equals compares both fields; (3,0) counts as known.
	 */
	public boolean isPageRangeKnown() {
		return !this.equals( NULL_PAGE_RANGE );
	}

	/**
	 * Looks at the last page alone, so (3,0) is known but has no last page, while (0,7) has one.
	 */
	public boolean isLastPageInserted() {
		return lastPage != NULL_PAGE_RANGE.lastPage;
	}
	
	public boolean equals( Object o ) {
		if ( this == o ) return true;
		if ( o == null || getClass() != o.getClass() ) return false;

		PageRange pageRange = (PageRange) o;

		if ( firstPage != pageRange.firstPage ) return false;
		if ( lastPage != pageRange.lastPage ) return false;

		return true;
	}

	public int hashCode() {
		int result;
		result = firstPage;
		// For example, (2,5) hashes to 31*2+5 = 67; it uses the same two fields that equals
		// compares.
		result = 31 * result + lastPage;
		return result;
	}

	public String toString() {
		return new StringBuffer()
			.append( "PageRange{" )
			.append( "firstPage: [" )
			.append( firstPage )
			.append( "]" )
			.append( ", lastPage: [" )
			.append( lastPage )
			.append( "]" )
			.append( '}' )
			.toString();
	}
}
