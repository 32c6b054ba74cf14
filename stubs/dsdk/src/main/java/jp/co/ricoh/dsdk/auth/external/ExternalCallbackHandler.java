/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.auth.external;

import java.io.IOException;

import jp.co.ricoh.dsdk.auth.UnsupportedCallbackException;

public interface ExternalCallbackHandler {
    void handle(ExternalCallback[] callbacks) throws IOException, UnsupportedCallbackException;
}
