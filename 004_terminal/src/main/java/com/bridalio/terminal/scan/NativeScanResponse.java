/*
 * Scan response model with no fields of its own; the second constructor copies the five base
 * properties from another model by reference.
 */
package com.bridalio.terminal.scan;

import com.bridalio.terminal.SqtaModelBase;

public class NativeScanResponse
        extends SqtaModelBase {
    public NativeScanResponse() {
    }

    public NativeScanResponse(SqtaModelBase base) {
        set_embedded(base.get_embedded());
        set_links(base.get_links());
        set_notification(base.get_notification());
        set_session(base.get_session());
        setRedirectUrl(base.getRedirectUrl());
    }
}
