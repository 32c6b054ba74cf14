/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan.event;

import jp.co.ricoh.dsdk.function.scan.DocScanJob;

/** An event of a scan job, with the job's state reason codes (may be null). */
public class ScanJobEvent extends ScanEvent {
    private final byte[] reasons;

    public ScanJobEvent(DocScanJob job, byte[] reasons) {
        super(job);
        this.reasons = reasons;
    }

    public DocScanJob getScanJob() {
        return (DocScanJob) getSource();
    }

    public byte[] getReasons() {
        return reasons;
    }
}
