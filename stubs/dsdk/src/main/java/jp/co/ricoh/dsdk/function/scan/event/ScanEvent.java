/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan.event;

/** Base of scan events: carries its source. */
public class ScanEvent {
    private final Object source;

    public ScanEvent(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }
}
