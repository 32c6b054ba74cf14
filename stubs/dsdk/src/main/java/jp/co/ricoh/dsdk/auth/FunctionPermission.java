/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.auth;

/** A device function the logged-in user may use; name plus optional detail. */
public abstract class FunctionPermission {
    private final String name;
    private final String detail;

    FunctionPermission(String name, String detail) {
        this.name = name;
        this.detail = detail;
    }

    public String toString() {
        return detail == null ? name : name + "(" + detail + ")";
    }
}
