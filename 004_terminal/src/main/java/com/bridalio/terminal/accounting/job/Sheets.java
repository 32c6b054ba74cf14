/*
 * Describes one group of sheets that share a paper format, width, height and media type, with a
 * sheet count and a list of Pages broken down by color. AccountingJob reads the Pages list to
 * total page counts and calls asJson to nest each group in the job's JSON.
 */
package com.bridalio.terminal.accounting.job;

import com.bridalio.terminal.JsonBean;
import com.bridalio.terminal.accounting.paper.MediaType;
import com.bridalio.terminal.accounting.paper.PaperFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.simple.JSONObject;

public class Sheets implements JsonBean {
	private PaperFormat paperFormat;
	private int paperFormatWidth;
	private int paperFormatHeight;

	private int sheetCount;
	private MediaType mediaType;
	/**
	 * Raw list of Pages; pagesAsJson and AccountingJob's page sum cast each element. It stays null
	 * after the no-arg constructor.
	 */
	private List pages;

    public Sheets() {

    }
	
	public Sheets (
		PaperFormat paperFormat,
		int paperFormatWidth,
		int paperFormatHeight,
		int sheetCount,
		MediaType mediaType,
		Pages[] pages) {
			
		this.paperFormat = paperFormat;
		this.paperFormatWidth = paperFormatWidth;
		this.paperFormatHeight = paperFormatHeight;
		
		this.sheetCount = sheetCount;
		this.mediaType = mediaType;
		// The pages array must be non-null. It is copied into a LinkedList so the list returned by
		// getPages can grow or shrink.
		this.pages = new LinkedList(Arrays.asList(pages));
		

	}
	/**
	 * @return the paperFormat
	 */
	public PaperFormat getPaperFormat() {
		return paperFormat;
	}

	/**
	 * @return the paperFormatWidth
	 */
	public int getPaperFormatWidth() {
		return paperFormatWidth;
	}

	/**
	 * @return the paperFormatHeight
	 */
	public int getPaperFormatHeight() {
		return paperFormatHeight;
	}

	/**
	 * @return the sheetCount
	 */
	public int getSheetCount() {
		return sheetCount;
	}
	
	/**
	 * The sum is computed in float and then cast back to int, which drops the fraction toward
	 * zero. For example, 5 + 1.7 becomes 6, and 5 + (-1.7) becomes 3.
	 */
	public void incSheetCount(float count) {
		sheetCount = (int) (sheetCount + count);
	}

	/**
	 * @return the mediaType
	 */
	public MediaType getMediaType() {
		return mediaType;
	}

	/**
	 * @return the pages
	 */
	public List getPages() {
		return pages;
	}

    public JSONObject asJson() {
        JSONObject obj = new JSONObject();

        // A null format or media type is written as "". Otherwise each is written as its getValue
        // string.
        obj.put("paperFormat", getPaperFormat() != null ? getPaperFormat().getValue() : "");
        obj.put("paperFormatWidth", new Integer(getPaperFormatWidth()));
        obj.put("paperFormatHeight", new Integer(getPaperFormatHeight()));
        obj.put("sheetCount", new Integer(getSheetCount()));
        obj.put("mediaType", getMediaType() != null ? getMediaType().getValue() : "");
        // A null pages list is written as an empty list, so the key is always present.
        obj.put("pages", (getPages() != null ? pagesAsJson(pages) : new LinkedList()));

        return obj;
    }

    /**
	 * @param pages the pages to set
	 */
	public void setPages(List pages) {
		// Stores the caller's list itself with no copy. Later changes to that list show up here
		// and in AccountingJob's page sum.
		this.pages = pages;
	}
	
	/**
	 * Builds the Pages JSON objects in list order, in a list sized to the input.
	 */
	private List pagesAsJson(List pages) {
		List result = new ArrayList(pages.size());
		for (Iterator it = pages.iterator(); it.hasNext();) {
			Pages pagesItem = (Pages) it.next();
			JSONObject json = pagesItem.asJson();
			result.add(json);
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Sheets sheets = (Sheets) o;

		// Compares width, height, sheet count, format, media type and the pages list. The pages
		// list is compared element by element, so its List implementation does not matter.
		if (getPaperFormatWidth() != sheets.getPaperFormatWidth()) return false;
		if (getPaperFormatHeight() != sheets.getPaperFormatHeight()) return false;
		if (Float.compare(sheets.getSheetCount(), getSheetCount()) != 0) return false;
		if (getPaperFormat() != null ? !getPaperFormat().equals(sheets.getPaperFormat()) : sheets.getPaperFormat() != null)
			return false;
		if (getMediaType() != null ? !getMediaType().equals(sheets.getMediaType()) : sheets.getMediaType() != null)
			return false;
		return getPages() != null ? getPages().equals(sheets.getPages()) : sheets.getPages() == null;

	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Mixes in the same six fields that equals compares, using 31 * result + field hash with 0
		// for null references.
		int result = getPaperFormat() != null ? getPaperFormat().hashCode() : 0;
		result = 31 * result + getPaperFormatWidth();
		result = 31 * result + getPaperFormatHeight();
		result = 31 * result + (getSheetCount() != +0.0f ? Float.floatToIntBits(getSheetCount()) : 0);
		result = 31 * result + (getMediaType() != null ? getMediaType().hashCode() : 0);
		result = 31 * result + (getPages() != null ? getPages().hashCode() : 0);
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "Sheets{" +
				"paperFormat=" + paperFormat +
				", paperFormatWidth=" + paperFormatWidth +
				", paperFormatHeight=" + paperFormatHeight +
				", sheetCount=" + sheetCount +
				", mediaType=" + mediaType +
				", pages=" + pages +
				'}';
	}
}
