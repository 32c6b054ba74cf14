package com.bridalio.safeq.accounting.fax;

import com.bridalio.safeq.accounting.entity.enums.JobType;

/**
 * Fax helpers of the accounting.
 */
public class FaxUtils {

	/** Line types of the device's fax detection events. */
	public static final int LINE_TYPE_TELEPHONE = 0;
	public static final int LINE_TYPE_IP = 1;
	public static final int LINE_TYPE_INTERNET = 2;

	private FaxUtils() {
	}

	/**
	 * 0 telephone line, 1 IP fax, 2 internet fax; other line types give UNKNOWN.
	 */
	public static FaxType convertLineTypeToFaxType(int lineType) {
		switch (lineType) {
			case LINE_TYPE_TELEPHONE:
				return FaxType.TELE_FAX;
			case LINE_TYPE_IP:
				return FaxType.IP_FAX;
			case LINE_TYPE_INTERNET:
				return FaxType.INTERNET_FAX;
			default:
				return FaxType.UNKNOWN;
		}
	}

	/**
	 * @return the job name an accounted fax job gets
	 */
	public static String getJobNameBy(JobType jobType) {
		if (JobType.FAX_OUTGOING.equals(jobType)) {
			return "Fax Send Job";
		} else if (JobType.FAX_INCOMING.equals(jobType)) {
			return "Fax Receive Job";
		} else if (JobType.FAX_PRINT.equals(jobType)) {
			return "Fax Print Job";
		}
		return "Fax Job";
	}
}
