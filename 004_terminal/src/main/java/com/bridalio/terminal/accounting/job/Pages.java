/*
 * Records how many pages of one PageColor a Sheets entry holds. AccountingJob adds these counts
 * into its page sum, and asJson writes the color's value next to the count.
 */
package com.bridalio.terminal.accounting.job;

import com.bridalio.terminal.JsonBean;
import com.bridalio.terminal.accounting.paper.PageColor;

import org.json.simple.JSONObject;

public class Pages implements JsonBean {
	
	private PageColor color;
	/**
	 * Plain int with no bounds check; incCount can move it up or down.
	 */
	private int count;

    public Pages() {

    }
	
	public Pages(PageColor color, int count) {
		this.color = color;
		this.count = count;
	}

	/**
	 * @return the color
	 */
	public PageColor getColor() {
		return color;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}
	
	/**
	 * Adds the given value to the count; a negative value lowers it. For example, count 3 with
	 * incCount(2) becomes 5.
	 */
	public void incCount(int value) {
		count = count + value;
	}

    public JSONObject asJson() {
        JSONObject jsonObj = new JSONObject();
        // The color must be non-null, or this throws NullPointerException. The no-arg constructor
        // leaves it null.
        jsonObj.put("color", getColor().getValue());
        jsonObj.put("count", new Integer(getCount()));
        return jsonObj;
    }

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Pages pages = (Pages) o;

		if (getCount() != pages.getCount()) return false;
		return getColor() != null ? getColor().equals(pages.getColor()) : pages.getColor() == null;

	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		int result = getColor() != null ? getColor().hashCode() : 0;
		result = 31 * result + getCount();
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "Pages{" +
				"color=" + color +
				", count=" + count +
				'}';
	}
}
