/*
 * Insertion-ordered map that reports Link as its item type through TypedMap, resolving that class
 * by name on the first request and caching it.
 */
package com.bridalio.terminal.links;

import com.bridalio.http.client.parser.TypedMap;

import java.util.LinkedHashMap;

public class LinkMap extends LinkedHashMap implements TypedMap {

    public Class getItemType() {
        if (linkClass != null)
            return linkClass;
        else
            return linkClass = classForName("com.bridalio.terminal.links.Link");
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // Rethrown as an unchecked error, with the original exception as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

    static Class linkClass;

}
