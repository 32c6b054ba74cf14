package com.bridalio.safeq.jobs.entity;

/**
 * Print job details like number of pages, used paper size etc.
 * 
 */
public class PrintJobDetail {

	private final String previewUrl;
	private final int pagesBw;
	private final int pagesColor;
	private final JobSide sides;
	private final String paperSize;
	private final String billingCode;
	private final String origin;
	private final String fileName;
	private final SafeQPrintJob safeQPrintJob;

	/**
	 * Stores every argument as given with no null checks. Any field, including sides, may
	 * therefore be null.
	 */
	public PrintJobDetail(String previewUrl, int pagesBw, int pagesColor, JobSide sides, String paperSize,
			String billingCode, String origin, String fileName, SafeQPrintJob safeQPrintJob) {
		this.previewUrl = previewUrl;
		this.pagesBw = pagesBw;
		this.pagesColor = pagesColor;
		this.sides = sides;
		this.paperSize = paperSize;
		this.billingCode = billingCode;
		this.origin = origin;
		this.fileName = fileName;
		this.safeQPrintJob = safeQPrintJob;
	}

	/**
	 * Keeps every detail of the source but attaches the given job instead of the source's one. A
	 * null copy throws NullPointerException.
	 */
	public PrintJobDetail(PrintJobDetail copy, SafeQPrintJob actualizedSafeQPrintJob) {
		this.previewUrl = copy.previewUrl;
		this.pagesBw = copy.pagesBw;
		this.pagesColor = copy.pagesColor;
		this.sides = copy.sides;
		this.paperSize = copy.paperSize;
		this.billingCode = copy.billingCode;
		this.origin = copy.origin;
		this.fileName = copy.fileName;
		this.safeQPrintJob = actualizedSafeQPrintJob;
	}

	/**
	 * Get preview url of job.
	 * 
	 * @return preview url
	 */
	public String getPreviewUrl () {
		return previewUrl;
	}

	/**
	 * Get count of black-and-white pages of job.
	 * 
	 * @return black-and-white pages count
	 */
	public int getPagesBW () {
		return pagesBw;
	}

	/**
	 * Get count of colored pages of job.
	 * 
	 * @return colored pages count
	 */
	public int getPagesColor () {
		return pagesColor;
	}

	/**
	 * Get total pages count of job.
	 * 
	 * @return total pages count
	 */
	public int getTotalPages () {
		// Example: 3 black-and-white plus 2 colour pages gives 5. The int sum is not guarded
		// against overflow.
		return getPagesBW() + getPagesColor();
	}

	/**
	 * Whether the page counts of the job are known.
	 * 
	 * @return true when total pages count is greater than zero.
	 */
	public boolean isPagesCountAvailable () {
		// Zero and negative totals both read as "not available", so a job reported with no pages
		// looks the same as one whose counts are unknown.
		return getTotalPages() > 0;
	}

	/**
	 * Get job sides.
	 * 
	 * @return simplex/duplex/unknown
	 */
	public JobSide getSides () {
		return sides;
	}

	/**
	 * Get paper size.
	 * 
	 * @return paper format
	 */
	public String getPaperSize () {
		return paperSize;
	}

	/**
	 * Get billing code of job.
	 * 
	 * @return billing code
	 */
	public String getBillingCode () {
		return billingCode;
	}

	/**
	 * Get origin of job.
	 * 
	 * @return origin
	 */
	public String getOrigin () {
		return origin;
	}

	/**
	 * Get file name.
	 * 
	 * @return file name
	 */
	public String getFileName () {
		return fileName;
	}

	public SafeQPrintJob getSafeQPrintJob () {
		return safeQPrintJob;
	}

	@Override
	public String toString () {
		// Prints as "JobDetail [...]" and embeds the whole job's toString.
		return "JobDetail [previewUrl=" + previewUrl + ", pagesBw=" + pagesBw + ", pagesColor=" + pagesColor + ", sides=" + sides + ", paperSize=" + paperSize + ", billingCode=" + billingCode + ", origin=" + origin + ", fileName=" + fileName + ", printJob="
				+ safeQPrintJob + "]";
	}
}
