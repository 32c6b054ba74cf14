/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel;

import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A panel text given by a message key of the application's message bundle (BUNDLE, at the
 * classpath root); a missing bundle or key shows the key itself.
 * addReplace(name, value) replaces each occurrence of name in the resolved text.
 */
public class Text {
    /** Name of the application's message bundle. */
    private static final String BUNDLE = "SafeQEmbeddedTerminalXlet";

    private final String key;
    private final boolean literal;
    private final Map replaces = new LinkedHashMap();

    public Text(String key) {
        this(key, false);
    }

    private Text(String key, boolean literal) {
        this.key = key;
        this.literal = literal;
    }

    /** A text showing the string as it is (components given a plain String). */
    static Text literal(String s) {
        return new Text(s, true);
    }

    public void addReplace(String name, String value) {
        synchronized (replaces) {
            replaces.put(name, value);
        }
    }

    /** The text resolved through the bundle, or through the application's bundle when null. */
    public String getText(ResourceBundle bundle) {
        String s = key;
        if (!literal && key != null) {
            try {
                ResourceBundle b = bundle != null ? bundle : appBundle();
                if (b != null) {
                    s = b.getString(key);
                }
            } catch (MissingResourceException e) {
                s = key;
            }
        }
        if (s == null) {
            return null;
        }
        synchronized (replaces) {
            for (Iterator it = replaces.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                s = s.replace((String) e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return s;
    }

    /** Host side: the text resolved through the application's bundle. */
    public String getText() {
        return getText(null);
    }

    /** Host side: the message key (or the plain string). */
    public String getKey() {
        return key;
    }

    public String toString() {
        return getText();
    }

    private static ResourceBundle appBundle() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        try {
            return cl != null ? ResourceBundle.getBundle(BUNDLE, java.util.Locale.getDefault(), cl)
                    : ResourceBundle.getBundle(BUNDLE);
        } catch (MissingResourceException e) {
            try {
                return ResourceBundle.getBundle(BUNDLE);
            } catch (MissingResourceException e2) {
                return null;
            }
        }
    }
}
