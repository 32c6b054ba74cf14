/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan.event;

/** Receives the events of a scan job; every method does nothing unless overridden. */
public class ScanJobAdapter {
    public ScanJobAdapter() {
    }

    public void scanJobScanEnd(ScanJobEvent event) {
    }

    public void scanJobCompleted(ScanJobEvent event) {
    }

    public void scanJobNoMoreEvents(ScanJobEvent event) {
    }

    public void scanJobRequiresAttention(ScanJobEvent event) {
    }

    public void scanJobCanceled(ScanJobEvent event) {
    }

    public void scanJobFailed(ScanJobEvent event) {
    }
}
