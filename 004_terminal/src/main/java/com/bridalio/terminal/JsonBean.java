package com.bridalio.terminal;

import org.json.simple.JSONObject;

/**
 * Represents json serializable bean.
 *
 */
public interface JsonBean {
    /**
     * Builds a JSONObject with this bean's state, ready for serialization.
     */
    JSONObject asJson();
}
