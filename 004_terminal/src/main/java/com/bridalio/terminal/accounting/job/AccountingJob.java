/*
 * Holds one accounting record for a job: who ran it, its type and status, optional finisher and
 * fax details, and either a list of Sheets with their Pages (2D) or a print duration with material
 * usage (3D). The two shorter constructors fill the other variant's fields with defaults and
 * delegate to the full one. getPagesSum walks Sheets and then Pages to add up page counts. asJson
 * turns the record into a JSONObject, delegating nested objects to their own asJson.
 */
package com.bridalio.terminal.accounting.job;

import com.bridalio.terminal.JsonBean;
import com.bridalio.terminal.accounting.fax.FaxInformation;
import com.bridalio.terminal.accounting.finisher.FinisherSettings;
import com.bridalio.terminal.jobs.JobListItemType;
import com.bridalio.terminal.jobs.MaterialUsage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class AccountingJob implements JsonBean {
	
	private long jobId;
	private String jobTitle;
	private String username;
	private JobType jobType;
	private JobStatus jobStatus;
	private String accountedTime;
	private String transactionId;
	private FinisherSettings finisherSettings;
	private FaxInformation faxInformation;
	/**
	 * Raw list of Sheets; getPagesSum and sheetsAsJson cast each element to Sheets, so any other
	 * element type fails with ClassCastException.
	 */
	private List sheets = new ArrayList();
	/**
	 * Defaults to JOB_2D for the no-arg constructor; asJson calls getType().toString(), so a null
	 * set through setType makes asJson throw.
	 */
	private JobListItemType type = JobListItemType.JOB_2D;
	private Long printDurationInMinutes = new Long(0);
	/**
	 * Raw list of MaterialUsage; materialUsageAsJson casts each element.
	 */
	private List materialUsage = new ArrayList();



    /**
     * Leaves jobId at 0, reference fields null, both lists empty, type JOB_2D and duration 0.
     */
    public AccountingJob() {
    	
    }
	
	public AccountingJob (
		long jobId,
		String jobTitle,
		String username,
		JobType jobType, 
		JobStatus jobStatus,
		String accountedTime,
		String transactionId,
		FinisherSettings finisherSettings,
		FaxInformation faxInformation,
		Sheets[] sheets
		
	) {
		// 2D variant: type JOB_2D, zero duration and no material usage.
		this(jobId,
				 jobTitle,
				 username,
				 jobType, 
				 jobStatus,
				 accountedTime,
				 transactionId,
				 finisherSettings,
				 faxInformation,
				sheets,
				JobListItemType.JOB_2D,
				 new Long(0),
				new MaterialUsage[0]);
	}
	
	
	public AccountingJob (
			long jobId,
			String jobTitle,
			String username,
			JobType jobType, 
			JobStatus jobStatus,
			String accountedTime,
			String transactionId,
			Long printDurationInMinutes,
			MaterialUsage[] materialUsage
			
		) {
			// 3D variant: no finisher or fax details and no sheets; the empty Sheets array gives
			// an empty list, so getPagesSum returns 0.
			this(jobId,
					jobTitle,
					username,
					jobType,
					jobStatus,
					accountedTime,
					transactionId,
					null,
					null,
					new Sheets[0],
					JobListItemType.JOB_3D,
					printDurationInMinutes,
					materialUsage);
		}

	public AccountingJob (
			long jobId,
			String jobTitle,
			String username,
			JobType jobType, 
			JobStatus jobStatus,
			String accountedTime,
			String transactionId,
			FinisherSettings finisherSettings,
			FaxInformation faxInformation,
			Sheets[] sheets,
			JobListItemType type,
			Long printDurationInMinutes,
			MaterialUsage[] materialUsage
			
		) {
		this.jobId = jobId;
		this.jobTitle = jobTitle;
		this.username = username;
		this.jobType = jobType;
		this.jobStatus = jobStatus;
		this.accountedTime = accountedTime;
		this.transactionId = transactionId;
		this.finisherSettings = finisherSettings;
		this.faxInformation = faxInformation;
		// A null array keeps the empty ArrayList from the field initializer. Otherwise the array
		// is copied into a LinkedList because Arrays.asList is fixed-size, so later add or remove
		// on getSheets() would fail on it.
		if(sheets != null) {
			this.sheets = new LinkedList(Arrays.asList(sheets));
		}
		this.type = type;
		// Stored as given and may be null; asJson then writes a null value under
		// printDurationInMinutes.
		this.printDurationInMinutes = printDurationInMinutes;
		if(materialUsage != null) {
			this.materialUsage = new LinkedList(Arrays.asList(materialUsage));
		}
	}

	/**
	 * @return the jobId
	 */
	public long getJobId() {
		return jobId;
	}

	/**
	 * @return the jobTitle
	 */
	public String getJobTitle() {
		return jobTitle;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @return the jobType
	 */
	public JobType getJobType() {
		return jobType;
	}

	/**
	 * @return the jobStatus
	 */
	public JobStatus getJobStatus() {
		return jobStatus;
	}

	/**
	 * @return the accountedTime
	 */
	public String getAccountedTime() {
		return accountedTime;
	}

	/**
	 * @return the transactionId
	 */
	public String getTransactionId() {
		return transactionId;
	}

	/**
	 * @return the finisherSettings
	 */
	public FinisherSettings getFinisherSettings() {
		return finisherSettings;
	}

	/**
	 * @return the faxInformation
	 */
	public FaxInformation getFaxInformation() {
		return faxInformation;
	}

	/**
	 * @return the sheets
	 */
	public List getSheets() {
		// Returns the live list, not a copy, so changes made by the caller alter this job's
		// sheets, its page sum and its JSON.
		return sheets;
	}
	
	/**
	 * @param jobStatus the jobStatus to set
	 */
	public void setJobStatus(JobStatus jobStatus) {
		this.jobStatus = jobStatus;
	}
	
	public void setFinisherSettings(FinisherSettings finisherSettings) {
		this.finisherSettings = finisherSettings;
	}
	
	public void setFaxInformation(FaxInformation faxInformation) {
		this.faxInformation = faxInformation;
	}
	
	/**
	 * @return the printDurationInMinutes
	 */
	public Long getPrintDurationInMinutes() {
		return printDurationInMinutes;
	}

	/**
	 * @param printDurationInMinutes the printDurationInMinutes to set
	 */
	public void setPrintDurationInMinutes(Long printDurationInMinutes) {
		this.printDurationInMinutes = printDurationInMinutes;
	}

	/**
	 * @return the material usage
	 */
	public List getMaterialUsage() {
		return materialUsage;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(JobListItemType type) {
		this.type = type;
	}

	public JobListItemType getType() {
		return type;
	}

	/**
	 * @param materialUsage the materialUsage to set
	 */
	public void setMaterialUsage(MaterialUsage[] materialUsage) {
		// Unlike the constructor, this has no null check: a null array makes Arrays.asList throw
		// NullPointerException. The copy into a LinkedList keeps the list resizable.
		this.materialUsage = new LinkedList(Arrays.asList(materialUsage));
	}
	
	/**
	 * Adds the Pages counts of every Sheets entry; sheetCount is not used. For example, one entry
	 * with page counts 3 and 2 plus another with 4 gives 9. An empty list gives 0. A null list set
	 * through setSheets throws NullPointerException.
	 */
	public int getPagesSum() {
		return getPagesSumFromSheets(sheets);
	}
	
	private int getPagesSumFromSheets(List sheets) {
		int result = 0;
		for(Iterator it = sheets.iterator(); it.hasNext();) {
			Sheets sheetsItem = (Sheets) it.next();
			result += getPagesSumFromPages(sheetsItem.getPages());
		}
		return result;
	}
	
	private int getPagesSumFromPages(List pages) {
		int result = 0;
		for(Iterator it = pages.iterator(); it.hasNext();) {
			Pages pagesItem = (Pages) it.next();
			result += pagesItem.getCount();
		}
		return result;
	}

	public JSONObject asJson() {
		
		JSONObject obj = new JSONObject();
		
		// The primitive jobId is boxed to Long for the JSON map.
		obj.put("jobId", new Long(getJobId()));
		// Null strings and enums become "", so these keys are always present with a string value.
		obj.put("jobTitle", getJobTitle() != null ? getJobTitle() : "");
		obj.put("username", getUsername() != null ? getUsername() : "");
		obj.put("jobType", getJobType() != null ? getJobType().toString() : "");
		obj.put("jobStatus", getJobStatus() != null ? getJobStatus().toString() : "");
		obj.put("accountedTime", getAccountedTime() != null ? getAccountedTime() : "");
		obj.put("transactionId", getTransactionId() != null ? getTransactionId() : "");
		obj.put("printDurationInMinutes", getPrintDurationInMinutes());
		// Unlike the string fields, the finisher and fax keys are left out when their object is
		// null.
		if (getFinisherSettings() != null) {
			obj.put("finisherSettings", getFinisherSettings().asJson());
		}
		if (getFaxInformation() != null) {
			obj.put("faxInformation", getFaxInformation().asJson());
		}
		if (getMaterialUsage() != null ) {
			obj.put("materialUsage", (getMaterialUsage() != null ? materialUsageAsJson(getMaterialUsage()) : Collections.EMPTY_LIST));
		}
		// A null sheets list is written as an empty list.
		obj.put("sheets", (getSheets() != null ? sheetsAsJson(sheets) : Collections.EMPTY_LIST));
		obj.put("type", getType().toString());
		obj.put("printDurationInMinutes", getPrintDurationInMinutes());
		return obj;
	}
	
	private JSONArray getJsonMaterialUsage() {
		JSONArray result = new JSONArray();
		
		for (int i = 0; i < materialUsage.size(); i++) {
			result.add(((MaterialUsage)materialUsage.get(i)).asJson());
		}
		
		return result;
		
	}

	/**
	 * @param sheets the sheets to set
	 */
	public void setSheets(List sheets) {
		
		this.sheets = sheets;
	}
	
	/**
	 * Converts each Sheets to its JSONObject in list order; the result list is sized up front to
	 * the input size.
	 */
	private List sheetsAsJson(List sheets) {
			
		List result = new ArrayList(sheets.size());
		for (Iterator it = sheets.iterator(); it.hasNext();) {
			Sheets sheetsItem = (Sheets) it.next();
			JSONObject jsonObj = sheetsItem.asJson();
			result.add(jsonObj);
		}
		return result;
	}
	
	/**
	 * Same conversion as sheetsAsJson, calling each MaterialUsage's own asJson.
	 */
	private List materialUsageAsJson(List materialUsage) {
		
		List result = new ArrayList(materialUsage.size());
		for (Iterator it = materialUsage.iterator(); it.hasNext();) {
			MaterialUsage materialUsageItem = (MaterialUsage) it.next();
			JSONObject jsonObj = materialUsageItem.asJson();
			result.add(jsonObj);
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		// Compares every field except type, using null-safe equality. The list comparisons go
		// element by element through List.equals, so a LinkedList and an ArrayList with equal
		// elements match.
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		AccountingJob that = (AccountingJob) o;

		if (getJobId() != that.getJobId()) return false;
		if (getJobTitle() != null ? !getJobTitle().equals(that.getJobTitle()) : that.getJobTitle() != null)
			return false;
		if (getUsername() != null ? !getUsername().equals(that.getUsername()) : that.getUsername() != null)
			return false;
		if (getJobType() != null ? !getJobType().equals(that.getJobType()) : that.getJobType() != null)
			return false;
		if (getJobStatus() != null ? !getJobStatus().equals(that.getJobStatus()) : that.getJobStatus() != null)
			return false;
		if (getAccountedTime() != null ? !getAccountedTime().equals(that.getAccountedTime()) : that.getAccountedTime() != null)
			return false;
		if (getTransactionId() != null ? !getTransactionId().equals(that.getTransactionId()) : that.getTransactionId() != null)
			return false;
		if (getFinisherSettings() != null ? !getFinisherSettings().equals(that.getFinisherSettings()) : that.getFinisherSettings() != null)
			return false;
		if (getFaxInformation() != null ? !getFaxInformation().equals(that.getFaxInformation()) : that.getFaxInformation() != null)
			return false;
		if (getPrintDurationInMinutes() != null ? !getPrintDurationInMinutes().equals(that.getPrintDurationInMinutes()) : that.getPrintDurationInMinutes() != null)
			return false;
		if (getMaterialUsage() != null ? !getMaterialUsage().equals(that.getMaterialUsage()) : that.getMaterialUsage() != null)
			return false;
		return getSheets() != null ? getSheets().equals(that.getSheets()) : that.getSheets() == null;

	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Folds the 64-bit jobId into an int, then chains 31 * result + field hash. Every field
		// mixed in here is also compared by equals, so jobs that equal each other get the same
		// hash as long as the nested types keep equals and hashCode consistent.
		int result = (int) (getJobId() ^ (getJobId() >>> 32));
		result = 31 * result + (getJobTitle() != null ? getJobTitle().hashCode() : 0);
		result = 31 * result + (getUsername() != null ? getUsername().hashCode() : 0);
		result = 31 * result + (getJobType() != null ? getJobType().hashCode() : 0);
		result = 31 * result + (getJobStatus() != null ? getJobStatus().hashCode() : 0);
		result = 31 * result + (getAccountedTime() != null ? getAccountedTime().hashCode() : 0);
		result = 31 * result + (getTransactionId() != null ? getTransactionId().hashCode() : 0);
		result = 31 * result + (getFinisherSettings() != null ? getFinisherSettings().hashCode() : 0);
		result = 31 * result + (getFaxInformation() != null ? getFaxInformation().hashCode() : 0);
		result = 31 * result + (getSheets() != null ? getSheets().hashCode() : 0);
		// Material usage elements are mixed in one at a time, with 0 for any null element.
		if (getMaterialUsage() != null) {
			for (int i = 0; i < getMaterialUsage().size(); i++) {
				result = 31 * result + (getMaterialUsage().get(i) != null ? getMaterialUsage().get(i).hashCode() : 0);
			}
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Text meant for logging; it prints fields directly, so null values appear as "null"
		// rather than the "" used by asJson.
		return "AccountingJob{" +
				"jobId=" + jobId +
				", jobTitle='" + jobTitle + '\'' +
				", username='" + username + '\'' +
				", jobType=" + jobType +
				", jobStatus=" + jobStatus +
				", accountedTime='" + accountedTime + '\'' +
				", transactionId='" + transactionId + '\'' +
				", finisherSettings=" + finisherSettings +
				", faxInformation=" + faxInformation +
				", sheets=" + sheets +
				", type=" + type +
				", printDurationInMinutes=" + printDurationInMinutes +
				", materialUsage=" + materialUsage +
				'}';
	}
}
