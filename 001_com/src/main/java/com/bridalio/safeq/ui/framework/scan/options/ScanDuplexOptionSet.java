/*
 * Duplex option for a scan with two items, no and yes. Both reading the selection and writing a
 * choice map onto the scan data's duplex flag.
 */
package com.bridalio.safeq.ui.framework.scan.options;

import com.bridalio.safeq.scan.framework.ScanData;
import com.bridalio.safeq.ui.component.radio.AbstractOptionSet;
import com.bridalio.safeq.ui.component.radio.RadioItem;

import jp.co.ricoh.dsdk.panel.Text;

public class ScanDuplexOptionSet extends AbstractOptionSet {
    private final ScanData scanData;

    public static final int ONE_SIDED_ID = 0;
    public static final int TWO_SIDED_ID = 1;

    public ScanDuplexOptionSet(ScanData scanData, boolean locked) {
        super(new Text("lblScanDuplex"), locked);
        this.scanData = scanData;
    }

    @Override
    protected void initOptionItems() {
        items = new RadioItem[]{
                new RadioItem(ONE_SIDED_ID, "_ONE_SIDED", new Text("btnNo")),
                new RadioItem(TWO_SIDED_ID, "_TWO_SIDED_", new Text("btnYes"))
        };

    }

    @Override
    public int getSelectedItemId() {
        return scanData.isDuplex() ? TWO_SIDED_ID : ONE_SIDED_ID;
    }

    @Override
    public void selectItem(String type) {
        // Only the exact value _TWO_SIDED_ turns duplex on. Any other string, including
        // _ONE_SIDED, turns it off.
        scanData.setDuplex(type.equals("_TWO_SIDED_"));
    }
}
