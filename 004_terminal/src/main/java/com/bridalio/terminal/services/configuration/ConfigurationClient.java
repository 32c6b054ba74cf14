/*
 * Declares the one call that fetches cluster configuration, failing with a checked exception.
 */
package com.bridalio.terminal.services.configuration;

public interface ConfigurationClient {

    ClusterConfiguration getClusterConfiguration() throws ConfigurationClientException;

}
