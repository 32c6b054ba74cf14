/*
 * Color-mode option for a scan. The six radio items carry original-type names, and the current
 * selection is read back from the scan data. A choice writes the original type, the image ADS
 * setting and sometimes the PDF flavor into the scan data. It also reshapes the linked output-file
 * set: it enables or disables the JPEG and TIFF items, and switches the file type or selected item
 * when the current one no longer fits.
 */
package com.bridalio.safeq.ui.framework.scan.options;

import com.bridalio.safeq.scan.framework.FileData;
import com.bridalio.safeq.scan.framework.ScanData;
import com.bridalio.safeq.ui.component.radio.AbstractOptionSet;
import com.bridalio.safeq.ui.component.radio.RadioItem;

import eu.bridalio.logger.Logger;

import jp.co.ricoh.dsdk.panel.Text;

public class ScanColorOptionSet extends AbstractOptionSet {

    private final static String SUBSYS = "ScanColorOptionSet";
    private final ScanData scanData;
    private final FileData fileData;
    private final ScanDocFlavorOptionSet docFlavorOptionSet;

    public static final int AUTO_TYPE_ID = 0;
    public static final int FULL_COLOR_ID = 1;
    public static final int GRAY_SCALE_ID = 2;
    public static final int MIXED_TYPE_ID = 3;
    public static final int OCR_TYPE_ID = 4;
    public static final int TEXT_TYPE_ID = 5;

    public ScanColorOptionSet(ScanData scanData, FileData fileData, boolean locked, ScanDocFlavorOptionSet docFlavorOptionSet) {
        super(new Text("lblScanColor"), locked);
        this.scanData = scanData;
        this.fileData = fileData;
        this.docFlavorOptionSet = docFlavorOptionSet;
    }

    @Override
    protected void initOptionItems() {
        items = new RadioItem[]{
                new RadioItem(AUTO_TYPE_ID, "AUTO", new Text("btnAuto")),
                new RadioItem(FULL_COLOR_ID, "FULL_COLOR_MIXED_TYPE", new Text("btnFullColor")),
                new RadioItem(GRAY_SCALE_ID, "GRAYSCALE_TYPE", new Text("btnGrayscale")),
                new RadioItem(MIXED_TYPE_ID, "MIXED_TYPE", new Text("btnBlackWhite")),
                new RadioItem(OCR_TYPE_ID, "OCR_TYPE", new Text("btnBiColor")),
                new RadioItem(TEXT_TYPE_ID, "TEXT_TYPE", new Text("btnMonocolor"))
        };
    }

    @Override
    public int getSelectedItemId() {
        // Returns -1 when the stored type matches no item value, for example
        // FULL_COLOR_PHOTO_TYPE, which has no item here.
        String type = scanData.getScanOrgTypeName();
        RadioItem item = getItemByValue(type);
        return item == null ? -1 : item.getId();
    }

    @Override
    public void selectItem(String type) {
        Logger.writeMessage("Initial selected scan color: "+type+", current file type: "+fileData.getFileType()+", current scandoc flavor: "+scanData.getScanDocFlavorName(),SUBSYS,Logger.DEBUG);
        // Three names count as full color, though only one of them is an item here. For example,
        // PHOTO_TYPE gives full color true and grayscale false.
        boolean isFullColorSelected = type.equals("FULL_COLOR_MIXED_TYPE") || type.equals("FULL_COLOR_PHOTO_TYPE") || type.equals("PHOTO_TYPE");
        boolean isGrayScaleSelected = type.equals("GRAYSCALE_TYPE");
        // Grayscale follows the full-color path for the output-file set, but not for the PDF
        // flavor and ADS steps below.
        updateScanDocFlavorSettings(type, isFullColorSelected || isGrayScaleSelected);
        // AUTO leaves the stored original type unchanged, so the previous concrete type stays in
        // the scan data.
        if (!type.equals("AUTO")) {
            scanData.setScanOrgType(type);
        }

        // Runs after the output-file update. A multi-page TIFF that was just switched to MULTI_PDF
        // for full color therefore also gets the PDF flavor here.
        if ((fileData.getFileType().equals("MULTI_PDF") || fileData.getFileType().equals("SINGLE_PDF")) && isFullColorSelected) {
            scanData.setScanDocFlavor("PDF");
        }

        // Full color resets ADS. Every other choice, grayscale and AUTO included, sets it.
        scanData.setScanImageAds(isFullColorSelected ? "ADS_RESET" : "ADS_SET");
        Logger.writeMessage("Output file type: " + fileData.getFileType() + ", scandoc flavor: " + scanData.getScanDocFlavorName() + ", scan org type:" + scanData.getScanOrgTypeName(), SUBSYS, Logger.DEBUG);
    }

    private void updateScanDocFlavorSettings(String type, boolean isFullColorOrGrayScale) {
        // Nothing on the output-file set changes while it has no graphical component. The scan
        // data steps in selectItem still run.
        if (docFlavorOptionSet.getGraphicalComponent() != null) {
            if (isFullColorOrGrayScale) {
                Logger.writeMessage("FullColor or grayscale selected = " + type, SUBSYS, Logger.WARN);

                // A locked output-file set keeps its items as they are, but the file-type switches
                // below still apply.
                if(!docFlavorOptionSet.isLocked()){
                    docFlavorOptionSet.getGraphicalComponent().enableItem(ScanDocFlavorOptionSet.SINGLE_JPEG_ID);
                    docFlavorOptionSet.getGraphicalComponent().disableItem(ScanDocFlavorOptionSet.SINGLE_TIFF_ID);
                    docFlavorOptionSet.getGraphicalComponent().disableItem(ScanDocFlavorOptionSet.MULTI_TIFF_ID);
                }

                // Example: full color with MULTI_TIFF stores MULTI_PDF in the file data and
                // selects the multi PDF item.
                if (fileData.getFileType().equals("MULTI_TIFF")) {
                    fileData.setFileType("MULTI_PDF");
                    Logger.writeMessage("Switching multipage TIFF to multipage PDF by color (newIndex=" + ScanDocFlavorOptionSet.MULTI_PDF_ID + ")", SUBSYS, Logger.WARN);
                    docFlavorOptionSet.getGraphicalComponent().selectItem(ScanDocFlavorOptionSet.MULTI_PDF_ID);
                } else if (fileData.getFileType().equals("SINGLE_TIFF_JPEG") && scanData.getScanDocFlavorName().equals("TIFF")) {
                    Logger.writeMessage("Switching TIFF to JPEG by limitation (newIndex=" + ScanDocFlavorOptionSet.SINGLE_JPEG_ID + ")", SUBSYS, Logger.WARN);
                    docFlavorOptionSet.getGraphicalComponent().selectItem(ScanDocFlavorOptionSet.SINGLE_JPEG_ID);
                }
            } else if (!type.equals("AUTO")) {
                Logger.writeMessage("MONOCOLOR selected = " + type, SUBSYS, Logger.WARN);


                if(!docFlavorOptionSet.isLocked()){
                    docFlavorOptionSet.getGraphicalComponent().disableItem(ScanDocFlavorOptionSet.SINGLE_JPEG_ID);
                    docFlavorOptionSet.getGraphicalComponent().enableItem(ScanDocFlavorOptionSet.SINGLE_TIFF_ID);
                    docFlavorOptionSet.getGraphicalComponent().enableItem(ScanDocFlavorOptionSet.MULTI_TIFF_ID);
                }

                // Only a single-file JPEG flavor is switched, to the TIFF item. The file type
                // itself stays SINGLE_TIFF_JPEG.
                if (fileData.getFileType().equals("SINGLE_TIFF_JPEG") && scanData.getScanDocFlavorName().equals("JPEG")) {
                    docFlavorOptionSet.getGraphicalComponent().selectItem(ScanDocFlavorOptionSet.SINGLE_TIFF_ID);
                    Logger.writeMessage("Switching JPEG to TIFF by limitation (newIndex=" + ScanDocFlavorOptionSet.SINGLE_TIFF_ID + ")", SUBSYS, Logger.WARN);
                }
            }
        }
    }
}
