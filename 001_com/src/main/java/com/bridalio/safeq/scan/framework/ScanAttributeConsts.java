/*
 * String constants naming scan settings: colour depth, image and compression types, density
 * levels, paper sizes, original types, resolutions, duplex feed layouts and feed modes. Some
 * values are built by joining shared fragments. Several names share one value, so a comparison by
 * value cannot tell them apart.
 */
package com.bridalio.safeq.scan.framework;

public interface ScanAttributeConsts {
    // 1bits Monochrome
    static final String MONOCHROME = "MONOCHROME";
    // 8bits 256 color
    static final String COLOR = "COLOR";

    // ImageType
    static final String DOC_TIFF = "TIFF";
    /**
     * DOC_JPEG and JPEG hold the same string, "JPEG". JPG is a separate spelling with its own
     * value.
     */
    static final String DOC_JPEG = "JPEG";
    static final String DOC_PDF = "PDF";

    static final String JPEG = "JPEG";
    static final String JPG = "JPG";

    static final String MH = "MH";
    static final String MR = "MR";
    static final String MMR = "MMR";
    static final String NON = "NON";

    static final String RICOH_ORIGINAL = "RICOH_ORIGINAL";

    static final String ADS_SET = "ADS_SET";

    static final String ADS_RESET = "ADS_RESET";

    /**
     * The default plus nine numbered levels. Every value is a name string, not a number, so levels
     * cannot be compared or computed arithmetically.
     */
    static final String DENSITY_DEFAULT = "DENSITY_DEFAULT";

    static final String DENSITY_LEVEL1 = "DENSITY_LEVEL1";
    static final String DENSITY_LEVEL2 = "DENSITY_LEVEL2";
    static final String DENSITY_LEVEL3 = "DENSITY_LEVEL3";
    static final String DENSITY_LEVEL4 = "DENSITY_LEVEL4";
    static final String DENSITY_LEVEL5 = "DENSITY_LEVEL5";
    static final String DENSITY_LEVEL6 = "DENSITY_LEVEL6";
    static final String DENSITY_LEVEL7 = "DENSITY_LEVEL7";
    static final String DENSITY_LEVEL8 = "DENSITY_LEVEL8";
    static final String DENSITY_LEVEL9 = "DENSITY_LEVEL9";

    /**
     * Every paper size name below, except AUTO, ends in one of these two suffixes.
     */
    static final String LEF = "LEF";
    static final String SEF = "SEF";

    /**
     * AUTO and AUTO_TYPE both hold "AUTO", so a size value and an original type value are equal
     * strings.
     */
    static final String AUTO = "AUTO";
    static final String ISO_A3_SEF = "ISO_A3_SEF";
    static final String ISO_A4_LEF = "ISO_A4_LEF";
    static final String ISO_A4_SEF = "ISO_A4_SEF";
    static final String ISO_A5_LEF = "ISO_A5_LEF";
    static final String ISO_A5_SEF = "ISO_A5_SEF";
    static final String ISO_A6_LEF = "ISO_A6_LEF";
    static final String ISO_A6_SEF = "ISO_A6_SEF";
    static final String JIS_B4_SEF = "JIS_B4_SEF";
    static final String JIS_B5_LEF = "JIS_B5_LEF";
    static final String JIS_B5_SEF = "JIS_B5_SEF";
    static final String JIS_B6_LEF = "JIS_B6_LEF";
    static final String JIS_B6_SEF = "JIS_B6_SEF";
    static final String JIS_B7_LEF = "JIS_B7_LEF";
    static final String JIS_B7_SEF = "JIS_B7_SEF";
    static final String LEDGER_SEF = "LEDGER_SEF";
    static final String NA_LEGAL_SEF = "NA_LEGAL_SEF";
    static final String FOLIO_SEF = "FOLIO_SEF";
    static final String NA_LETTER_LEF = "NA_LETTER_LEF";
    static final String NA_LETTER_SEF = "NA_LETTER_SEF";
    static final String INVOICE_LEF = "INVOICE_LEF";
    static final String INVOICE_SEF = "INVOICE_SEF";
    static final String NA_8X10_LEF = "NA_8X10_LEF";
    static final String NA_8X10_SEF = "NA_8X10_SEF";
    static final String EXECUTIVE_LEF = "EXECUTIVE_LEF";
    static final String EXECUTIVE_SEF = "EXECUTIVE_SEF";
    static final String JAPANESE_POSTCARD_LEF = "JAPANESE_POSTCARD_LEF";
    static final String JAPANESE_POSTCARD_SEF = "JAPANESE_POSTCARD_SEF";
    static final String JAPANESE_DOUBLE_POSTCARD_LEF =
            "JAPANESE_DOUBLE_POSTCARD_LEF";
    static final String JAPANESE_DOUBLE_POSTCARD_SEF =
            "JAPANESE_DOUBLE_POSTCARD_SEF";

    static final String AUTO_TYPE = "AUTO";
    static final String MIXED_TYPE = "MIXED_TYPE";
    static final String OCR_TYPE = "OCR_TYPE";
    static final String PHOTO_TYPE = "PHOTO_TYPE";

    static final String TEXT_TYPE = "TEXT_TYPE";

    /**
     * These two are the values EvenPageRotationLogic compares by literal string when it decides
     * PDF even-page rotation.
     */
    static final String GRAYSCALE_TYPE = "GRAYSCALE_TYPE";
    static final String FULL_COLOR_MIXED_TYPE = "FULL_COLOR_MIXED_TYPE";
    static final String FULL_COLOR_PHOTO_TYPE = "FULL_COLOR_PHOTO_TYPE";

    static final String DEPTH_BITS_1 = "DEPTH_BITS_1";
    static final String DEPTH_BITS_8 = "DEPTH_BITS_8";

    /**
     * Resolutions are bare digit strings such as "300". The unit is named separately by DPCM or
     * DPI.
     */
    static final String DPI_100 = "100";
    static final String DPI_200 = "200";
    static final String DPI_300 = "300";
    static final String DPI_400 = "400";
    static final String DPI_600 = "600";
    static final String DPCM = "DPCM";
    static final String DPI = "DPI";

    static final String LEFT_FEED = "LEFT_FEED";
    static final String TOP_FEED = "TOP_FEED";
    /**
     * ONE_SIDED begins with an underscore and TWO_SIDED has one at each end, so joined names need
     * no extra separators. For example, LEFT_FEED + TWO_SIDED + TWO_SIDED_LR gives
     * "LEFT_FEED_TWO_SIDED_LR", and TOP_FEED + ONE_SIDED gives "TOP_FEED_ONE_SIDED".
     */
    static final String ONE_SIDED = "_ONE_SIDED";
    static final String TWO_SIDED = "_TWO_SIDED_";
    static final String TWO_SIDED_LR = "LR";
    static final String TWO_SIDED_UD = "UD";


    /**
     * Because each part is a constant, these joined values are compile-time constants as well.
     * They can serve as switch labels and are inlined into the classes that use them.
     */
    static final String LEFT_FEED_ONE_SIDED = LEFT_FEED + ONE_SIDED;
    static final String TOP_FEED_ONE_SIDED = TOP_FEED + ONE_SIDED;
    static final String LEFT_FEED_TWO_SIDED_LR =
            LEFT_FEED + TWO_SIDED + TWO_SIDED_LR;
    static final String TOP_FEED_TWO_SIDED_LR =
            TOP_FEED + TWO_SIDED + TWO_SIDED_LR;
    static final String LEFT_FEED_TWO_SIDED_UD =
            LEFT_FEED + TWO_SIDED + TWO_SIDED_UD;
    static final String TOP_FEED_TWO_SIDED_UD =
            TOP_FEED + TWO_SIDED + TWO_SIDED_UD;

    /**
     * Four feed mode names. Nothing else declared here relates to them.
     */
    static final String ADF_MODE = "ADF_MODE";
    static final String MANUAL_MODE = "MANUAL_MODE";
    static final String SADF_MODE = "SADF_MODE";
    static final String BATCH_MODE = "BATCH_MODE";
}
