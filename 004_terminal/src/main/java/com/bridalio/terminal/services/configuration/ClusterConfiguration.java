/*
 * Holds the list of cluster server strings and gives it value equality, hashing, a readable string
 * and a JSON form. Both equals and hashCode work element by element, so two instances whose arrays
 * hold the same strings in the same order are equal and hash alike.
 */
package com.bridalio.terminal.services.configuration;

import java.util.Arrays;

import org.json.simple.JSONObject;

public class ClusterConfiguration {
    private String[] clusterServers;

    public String[] getClusterServers() {
        return clusterServers;
    }

    public void setClusterServers(String[] clusterServers) {
        this.clusterServers = clusterServers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClusterConfiguration that = (ClusterConfiguration) o;

        return Arrays.equals(clusterServers, that.clusterServers);

    }

    @Override
    public int hashCode() {
        // Arrays.asList(...).hashCode() gives the same value as Arrays.hashCode, so it matches the
        // element-wise Arrays.equals above.
        return clusterServers != null ? Arrays.asList(clusterServers).hashCode() : 0;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ClusterConfiguration{");
        sb.append("clusterServers=").append(clusterServers != null ? Arrays.asList(clusterServers).toString() : "null");
        sb.append('}');
        return sb.toString();
    }

    public JSONObject asJson() {
        JSONObject obj = new JSONObject();
        // A null array is written as an empty array, so the clusterServers key is present in every
        // result.
        obj.put("clusterServers", (getClusterServers() != null ? getClusterServers() : new String[0]));
        return obj;
    }
}
