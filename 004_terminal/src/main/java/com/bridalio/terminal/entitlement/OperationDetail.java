/*
 * Immutable description of one operation: job type, page color, paper format, media type, and
 * sheet and page counts. asJson writes it under the keys operation, color, paperFormat, mediaType,
 * sheets and pages. A null type value becomes an empty string, so every key is always present.
 * equals and hashCode cover all six fields and stay stable because nothing can change after
 * construction.
 */
package com.bridalio.terminal.entitlement;

import com.bridalio.terminal.JsonBean;
import com.bridalio.terminal.accounting.job.JobType;
import com.bridalio.terminal.accounting.paper.MediaType;
import com.bridalio.terminal.accounting.paper.PageColor;
import com.bridalio.terminal.accounting.paper.PaperFormat;

import org.json.simple.JSONObject;

public class OperationDetail implements JsonBean {
  private final JobType jobType;

  private final PageColor pageColor;

  private final PaperFormat paperFormat;

  private final MediaType mediaType;

  /**
   * Sheets and pages have no range check, so zero or negative counts are kept as given.
   */
  private final int sheets;

  private final int pages;

  /**
   * Any of the four object arguments may be null. Each use below checks for null.
   */
  public OperationDetail(JobType jobType, PageColor pageColor, PaperFormat paperFormat, MediaType mediaType, int sheets, int pages) {
    this.jobType = jobType;
    this.pageColor = pageColor;
    this.paperFormat = paperFormat;
    this.mediaType = mediaType;
    this.sheets = sheets;
    this.pages = pages;
  }

  public JobType getJobType() {
    return this.jobType;
  }

  public PageColor getPageColor() {
    return this.pageColor;
  }

  public PaperFormat getPaperFormat() {
    return this.paperFormat;
  }

  public MediaType getMediaType() {
    return this.mediaType;
  }

  public int getSheets() {
    return this.sheets;
  }

  public int getPages() {
    return this.pages;
  }

  public JSONObject asJson() {
    JSONObject obj = new JSONObject();
    // Each value's toString becomes the JSON text, so the written form follows those types'
    // toString, and null becomes "".
    obj.put("operation", this.jobType != null ? this.jobType.toString() : "");
    obj.put("color", this.pageColor != null ? this.pageColor.toString() : "");
    obj.put("paperFormat", this.paperFormat != null ? this.paperFormat.toString() : "");
    obj.put("mediaType", this.mediaType != null ? this.mediaType.toString() : "");
    // The counts are boxed as Integer before they go into the JSONObject.
    obj.put("sheets", new Integer(this.sheets));
    obj.put("pages", new Integer(this.pages));
    return obj;
  }

  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || this.getClass() != o.getClass()) {
      return false;
    }

    OperationDetail that = (OperationDetail)o;

    // The counts are compared before the object fields, and any mismatch returns false at once.
    if (this.sheets != that.sheets) {
      return false;
    }
    if (this.pages != that.pages) {
      return false;
    }
    if (this.jobType != null?!this.jobType.equals(that.jobType):that.jobType != null) {
      return false;
    }
    if (this.pageColor != null?!this.pageColor.equals(that.pageColor):that.pageColor != null) {
      return false;
    }
    if (this.paperFormat != null?!this.paperFormat.equals(that.paperFormat):that.paperFormat != null) {
      return false;
    }
    // The last object field's null-safe comparison is returned directly as the result.
    return (this.mediaType != null?this.mediaType.equals(that.mediaType):that.mediaType == null);
  }

  public int hashCode() {
    // Folds the fields with multiplier 31 in declaration order. For example, with all four objects
    // null, sheets 2 and pages 3: 0, 0, 0, 0, then 31*0+2 = 2, then 31*2+3 = 65.
    int result=(this.jobType != null?this.jobType.hashCode():0);
    result=31 * result+(this.pageColor != null?this.pageColor.hashCode():0);
    result=31 * result+(this.paperFormat != null?this.paperFormat.hashCode():0);
    result=31 * result+(this.mediaType != null?this.mediaType.hashCode():0);
    result=31 * result+this.sheets;
    result=31 * result+this.pages;
    return result;
  }

  public String toString() {
    return new StringBuffer().append("OperationDetail{").append("jobType=").append(this.jobType).append(", pageColor=").append(this.pageColor).append(", paperFormat=").append(this.paperFormat).append(", mediaType=").append(this.mediaType).append(", sheets=").append(this.sheets).append(", pages=").append(this.pages).append('}').toString();
  }
}
