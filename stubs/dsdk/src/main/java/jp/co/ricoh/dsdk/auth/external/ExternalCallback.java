/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.auth.external;

/** A request a login module hands to an ExternalCallbackHandler. */
public interface ExternalCallback {
}
