/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.auth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The functions a logged-in user is allowed, put into the Subject's public credentials. */
public class Credential {
    private final List permissions = new ArrayList();

    public Credential() {
    }

    public void addFunctionPermissions(CopyPermission p) {
        add(p);
    }

    public void addFunctionPermissions(DocServerPermission p) {
        add(p);
    }

    public void addFunctionPermissions(FaxPermission p) {
        add(p);
    }

    public void addFunctionPermissions(PrintPermission p) {
        add(p);
    }

    public void addFunctionPermissions(ScanPermission p) {
        add(p);
    }

    private synchronized void add(FunctionPermission p) {
        permissions.add(p);
    }

    /** Host side: the permissions granted, in the order added. */
    public synchronized List getFunctionPermissions() {
        return Collections.unmodifiableList(new ArrayList(permissions));
    }

    public String toString() {
        return "Credential" + permissions;
    }
}
