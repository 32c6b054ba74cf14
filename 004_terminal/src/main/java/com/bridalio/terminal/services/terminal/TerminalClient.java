package com.bridalio.terminal.services.terminal;

/**
 * Declares lookups of a terminal and its parts (one feature by type, all features, settings,
 * configuration), each keyed by terminal id.
 */
public interface TerminalClient {
    Terminal getTerminal(String terminalId) throws TerminalClientException;
    Feature getFeature(String terminalId, FeatureType featureType) throws TerminalClientException;
    Feature[] getFeatures(String terminalId) throws TerminalClientException;
    TerminalSettings getSettings(String terminalId) throws TerminalClientException;
    TerminalConfiguration getTerminalConfiguration(String terminalId) throws TerminalClientException;
}
