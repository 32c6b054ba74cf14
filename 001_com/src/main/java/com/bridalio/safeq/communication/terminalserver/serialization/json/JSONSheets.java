/*
 * Serializes Sheets entities to JSON: paper format and media type as their integer values, the
 * sheet count, and the nested pages through JSONPages. The list method applies this to each Sheets
 * element and skips anything else.
 */
package com.bridalio.safeq.communication.terminalserver.serialization.json;

import com.bridalio.safeq.accounting.entity.Sheets;

import java.util.Iterator;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class JSONSheets {
    private static final String PAPER_FORMAT_ATTRIBUTE = "PaperFormat";
    private static final String MEDIA_TYPE_ATTRIBUTE = "MediaType";
    private static final String SHEET_COUNT_ATTRIBUTE = "Count";
    private static final String PAGES_ATTRIBUTE = "Pages";

    private static final String[] requiredAttributes = new String[] { PAPER_FORMAT_ATTRIBUTE, MEDIA_TYPE_ATTRIBUTE, SHEET_COUNT_ATTRIBUTE, PAGES_ATTRIBUTE };

    @SuppressWarnings("unchecked")
    public static JSONObject serialize(Sheets sheets) {
        JSONObject json = new JSONObject();

        json.put(PAPER_FORMAT_ATTRIBUTE, new Integer(sheets.getPaperFormat().getValue()));
        json.put(MEDIA_TYPE_ATTRIBUTE, new Integer(sheets.getMediaType().getValue()));
        json.put(SHEET_COUNT_ATTRIBUTE, new Integer(sheets.getSheetCount()));
        // Pages are nested through JSONPages, so each sheet carries its own page breakdown under
        // the Pages key.
        json.put(PAGES_ATTRIBUTE, JSONPages.serialize(sheets.getPages()));

        return json;
    }

    @SuppressWarnings("unchecked")
    public static JSONArray serialize(List sheets) {
        JSONArray json = new JSONArray();

        Iterator iterator = sheets.iterator();
        while (iterator.hasNext()) {
            Object pageObject = iterator.next();
            // Non-Sheets elements are dropped silently, so the array may be shorter than the list.
            if (pageObject instanceof Sheets) {
                Sheets sheet = (Sheets) pageObject;
                json.add(JSONSheets.serialize(sheet));
            }
        }

        return json;
    }

}
