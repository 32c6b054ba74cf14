package com.bridalio.http.client.parser;

import java.util.Map;

/**
 * A map whose values are converted to the item type returned by {@link #getItemType()}.
 */
public interface TypedMap extends Map
{
    /**
     * Bean type for the values; it is called on a new, empty instance.
     */
    Class getItemType();
}
