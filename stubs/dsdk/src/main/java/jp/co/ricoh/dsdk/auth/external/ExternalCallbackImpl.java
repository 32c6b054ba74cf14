/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.auth.external;

/** Callback asking the handler for the user ID (e.g. the user code of an incoming print job). */
public class ExternalCallbackImpl implements ExternalCallback {
    private String userId;

    public ExternalCallbackImpl() {
    }

    public String getUserId() {
        return userId;
    }

    /** Handler side: answers the user ID. */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
