/*
 * Represents job-selection state: an array of selected job ids, a map of modified jobs, a map of
 * extended job metadata and a search pattern. The constructors fill the first three fields; the
 * no-argument one starts from an empty array and empty maps, and setters may later replace any
 * field, including with null. asJson turns the array and the two maps into a JSONObject,
 * converting map keys to Long and leaving out any part that is empty. searchPattern takes no part
 * in equals, hashCode, toString or asJson.
 */
package com.bridalio.terminal.session;

import com.bridalio.terminal.JsonBean;
import com.bridalio.terminal.billingcode.ExtendedJobMetadata;
import com.bridalio.terminal.billingcode.ExtendedJobsMetadataMap;
import com.bridalio.terminal.jobs.ModifiedJob;
import com.bridalio.terminal.jobs.ModifiedJobsMap;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Session implements JsonBean {

    private Long[] selectedJobs;

    private ModifiedJobsMap modifiedJobs;

    private ExtendedJobsMetadataMap extendedJobsMetadata;

    private String searchPattern;

    /**
     * One logger per instance, named after the runtime class; it is used only when asJson fails.
     */
    private final Logger log = LoggerFactory.getLogger(getClass());

    public Session() {
        this.selectedJobs = new Long[0];
        this.modifiedJobs = new ModifiedJobsMap();
        this.extendedJobsMetadata = new ExtendedJobsMetadataMap();
    }

    public Session(Long[] selectedJobs, ModifiedJobsMap modifiedJobs) {
        // Defaults the extended metadata to an empty map, so getExtendedJobsMetadata has a map to
        // read from.
        this(selectedJobs, modifiedJobs, new ExtendedJobsMetadataMap());
    }

    public Session(Long[] selectedJobs, ModifiedJobsMap modifiedJobs, ExtendedJobsMetadataMap changedBillingCodes) {
        // Stores the given array and maps as references without copying, so later changes made
        // through the caller's references show up in this session. Null is accepted here, although
        // the two entry-set getters then throw.
        this.selectedJobs = selectedJobs;
        this.modifiedJobs = modifiedJobs;
        this.extendedJobsMetadata = changedBillingCodes;
    }

    /**
     * Returns whether the other object is "equal to" this one.
     * First "if" implements reflexive nature of the relation.
     * Second "if" checks that the second object is not null and is instance of given class.
     * Then it checks whether all objects fields equals.
     *
     * @param o - the other object
     * @return true when this object is "equal to" the other one, otherwise it returns false
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Session session = (Session) o;

        if (this.modifiedJobs != null ? !this.modifiedJobs.equals(session.modifiedJobs) : session.modifiedJobs != null)
            return false;

        // Arrays.equals compares element by element in order, so {1, 2} and {2, 1} differ, and two
        // null arrays count as equal.
        if (!Arrays.equals(this.selectedJobs, session.selectedJobs)) return false;

        if (extendedJobsMetadata != null ? !extendedJobsMetadata.equals(session.extendedJobsMetadata) : session.extendedJobsMetadata != null)
            return false;

        return true;
    }

    /**
     * Combines hash codes of all fields.
     *
     * @return hash code representation of this object
     */
    public int hashCode() {
        int result;

        // Arrays.hashCode starts at 1 and folds in each element. For selectedJobs {5L} with both
        // maps null this gives 31 * 1 + 5 = 36, then 36 * 31 = 1116, then 1116 * 31 = 34596.
        result = (this.selectedJobs != null ? Arrays.hashCode(this.selectedJobs) : 0);
        result = 31 * result + (this.modifiedJobs != null ? this.modifiedJobs.hashCode() : 0);
        result = 31 * result + (this.extendedJobsMetadata != null ? this.extendedJobsMetadata.hashCode() : 0);

        return result;
    }

    public String toString() {
        return new StringBuffer()
                .append("Session{").append("selectedJobs=").append(Arrays.toString(this.selectedJobs)).append(", modifiedJobs=").append(this.modifiedJobs).append(", extendedJobsMetadata=").append(this.extendedJobsMetadata).append('}').toString();
    }

    public Long[] getSelectedJobs() {
        return selectedJobs;
    }

    public void setSelectedJobs(Long[] selectedJobs) {
        this.selectedJobs = selectedJobs;
    }

    /**
     * Returns the entries of all modified jobs.
     *
     * @return set of modified job entries.
     */
    public Set getModifiedJobs() {
        // Throws NullPointerException if the map field was set to null; the null check covers only
        // an entrySet() call that itself returns null.
        Set result = this.modifiedJobs.entrySet();
        if (result == null) {
            result = new HashSet();
        }

        return result;
    }

    public void setModifiedJobs(ModifiedJobsMap modifiedJobs) {
        this.modifiedJobs = modifiedJobs;
    }

    /**
     * Returns the entries of all extended job metadata.
     *
     * @return set of extended job metadata entries.
     */
    public Set getExtendedJobsMetadata() {
        // Same null rule as getModifiedJobs.
        Set result = this.extendedJobsMetadata.entrySet();
        if (result == null) {
            result = new HashSet();
        }

        return result;
    }

    public void setExtendedJobsMetadata(ExtendedJobsMetadataMap extendedJobsMetadata) {
        this.extendedJobsMetadata = extendedJobsMetadata;
    }

    public String getSearchPattern() {
        return this.searchPattern;
    }

    public void setSearchPattern(String searchPattern) {
        this.searchPattern = searchPattern;
    }

    /**
     * @return JSON representation of this session
     */
    public JSONObject asJson() {
        JSONObject sessionJsonObject = new JSONObject();

        JSONObject modifiedJobsJsonObject = new JSONObject();
        JSONObject extendedJobsMetadataJsonObject = new JSONObject();

        try {
            // A null or empty selection leaves the selectedJobs key out entirely rather than
            // writing an empty array.
            if (selectedJobs != null && selectedJobs.length > 0) {
                JSONArray selectedJobsArray = new JSONArray();

                for (int i = 0; i < selectedJobs.length; i++) {
                    selectedJobsArray.add(selectedJobs[i]);
                }
                sessionJsonObject.put("selectedJobs", selectedJobsArray);
            }

            if (modifiedJobs != null) {

                for (Iterator i = modifiedJobs.entrySet().iterator(); i.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) i.next();

                    // keys may be stored either as Long or as String
                    Long id;
                    // A String key such as "42" fails the Long cast and is parsed to 42L. Any
                    // other key type, or a String that is not a decimal number, throws into the
                    // outer catch.
                    try {
                        id = (Long) entry.getKey();
                    } catch (ClassCastException e) {
                        id = new Long((String) entry.getKey());
                    }

                    ModifiedJob job = (ModifiedJob) entry.getValue();

                    // Keys are put as Long objects, so a key stored as "42" and one stored as 42L
                    // land on the same entry, and the later one replaces the earlier.
                    modifiedJobsJsonObject.put(id, job.asJson());
                }
            }

            // The modifiedJobs key is written only after the loop finishes, so if any entry
            // throws, none of the modified jobs appear in the result.
            if (modifiedJobsJsonObject.size() > 0)
                sessionJsonObject.put("modifiedJobs", modifiedJobsJsonObject);

            if (extendedJobsMetadata != null) {

                for (Iterator i = extendedJobsMetadata.entrySet().iterator(); i.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) i.next();

                    Long printJobId;
                    try {
                        printJobId = (Long) entry.getKey();
                    } catch (ClassCastException e) {
                        printJobId = new Long((String) entry.getKey());
                    }

                    ExtendedJobMetadata extendedJobMetadata = (ExtendedJobMetadata) entry.getValue();

                    extendedJobsMetadataJsonObject.put(printJobId, extendedJobMetadata.asJson());
                }
            }

            // Same rule as for modified jobs: the key appears only when the loop completed with at
            // least one entry.
            if (extendedJobsMetadataJsonObject.size() > 0) {
                sessionJsonObject.put("extendedJobsMetadata", extendedJobsMetadataJsonObject);
            }
        } catch (Exception ex) {
            // Errors are logged and swallowed, so callers always get a JSONObject, possibly
            // partial. For example, a failure while converting extended metadata still leaves
            // selectedJobs and modifiedJobs in place.
            log.error(new StringBuffer()
                    .append("Session parsing failed with exception: ")
                    .append(ex).toString());
        }
        return sessionJsonObject;
    }
}
