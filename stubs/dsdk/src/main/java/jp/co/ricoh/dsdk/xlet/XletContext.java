/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.xlet;

import java.util.HashMap;
import java.util.Map;

import jp.co.ricoh.dsdk.panel.Container;

/**
 * The context the platform hands to an Xlet: its properties and its panel container.
 * The host creates it with the values the Xlet reads.
 */
public class XletContext {
    private static final String ARGS = "jp.co.ricoh.dsdk.xlet.args";
    private static final String THREAD_GROUP = "jp.co.ricoh.dsdk.xlet.threadGroup";
    private static final String HOME = "jp.co.ricoh.dsdk.xlet.home";
    private static final String INSTALLED_PATH = "jp.co.ricoh.dsdk.xlet.installedPath";
    private static final String PRODUCT_ID = "jp.co.ricoh.dsdk.xlet.productID";
    private static final String STATE = "jp.co.ricoh.dsdk.xlet.state";

    private final Map properties = new HashMap();
    private final Container container;
    private volatile boolean pausedNotified;

    /**
     * @param args          value of jp.co.ricoh.dsdk.xlet.args
     * @param threadGroup   value of jp.co.ricoh.dsdk.xlet.threadGroup
     * @param home          value of jp.co.ricoh.dsdk.xlet.home
     * @param installedPath value of jp.co.ricoh.dsdk.xlet.installedPath
     * @param productID     value of jp.co.ricoh.dsdk.xlet.productID
     * @param container     what getContainer() answers (a panel Frame, or a container inside one); null = unavailable
     */
    public XletContext(String[] args, ThreadGroup threadGroup, String home, String installedPath, String productID,
            Container container) {
        properties.put(ARGS, args);
        properties.put(THREAD_GROUP, threadGroup);
        properties.put(HOME, home);
        properties.put(INSTALLED_PATH, installedPath);
        properties.put(PRODUCT_ID, productID);
        properties.put(STATE, XletStateEnum.ACTIVE);
        this.container = container;
    }

    public Object getXletProperty(String key) {
        synchronized (properties) {
            return properties.get(key);
        }
    }

    /** Host side: sets or replaces a property (e.g. jp.co.ricoh.dsdk.xlet.state). */
    public void setXletProperty(String key, Object value) {
        synchronized (properties) {
            properties.put(key, value);
        }
    }

    public Container getContainer() throws UnavailableContainerException {
        if (container == null) {
            throw new UnavailableContainerException("No panel container");
        }
        return container;
    }

    public void notifyPaused() {
        pausedNotified = true;
    }

    /** Host side: whether the Xlet has told the platform it paused itself. */
    public boolean isPausedNotified() {
        return pausedNotified;
    }
}
