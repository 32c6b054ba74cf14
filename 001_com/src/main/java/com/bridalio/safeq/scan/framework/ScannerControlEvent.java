/*
 * A ScanEvent subtype carrying only the source object given to its constructor; it adds no fields
 * or behavior.
 */
package com.bridalio.safeq.scan.framework;

import jp.co.ricoh.dsdk.function.scan.event.ScanEvent;

public class ScannerControlEvent extends ScanEvent {

    /**
     * UID
     */
    private static final long serialVersionUID = 4757657417435956028L;

    public ScannerControlEvent( Object obj ) {
        super( obj );
    }
}
