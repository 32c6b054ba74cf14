/*
 * Output-file option for a scan. Its five items carry file-type names, and a selection writes only
 * the file type into the file data. The current color type decides which single-file item is
 * disabled and which one reads as selected. JPEG and TIFF share one file-type value, so the color
 * type is what tells them apart.
 */
package com.bridalio.safeq.ui.framework.scan.options;

import com.bridalio.safeq.scan.framework.FileData;
import com.bridalio.safeq.scan.framework.ScanData;
import com.bridalio.safeq.ui.component.radio.AbstractOptionSet;
import com.bridalio.safeq.ui.component.radio.RadioItem;

import jp.co.ricoh.dsdk.panel.Text;

public class ScanDocFlavorOptionSet extends AbstractOptionSet {
    private final ScanData scanData;
    private final FileData fileData;

    public static final int SINGLE_PDF_ID = 0;
    public static final int SINGLE_JPEG_ID = 1;
    public static final int SINGLE_TIFF_ID = 2;
    public static final int MULTI_PDF_ID = 3;
    public static final int MULTI_TIFF_ID = 4;

    public ScanDocFlavorOptionSet(ScanData scanData, FileData fileData, boolean locked) {
        super(new Text("lblScanOutputFile"), locked);
        this.scanData = scanData;
        this.fileData = fileData;
        // Runs once at construction, so the disabled items reflect the color type at that moment.
        // Later color choices adjust the items through ScanColorOptionSet.
        disableButtons();
    }

    @Override
    protected void initOptionItems() {
        items = new RadioItem[]{
                new RadioItem(SINGLE_PDF_ID, "SINGLE_PDF", new Text("PDF")),
                new RadioItem(SINGLE_JPEG_ID, "SINGLE_TIFF_JPEG", new Text("JPEG")),
                new RadioItem(SINGLE_TIFF_ID, "SINGLE_TIFF_JPEG", new Text("TIFF")),
                new RadioItem(MULTI_PDF_ID, "MULTI_PDF", new Text("Multi PDF")),
                new RadioItem(MULTI_TIFF_ID, "MULTI_TIFF", new Text("Multi TIFF"))
        };
    }

    private void disableButtons() {
        String colorType = scanData.getScanOrgTypeName();
        // Example: AUTO disables single TIFF, while TEXT_TYPE disables single JPEG.
        // FULL_COLOR_PHOTO_TYPE also falls into the else branch here.
        if (colorType.equals("AUTO") || colorType.equals("FULL_COLOR_MIXED_TYPE") || colorType.equals("GRAYSCALE_TYPE")) {
            getItem(SINGLE_TIFF_ID).disable();
        } else {
            getItem(SINGLE_JPEG_ID).disable();
        }

        // multi-page TIFF is not offered for color or grayscale scans
        if (colorType.equals("GRAYSCALE_TYPE") || colorType.equals("FULL_COLOR_MIXED_TYPE") || colorType.equals("FULL_COLOR_PHOTO_TYPE")) {
            getItem(MULTI_TIFF_ID).disable();
        }
    }

    @Override
    public int getSelectedItemId() {
        String type = fileData.getFileType();
        int id;
        // Both single-file items carry this value, so the id is chosen from the color type instead
        // of being looked up by value.
        if (type.equals("SINGLE_TIFF_JPEG")) {
            id = getSingleTiffJpegId();
        } else {
            RadioItem item = getItemByValue(type);
            // Returns -1 when the file type matches no item.
            id = item == null ? -1 : item.getId();
        }
        return id;
    }

    @Override
    public void selectItem(String type) {
        // Picking either JPEG or TIFF stores the same SINGLE_TIFF_JPEG value.
        fileData.setFileType(type);
    }

    private int getSingleTiffJpegId() {
        String colorType = scanData.getScanOrgTypeName();

        int id;
        if (colorType.equals("AUTO") || colorType.equals("FULL_COLOR_MIXED_TYPE") || colorType.equals("GRAYSCALE_TYPE")) {
            id = SINGLE_JPEG_ID;
        } else {
            id = SINGLE_TIFF_ID;
        }

        return id;
    }
}
