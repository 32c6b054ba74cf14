/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.osgi.service.comManager;

/** Receives messages (String, String[] or byte[]) sent to a registered Xlet. */
public interface MessageListener {
    void processor(Object message);
}
