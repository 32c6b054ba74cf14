/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.osgi.service.comManager;

/** Told when the peer with a product ID becomes active or stops. */
public interface StatueListener {
    void activeProcess();

    void stopProcess();
}
