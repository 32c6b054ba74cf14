/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.auth.external;

/** The user the device shows as logged in. */
public class ExternalPrincipal {
    private String userId;

    public ExternalPrincipal() {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Host side: the logged-in user's ID. */
    public String getUserId() {
        return userId;
    }

    public String toString() {
        return "ExternalPrincipal[" + userId + "]";
    }
}
