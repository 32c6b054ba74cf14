/*
 * Holds one print job as the terminal model receives it: identity, owner and queue data, page
 * counts, paper, finishing options and material usage, plus the session, notification, embedded
 * and link data kept by SqtaModelBase. Identity rests on the numeric id alone, so equals and
 * hashCode ignore every other field. asMap starts from the superclass map and adds each field
 * declared in Job by reflection, and toString gives a readable dump of a subset of the fields.
 */
package com.bridalio.terminal.jobs;

import com.bridalio.terminal.SqtaModelBase;
import com.bridalio.terminal.embedded.EmbeddedTerminal;
import com.bridalio.terminal.finishingoptions.CompatibleFinishingOptions;
import com.bridalio.terminal.finishingoptions.FinishingOptions;
import com.bridalio.terminal.links.LinkMap;
import com.bridalio.terminal.session.Session;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The raw Map and Class types used by asMap and the class cache need this suppression.
 */
@SuppressWarnings("rawtypes")
public class Job extends SqtaModelBase {

	/**
	 * Per-instance logger; it is itself a declared field, so asMap also copies it into the map
	 * under the key "log".
	 */
	private final Logger log = LoggerFactory.getLogger(getClass());
	private Date acceptedAt;
	private String billingCode;
	private boolean canBePrinted;
	/**
	 * Starts true, so a job counts as compatible until a setter says otherwise; the no-argument
	 * constructor keeps that default too.
	 */
	private boolean compatibleWithDevice = true;
	private long id;
	private boolean isFavorite;
	private String owner;
	private String previewUrl;
	private String price;
	private String queue;
	private boolean selected;
	private String title;
	private String type;
	private FinishingOptions finishingOptions;
	private boolean modified;
	private boolean normalPaperSize;
	private long pages;
	private CompatibleFinishingOptions compatibleFinishingOptions;
	private long pagesBw;
	private long pagesColor;
	private String paperSize;
	private String fileName;
	private String origin;
	private String status;
	private long printDurationInMinutes;
	private MaterialUsage[] materialUsage;
	

	public Job(){
	}

	/**
	 * Fills only the listing fields; page counts, paper, type and the other flags keep their
	 * defaults (0, false, null, compatibleWithDevice true) until setters run, and the last five
	 * arguments go to SqtaModelBase.
	 */
	public Job(long id, String title, String owner, Date acceptedAt, String queue, String price,
			FinishingOptions finishingOptions, Session session, UserMessage notifications,
			EmbeddedTerminal embeddedTerminal, LinkMap links, boolean unlockPrinter) {
		super(session, notifications, embeddedTerminal, links, unlockPrinter);
		this.id = id;
		this.title = title;
		this.owner = owner;
		this.acceptedAt = acceptedAt;
		this.queue = queue;
		this.price = price;
		this.finishingOptions = finishingOptions;
	}

	public boolean isCompatibleWithDevice() {
		return compatibleWithDevice;
	}

	public void setCompatibleWithDevice(boolean compatibleWithDevice) {
		this.compatibleWithDevice = compatibleWithDevice;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public Date getAcceptedAt() {
		return acceptedAt;
	}

	public void setAcceptedAt(Date acceptedAt) {
		this.acceptedAt = acceptedAt;
	}

	public String getQueue() {
		return queue;
	}

	public void setQueue(String queue) {
		this.queue = queue;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public long getPagesBw() {
		return pagesBw;
	}

	public void setPagesBw(long pagesBw) {
		this.pagesBw = pagesBw;
	}

	public long getPagesColor() {
		return pagesColor;
	}

	public void setPagesColor(long pagesColor) {
		this.pagesColor = pagesColor;
	}

	public String getBillingCode() {
		return billingCode;
	}

	public void setBillingCode(String billingCode) {
		this.billingCode = billingCode;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Getter and setter names differ (getIsFavorite, setFavorite); asMap is unaffected because it
	 * reads the field isFavorite directly.
	 */
	public boolean getIsFavorite() {
		return isFavorite;
	}

	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String getPreviewUrl() {
		return previewUrl;
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public FinishingOptions getFinishingOptions() {
		return finishingOptions;
	}

	public void setFinishingOptions(FinishingOptions finishingOptions) {
		this.finishingOptions = finishingOptions;
	}

	public CompatibleFinishingOptions getCompatibleFinishingOptions() {
		return compatibleFinishingOptions;
	}

	public void setCompatibleFinishingOptions(CompatibleFinishingOptions compatibleFinishingOptions) {
		this.compatibleFinishingOptions = compatibleFinishingOptions;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public boolean isNormalPaperSize() {
		return normalPaperSize;
	}

	public void setNormalPaperSize(boolean normalPaperSize) {
		this.normalPaperSize = normalPaperSize;
	}

	public long getPages() {
		return pages;
	}

	public void setPages(long pages) {
		this.pages = pages;
	}

	public String getPaperSize() {
		return paperSize;
	}

	public void setPaperSize(String paperSize) {
		this.paperSize = paperSize;
	}

	public long getPrintDurationInMinutes() {
		return printDurationInMinutes;
	}

	public void setPrintDurationInMinutes(long printDurationInMinutes) {
		this.printDurationInMinutes = printDurationInMinutes;
	}

	public MaterialUsage[] getMaterialUsage() {
		return materialUsage;
	}

	public void setMaterialUsage(MaterialUsage[] materialUsage) {
		this.materialUsage = materialUsage;
	}

	/**
	 * Two jobs are equal when they have the same class and id, whatever their titles, prices or
	 * selection state; a subclass instance never equals a plain Job because getClass is compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Job job = (Job) o;

		if (id != job.id) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits by XOR of its halves, matching equals; e.g. id
		// 4294967297 (0x100000001) gives 0x100000001 XOR 1 = 0x100000000, which casts to 0, the
		// same hash as id 0.
		return (int) (id ^ (id >>> 32));
	}

	@Override
	public String toString() {
		// Nulls print as the text null, and Arrays.toString turns a null materialUsage into null
		// rather than failing; booleans are wrapped in quotes like the strings.
		final StringBuffer sb = new StringBuffer();
		sb.append("Job{");
		sb.append("id=").append(id);
		sb.append(", title='").append(title).append('\'');
		sb.append(", type='").append(type).append('\'');
		sb.append(", owner='").append(owner).append('\'');
		sb.append(", acceptedAt=").append(acceptedAt);
		sb.append(", queue='").append(queue).append('\'');
		sb.append(", price='").append(price).append('\'');
		sb.append(", canBePrinted='").append(canBePrinted).append('\'');
		sb.append(", selected='").append(selected).append('\'');
		sb.append(", _links='").append(get_links()).append('\'');
		sb.append(", finishingOptions='").append(finishingOptions).append('\'');
		sb.append(", _embedded='").append(get_embedded()).append('\'');
		sb.append(", compatibleFinishingOptions='").append(getCompatibleFinishingOptions()).append('\'');
		sb.append(", printDurationInMinutes='").append(getPrintDurationInMinutes()).append('\'');
		sb.append(", materialUsage='").append(Arrays.toString(getMaterialUsage())).append('\'');
		sb.append('}');
		return sb.toString();
	}

	public Map asMap() {
		// Starts from the map SqtaModelBase builds, then puts each declared Job field under its
		// field name, so a Job field replaces any superclass entry with the same key.
		final Map retval = super.asMap();
		// getDeclaredFields returns fields of Job only, static ones included, so jobClass and log
		// also land in the map; the Class is looked up once and cached in jobClass.
		final Field[] declaredFields = (jobClass == null ? (jobClass = loadClass("com.bridalio.terminal.jobs.Job")) : jobClass).getDeclaredFields();
		for (int i = 0; i < declaredFields.length; i++) {
			Field field = declaredFields[i];
			try {
				// Private fields can be read here without setAccessible because the reflective
				// call is made from code in Job itself.
				retval.put(field.getName(), field.get(this));
			} catch (IllegalAccessException e) {
				// A field that cannot be read is logged and skipped, so the map lacks that key but
				// the loop goes on with the rest.
				log.error("Unable to convert bean field '{}' to map. Details: {}", field.getName(), e.getMessage());
			}
		}
		return retval;
    }

	public boolean isCanBePrinted() {
		return canBePrinted;
	}

	public void setCanBePrinted(boolean canBePrinted) {
		this.canBePrinted = canBePrinted;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Filled by asMap on its first call and reused afterwards; a plain static field with no
	 * locking.
	 */
	static Class jobClass;
	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error carrying the
	 * ClassNotFoundException as its cause, so callers need no throws clause.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException classnotfoundexception) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
		}
	}
}
