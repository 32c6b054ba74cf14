/*
 * Callback that ConfigFacade.setConfigData calls with the previous and new configuration before it
 * swaps in the new one.
 */
package eu.bridalio.config;

import eu.bridalio.intercom.ConfigData;

public interface ConfigurationUpdateListener {
    void onConfigChange(ConfigData oldConfig, ConfigData newConfig);
}
