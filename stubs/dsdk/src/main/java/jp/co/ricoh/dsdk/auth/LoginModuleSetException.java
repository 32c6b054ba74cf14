/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.auth;

public class LoginModuleSetException extends Exception {
    public LoginModuleSetException(String message) {
        super(message);
    }
}
