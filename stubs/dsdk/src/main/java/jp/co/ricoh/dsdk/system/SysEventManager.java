/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.system;

/** System events: which Xlet is brought to the panel. The host reads the last request. */
public class SysEventManager {
    private static final SysEventManager INSTANCE = new SysEventManager();

    private volatile String visibleXlet;

    private SysEventManager() {
    }

    public static SysEventManager getInstance() {
        return INSTANCE;
    }

    public void requestVisibleXlet(String productId) throws GetOwnerShipException, GetOwnerShipResultException {
        if (productId == null) {
            throw new GetOwnerShipException("No product ID");
        }
        visibleXlet = productId;
    }

    /** Host side: the product ID last asked to be shown, or null. */
    public String getVisibleXlet() {
        return visibleXlet;
    }
}
