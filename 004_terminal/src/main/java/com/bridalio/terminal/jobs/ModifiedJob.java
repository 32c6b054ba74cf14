/*
 * Describes changed values for a job: black-and-white and colour page counts, price, device
 * compatibility and finishing options, all nullable. equals and hashCode compare the same five
 * fields with null-aware checks, and asJson builds the JSON object, flattening the finishing
 * options and their page range into nested objects.
 */
package com.bridalio.terminal.jobs;

import com.bridalio.terminal.JsonBean;
import com.bridalio.terminal.finishingoptions.FinishingOptions;
import com.bridalio.terminal.finishingoptions.PageRange;

import org.json.simple.JSONObject;

public class ModifiedJob implements JsonBean {

	/**
	 * Boxed types let null stand for a value that was not given; asJson still writes the key with
	 * a null value.
	 */
	private Integer pagesBw;
	private Integer pagesColor;
	private String price;
	private Boolean compatibleWithDevice;
	private FinishingOptions finishingOptions;

	public ModifiedJob() {
	}

	/**
	 * Stores the arguments as given, with no checks and no copy of finishingOptions.
	 */
	public ModifiedJob(Integer pagesBw, Integer pagesColor, String price, Boolean compatibleWithDevice,
			FinishingOptions finishingOptions) {
		this.pagesBw = pagesBw;
		this.pagesColor = pagesColor;
		this.price = price;
		this.compatibleWithDevice = compatibleWithDevice;
		this.finishingOptions = finishingOptions;
	}

	public Integer getPagesBw() {
		return pagesBw;
	}

	public void setPagesBw(Integer pagesBw) {
		this.pagesBw = pagesBw;
	}

	public Integer getPagesColor() {
		return pagesColor;
	}

	public void setPagesColor(Integer pagesColor) {
		this.pagesColor = pagesColor;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public Boolean getCompatibleWithDevice() {
		return compatibleWithDevice;
	}

	public void setCompatibleWithDevice(Boolean compatibleWithDevice) {
		this.compatibleWithDevice = compatibleWithDevice;
	}

	public FinishingOptions getFinishingOptions() {
		return finishingOptions;
	}

	public void setFinishingOptions(FinishingOptions finishingOptions) {
		this.finishingOptions = finishingOptions;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ModifiedJob that = (ModifiedJob) o;

		// Each check treats two nulls as equal and a null against a non-null as different;
		// FinishingOptions equality is whatever that class defines.
		if (compatibleWithDevice != null ? !compatibleWithDevice.equals(that.compatibleWithDevice) : that.compatibleWithDevice != null)
			return false;
		if (finishingOptions != null ? !finishingOptions.equals(that.finishingOptions) : that.finishingOptions != null)
			return false;
		if (pagesBw != null ? !pagesBw.equals(that.pagesBw) : that.pagesBw != null) return false;
		if (pagesColor != null ? !pagesColor.equals(that.pagesColor) : that.pagesColor != null) return false;
		if (price != null ? !price.equals(that.price) : that.price != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Combines the fields in declaration order with multiplier 31, null counting as 0; e.g.
		// pagesBw 2, pagesColor 3, rest null gives 65, then 2015, 62465 and finally 1936415.
		int result = pagesBw != null ? pagesBw.hashCode() : 0;
		result = 31 * result + (pagesColor != null ? pagesColor.hashCode() : 0);
		result = 31 * result + (price != null ? price.hashCode() : 0);
		result = 31 * result + (compatibleWithDevice != null ? compatibleWithDevice.hashCode() : 0);
		result = 31 * result + (finishingOptions != null ? finishingOptions.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Lists the five fields in declaration order; finishingOptions prints through its own
		// toString.
		final StringBuffer sb = new StringBuffer();
		sb.append("ModifiedJob{");
		sb.append("pagesBw=").append(pagesBw);
		sb.append(", pagesColor=").append(pagesColor);
		sb.append(", price='").append(price).append('\'');
		sb.append(", compatibleWithDevice=").append(compatibleWithDevice);
		sb.append(", finishingOptions=").append(finishingOptions);
		sb.append('}');
		return sb.toString();
	}

	@Override
	@SuppressWarnings("unchecked")
	public JSONObject asJson() {
		JSONObject result = new JSONObject();
		JSONObject finishingOptionsJsonObject = new JSONObject();
		JSONObject pageRangeJsonObject = new JSONObject();
		// These four top-level keys are always written, null values included.
		result.put("price", getPrice());
		result.put("compatibleWithDevice", getCompatibleWithDevice());
		result.put("pagesBw", getPagesBw());
		result.put("pagesColor", getPagesColor());
		// With no finishing options the finishingOptions key is left out entirely, unlike the
		// scalar fields above.
		if (finishingOptions != null) {
			finishingOptionsJsonObject.put("color", finishingOptions.getColor());
			finishingOptionsJsonObject.put("side", finishingOptions.getSide());
			// Copies is wrapped as an Integer before it goes into the JSON map.
			finishingOptionsJsonObject.put("copies", new Integer(finishingOptions.getCopies()));
			finishingOptionsJsonObject.put("staple", finishingOptions.getStaple());
			finishingOptionsJsonObject.put("punchHoles", finishingOptions.getPunchHoles());
			finishingOptionsJsonObject.put("folding", finishingOptions.getFolding());
			finishingOptionsJsonObject.put("binding", finishingOptions.getBinding());

			PageRange pageRange = finishingOptions.getPageRange();
			// pageRange is nested only when present, so a finishing object without a range has no
			// pageRange key.
			if (pageRange != null) {
				pageRangeJsonObject.put("firstPage", pageRange.getFirstPage());
				pageRangeJsonObject.put("lastPage", pageRange.getLastPage());
				finishingOptionsJsonObject.put("pageRange", pageRangeJsonObject);
			}
			result.put("finishingOptions", finishingOptionsJsonObject);
		}
		return result;
	}
}
