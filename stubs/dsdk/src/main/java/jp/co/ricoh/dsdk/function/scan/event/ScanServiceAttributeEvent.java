/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan.event;

import jp.co.ricoh.dsdk.function.scan.ScanService;
import jp.co.ricoh.dsdk.function.scan.attribute.ScanServiceAttributeSet;

/** The scan service's attributes changed. */
public class ScanServiceAttributeEvent extends ScanEvent {
    private final ScanServiceAttributeSet attributes;

    public ScanServiceAttributeEvent(ScanService service, ScanServiceAttributeSet attributes) {
        super(service);
        this.attributes = attributes;
    }

    public ScanService getScanService() {
        return (ScanService) getSource();
    }

    public ScanServiceAttributeSet getAttributes() {
        return attributes;
    }
}
