package com.bridalio.safeq.jobs.entity;

import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.communication.terminalserver.serialization.PrimitiveParser;

import eu.bridalio.utils.StringUtils;

import org.json.simple.JSONObject;

/**
 *
 * Object representing one print job.
 * 
 *
 */
public final class SafeQPrintJob {
	private long jobId;

	private String title;

	private String queue;

	private String owner;

	private String date;
	
	private String price;

	private boolean isCompatible;

	private boolean isMultiLang;

	private boolean favorite;

	private FinishingOptions finishingOptions;
	
	/**
	 * Stays ACCEPTED until parse or setStatus replaces it.
	 */
	private JobStatus status = JobStatus.ACCEPTED;


	/**
	 * Id, Title, Owner, Queue, AcceptTime, Status, IsFavorite and CompatibleWithDevice are read
	 * with toString(). A missing one throws NullPointerException, which is not caught here and so
	 * is not wrapped in SerializationException.
	 */
	public static SafeQPrintJob parse ( JSONObject jsonPrintJob ) throws SerializationException {
		try {
			SafeQPrintJob safeQPrintJob = new SafeQPrintJob();

			// Goes through toString, so both a JSON number and a numeric string parse. A
			// NumberFormatException is an IllegalArgumentException and becomes a
			// SerializationException below.
			safeQPrintJob.jobId = Long.parseLong( jsonPrintJob.get( "Id" ).toString() );
			safeQPrintJob.title = jsonPrintJob.get( "Title" ).toString();
			safeQPrintJob.owner = jsonPrintJob.get( "Owner" ).toString();
			safeQPrintJob.queue = jsonPrintJob.get( "Queue" ).toString();
			// Price is optional and stays null when absent.
			safeQPrintJob.price = jsonPrintJob.get( "Price" ) != null ? jsonPrintJob.get( "Price" ).toString() : null;
			safeQPrintJob.date = jsonPrintJob.get( "AcceptTime" ).toString();
			// Status is the numeric code, e.g. 2 gives PRINTED. An unknown code throws
			// IllegalArgumentException.
			safeQPrintJob.status = JobStatus.valueOf( Integer.parseInt( jsonPrintJob.get( "Status" ).toString() ) );
			safeQPrintJob.favorite = PrimitiveParser.parseBoolean( jsonPrintJob.get( "IsFavorite" ).toString() );
			safeQPrintJob.isCompatible = PrimitiveParser.parseBoolean( jsonPrintJob.get( "CompatibleWithDevice" ).toString() );
			// IsMultiLang attribute is optional
			safeQPrintJob.isMultiLang = jsonPrintJob.get( "IsMultiLang" ) != null ? PrimitiveParser.parseBoolean( jsonPrintJob.get( "IsMultiLang" ).toString() ) : false;
			// FinishingOptions attribute is optional
			if (jsonPrintJob.get( "FinishingOptions" ) != null) {
				// A FinishingOptions value that is not a JSON object throws ClassCastException,
				// which is caught below.
				safeQPrintJob.finishingOptions = FinishingOptions.parse((JSONObject) jsonPrintJob.get( "FinishingOptions" ));
			}

			return safeQPrintJob;
		} catch ( IllegalArgumentException e ) {
			throw new SerializationException( "Enum values does not represent an enum in [PrintJob]. Object to parse: " + jsonPrintJob, e );
		} catch ( ClassCastException e ) {
			throw new SerializationException( "An error occurred during serialization of [PrintJob]. Object to parse: " + jsonPrintJob, e );
		}
	}

	/**
	 * Get job title, trimmed to the given length when it is positive.
	 * 
	 * @param maxLength
	 *            Maximum length of job title string.
	 * @return Job title of the file to print.
	 */
	public String getNameFormatted(int maxLength) {
		String result = title;
		// A maxLength of zero or below returns the full title untouched.
		if (maxLength > 0) {
			result = StringUtils.trimToLength(title, maxLength);
		}
		return result;
	}

	/**
	 * Get job title. Note: use {@link #getNameFormatted(int)} instead
	 * 
	 * @return Job title of the file to print.
	 */
	public String getName() {
		return title;
	}

	public String getPrice () {
		return price;
	}

	public String getQueue () {
		return queue;
	}

	public long getJobId () {
		return jobId;
	}

	public String getOwner () {
		return owner;
	}

	public String getDate () {
		return date;
	}

	public JobStatus getStatus () {
		return status;
	}

	public boolean isFavorite () {
		return favorite;
	}
	
	/**
	 * This method returns TRUE if the print job is not compatible with the device. 
	 * 
	 * @return TRUE if job is not compatible with device
	 */
	public boolean isIncompatible() {
		// The inverse of the parsed CompatibleWithDevice flag.
		return !isCompatible;
	}
	
	/**
	 * This method returns the multi-language flag of the job.
	 * @return true if job is marked as multi-language
	 */
	public boolean isMultiLang() {
		return isMultiLang;
	}
	
	public void setFavorite ( boolean isFavorite ) {
		this.favorite = isFavorite;
	}

	/**
	 * Null is ignored, so status can never become null through this setter.
	 */
	public void setStatus(JobStatus status) {
		if (status != null) {
			this.status = status;
		}
	}

	public FinishingOptions getFinishingOptions() { return finishingOptions; }

	@Override
	public String toString () {
		return "PrintJob{" + "jobId: [" + jobId + "]" + ", title: [" + title + "]" + ", queue: [" + queue + "]" + ", owner: [" + owner + "]" + ", date: [" + date + "]" + ", price: [" + price + "]" + ", isCompatible: [" + isCompatible + "]"
				+ ", isMultiLang: [" + isMultiLang + "]" + ", favorite: [" + favorite + "]" + ", finishingOptions: [" + finishingOptions + "]" + ", status: [" + status + "]}";
	}
}
