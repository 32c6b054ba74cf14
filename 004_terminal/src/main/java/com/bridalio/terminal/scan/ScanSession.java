/*
 * Describes one scan request: workflow id, filename prefix, filenames and parameter map, which
 * asJson turns into a json-simple object. The shorter constructors chain to the four-argument one
 * and fill the rest with null. equals and hashCode cover all four fields and accept nulls.
 */
package com.bridalio.terminal.scan;

import com.bridalio.terminal.JsonBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ScanSession
        implements JsonBean {

    private Long workflowId;
    private String filenamePrefix;
    private List filenames;
    private Map parameters;

    public ScanSession() {
    }

    public ScanSession(Long workflowId) {
        // Chains with a null prefix, filenames and parameters.
        this(workflowId, null);
    }

    public ScanSession(Long workflowId, String filenamePrefix) {
        this(workflowId, filenamePrefix, null, null);
    }

    public ScanSession(Long workflowId, String filenamePrefix, List filenames, Map parameters) {
        this.workflowId = workflowId;
        this.filenamePrefix = filenamePrefix;
        this.filenames = filenames;
        this.parameters = parameters;
    }

    /**
     * A null list becomes an empty JSON array and a null map an empty HashMap, while workflowId
     * and filenamePrefix go in as they are, possibly null.
     */
    public JSONObject asJson() {
        final JSONObject session = new JSONObject();
        session.put("workflowId", this.workflowId);
        session.put("filenamePrefix", this.filenamePrefix);
        // Copies the list elements into a new array in iteration order.
        session.put("filenames", createJsonArray(this.filenames));
        // The caller's map itself is put in, so later changes to it show in the returned object.
        session.put("parameters",
                this.parameters == null ? new HashMap() : this.parameters);

        return session;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ScanSession session = (ScanSession) o;
        // Each field must be equal, or null on both sides.
        return (this.workflowId != null ?
                this.workflowId.equals(session.workflowId) : session.workflowId == null)
                && (this.filenamePrefix != null ?
                this.filenamePrefix.equals(session.filenamePrefix) : session.filenamePrefix == null)
                && (this.filenames != null ?
                this.filenames.equals(session.filenames) : session.filenames == null)
                && (this.parameters != null ?
                this.parameters.equals(session.parameters) : session.parameters == null);
    }

    public int hashCode() {
        // Example: workflowId 7 with the other fields null gives 7, then 217, 6727 and finally
        // 208537.
        int result = this.workflowId != null ? this.workflowId.hashCode() : 0;
        result = 31 * result + (this.filenamePrefix != null ? this.filenamePrefix.hashCode() : 0);
        result = 31 * result + (this.filenames != null ? this.filenames.hashCode() : 0);
        result = 31 * result + (this.parameters != null ? this.parameters.hashCode() : 0);
        return result;
    }

    public String toString() {
        // Prints the list and the map through their own toString, so null fields show as null.
        return "ScanSession{workflowId=" + this.workflowId +
               ", filenamePrefix=" + this.filenamePrefix +
               ", filenames=" + this.filenames +
               ", parameters=" + this.parameters +
               '}';
    }

    private JSONArray createJsonArray(final List list) {
        final JSONArray result = new JSONArray();
        // Null input yields an empty array, not null.
        if (list != null) {
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                result.add(iterator.next());
            }
        }
        return result;
    }

    public void setWorkflowId(final Long workflowId) {
        this.workflowId = workflowId;
    }

    public void setFilenamePrefix(final String filenamePrefix) {
        this.filenamePrefix = filenamePrefix;
    }

    /**
     * Setters replace fields directly; the list and the map are kept by reference, not copied.
     */
    public void setFilenames(final List filenames) {
        this.filenames = filenames;
    }

    public void setParameters(final Map parameters) {
        this.parameters = parameters;
    }

    public Long getWorkflowId() {
        return this.workflowId;
    }

    public String getFilenamePrefix() {
        return this.filenamePrefix;
    }

    public List getFilenames() {
        return this.filenames;
    }
}
