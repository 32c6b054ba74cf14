/*
 * Serializes Pages entities into json-simple form: the single-object method writes the color as
 * its integer value plus the page count, and the list method applies it to each element.
 */
package com.bridalio.safeq.communication.terminalserver.serialization.json;

import com.bridalio.safeq.accounting.entity.Pages;

import java.util.Iterator;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class JSONPages {
    private static final String COLOR_ATTRIBUTE = "Color";
    private static final String COUNT_ATTRIBUTE = "Count";

    private static final String[] requiredAttributes = new String[] { COLOR_ATTRIBUTE, COUNT_ATTRIBUTE };

    @SuppressWarnings("unchecked")
    public static JSONObject serialize(Pages pages) {
        JSONObject json = new JSONObject();

        // Color is stored by its numeric value, boxed as an Integer, not as the enum itself.
        json.put(COLOR_ATTRIBUTE, new Integer(pages.getColor().getValue()));
        json.put(COUNT_ATTRIBUTE, new Integer(pages.getCount()));

        return json;
    }

    @SuppressWarnings("unchecked")
    public static JSONArray serialize(List pages) {
        JSONArray json = new JSONArray();

        Iterator iterator = pages.iterator();
        while (iterator.hasNext()) {
            Object pageObject = iterator.next();
            // Elements that are not Pages instances are skipped silently, so the array can be
            // shorter than the list, and a list holding no Pages gives an empty array.
            if (pageObject instanceof Pages) {
                Pages page = (Pages) pageObject;
                json.add(JSONPages.serialize(page));
            }
        }

        return json;
    }
}
