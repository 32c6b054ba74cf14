/*
 * Resolution option for a scan. Its five items hold the dot-per-inch numbers as strings. The
 * selection is read back from the scan data's feed resolution name and written to the scan data on
 * each choice, with the choice logged at debug level.
 */
package com.bridalio.safeq.ui.framework.scan.options;

import com.bridalio.safeq.scan.framework.ScanData;
import com.bridalio.safeq.ui.component.radio.AbstractOptionSet;
import com.bridalio.safeq.ui.component.radio.RadioItem;

import eu.bridalio.logger.Logger;

import jp.co.ricoh.dsdk.panel.Text;

public class ScanResolutionOptionSet extends AbstractOptionSet {

    private final static String SUBSYS = "ScanResolutionOptionSet";
    private final ScanData scanData;

    public static final int DPI_100_ID = 0;
    public static final int DPI_200_ID = 1;
    public static final int DPI_300_ID = 2;
    public static final int DPI_400_ID = 3;
    public static final int DPI_600_ID = 4;
    public ScanResolutionOptionSet(ScanData scanData, boolean locked) {
        super(new Text("lblScanResolution"), locked);
        this.scanData = scanData;
    }

    @Override
    protected void initOptionItems() {
        items = new RadioItem[]{
                new RadioItem(DPI_100_ID, "100", new Text("btnResolutionLow")),
                new RadioItem(DPI_200_ID, "200", new Text("btnResolutionNormal")),
                new RadioItem(DPI_300_ID, "300", new Text("btnResolutionFine")),
                new RadioItem(DPI_400_ID, "400", new Text("btnResolutionHigh")),
                new RadioItem(DPI_600_ID, "600", new Text("btnResolutionSuper"))
        };
    }

    @Override
    public int getSelectedItemId() {
        String type = scanData.getScanFeedResolutionName();
        // Returns -1 when the stored feed resolution name is not one of 100, 200, 300, 400 or 600.
        RadioItem item = getItemByValue(type);
        return item == null ? -1 : item.getId();
    }

    @Override
    public void selectItem(String type) {
        Logger.writeMessage("Selected resolution: " + type, SUBSYS, Logger.DEBUG);
        // The chosen value is passed as both arguments; for example, picking 300 passes 300 twice.
        scanData.setScanResolutionName(type, type);
    }
}
