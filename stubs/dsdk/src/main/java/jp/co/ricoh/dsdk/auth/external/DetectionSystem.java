/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.auth.external;

import java.util.ArrayList;
import java.util.List;

/** Registry of detection listeners; the host fires the device's usage events through fire(). */
public class DetectionSystem {
    private static final List listeners = new ArrayList();

    private DetectionSystem() {
    }

    public static void addDetectionEventListener(DetectionEventListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void removeDetectionEventListener(DetectionEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Host side: delivers a detection event to every registered listener, in registration order. */
    public static void fire(DetectionEvent event) {
        Object[] copy;
        synchronized (listeners) {
            copy = listeners.toArray();
        }
        for (int i = 0; i < copy.length; i++) {
            ((DetectionEventListener) copy[i]).receive(event);
        }
    }
}
