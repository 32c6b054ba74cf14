/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.auth;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The logged-in user: principals and public credentials filled by the login module. */
public class Subject {
    private final Set principals = Collections.synchronizedSet(new HashSet());
    private final Set publicCredentials = Collections.synchronizedSet(new HashSet());

    public Subject() {
    }

    public Set getPrincipals() {
        return principals;
    }

    public Set getPublicCredentials() {
        return publicCredentials;
    }
}
