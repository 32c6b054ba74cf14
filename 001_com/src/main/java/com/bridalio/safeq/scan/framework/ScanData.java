/*
 * Holds one set of scan settings, each kept both as an upper-case name and as the scan SDK
 * attribute value that name maps to. Setters look the name up case-insensitively in a fixed Pair
 * table through find and ignore names the table lacks. Several setters cascade: the original type
 * sets the chromaticity and output format, and these in turn set compression and pixel depth.
 * getScanRequestAttribute turns the current state into a fresh HashScanRequestAttributeSet, which
 * clear later empties. Copies replay the stored names through the same setters, so the cascades
 * run again in a fixed order.
 */
package com.bridalio.safeq.scan.framework;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.util.HashMap;

import jp.co.ricoh.dsdk.function.print.attribute.standard.MediaSize;
import jp.co.ricoh.dsdk.function.print.attribute.standard.MediaSizeName;
import jp.co.ricoh.dsdk.function.scan.ScanDocFlavor;
import jp.co.ricoh.dsdk.function.scan.attribute.HashScanRequestAttributeSet;
import jp.co.ricoh.dsdk.function.scan.attribute.ScanAttributeException;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanChromaticity;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanCompression;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanImageAds;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanImageDensity;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanMediaSize;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanOrgSizeMix;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanOrgType;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanPixelDepth;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanResolution;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanSides;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanSourceMode;

/**
 *	ScanData
 *		ScanAttributeConsts と関連する情報(値/値と属性値の対応,正規化+補正)群を保持するJavaBean
 *		内部的には、属性値と属性値の対応は Pair を用いて保持
 */
public class ScanData implements Cloneable, ScanAttributeConsts {

  /**
   * Logger for the media-table error and for the debug lines of getScanRequestAttribute and dump.
   */
  private final Log log = LoggerFactory.getLogger(this);

  /* ScanResolution 用情報 */
  protected int crossFeedResolution = 200;
  /**
   * Feed resolution, like the cross-feed value above it, starts at 200 and only takes values from
   * scanResolutionValuePairTbl (100 to 600).
   */
  protected int feedResolution = 200;
  /**
   * Third ScanResolution argument: 100 while the unit name is DPI, 254 for DPCM, as given by
   * scanResolutionUnitValuePairTbl.
   */
  protected int resolutionUnit = 100;
  /* ScanMediaSize 用情報(値テーブル) */
  protected HashMap scanMediaSizeMap = null;
  /* ScanRequestAttributeSet */
  protected HashScanRequestAttributeSet scanAttr = null;

  /**
   * Fixed at construction; selects the A4 SEF top-feed defaults and makes setDuplex choose
   * top-feed two-sided sides.
   */
  private boolean isSmallMfp;

  /* 以下、Ricoh SDK クラスと属性値および補足データの対応 */
  /* ScanOrgType 用情報 */
  private ScanOrgType scanOrgType = ScanOrgType.TEXT_TYPE;
  /**
   * Upper-case name of the current original type; for GRAYSCALE_TYPE this name is the only record
   * of the choice, since scanOrgType is then null.
   */
  private String scanOrgTypeName = "TEXT_TYPE";
  /**
   * GRAYSCALE_TYPE maps to null, so find cannot tell it from an unknown name and setScanOrgType
   * handles it in a separate branch; the two FULL_COLOR entries reuse the MIXED and PHOTO SDK
   * values and differ only in the colour cascade they trigger.
   */
  private Pair[] scanOrgTypeValuePairTbl = new Pair[]{
          new Pair("TEXT_TYPE", ScanOrgType.TEXT_TYPE),
          new Pair("OCR_TYPE", ScanOrgType.OCR_TYPE),
          new Pair("MIXED_TYPE", ScanOrgType.MIXED_TYPE),
          new Pair("PHOTO_TYPE", ScanOrgType.PHOTO_TYPE),
          new Pair("GRAYSCALE_TYPE", null),
          new Pair("FULL_COLOR_MIXED_TYPE", ScanOrgType.MIXED_TYPE),
          new Pair("FULL_COLOR_PHOTO_TYPE", ScanOrgType.PHOTO_TYPE)
  };
  /**
   * Same array object as scanOrgTypeValuePairTbl; the setters in this class search the private
   * table directly.
   */
  protected Pair[] scanOrgTypeValuePair = scanOrgTypeValuePairTbl;
  /* ScanResolution 用情報 */
  private int[] resolutionValueTbl = new int[]{100, 200, 300, 400, 600};
  /**
   * Refers to the same array as resolutionValueTbl.
   */
  protected int[] resolutionValue = resolutionValueTbl;
  /**
   * Resolution names are stored exactly as given, not upper-cased, since the table keys are
   * digits.
   */
  private String crossFeedResolutionName = "200";
  private String feedResolutionName = "200";
  /**
   * Only these five resolutions are accepted; find returns the boxed Integer that the setters
   * unbox.
   */
  private Pair[] scanResolutionValuePairTbl = new Pair[]{
          new Pair("100", new Integer(100)),
          new Pair("200", new Integer(200)),
          new Pair("300", new Integer(300)),
          new Pair("400", new Integer(400)),
          new Pair("600", new Integer(600))
  };
  private String resolutionUnitName = "DPI";
  /**
   * DPCM maps to 254 and DPI to 100; the number goes straight into resolutionUnit.
   */
  private Pair[] scanResolutionUnitValuePairTbl = new Pair[]{
          new Pair("DPCM", new Integer(254)),
          new Pair("DPI", new Integer(100))
  };				/* ScanImageDensity 用情報 */
  private ScanImageDensity scanImageDensity = ScanImageDensity.DENSITY_DEFAULT;
  private String scanImageDensityName = "DENSITY_DEFAULT";
  /**
   * Density levels accepted by setScanImageDensity; any other name leaves the current density
   * unchanged.
   */
  private Pair[] scanImageDensityValuePairTbl = new Pair[]{
          new Pair("DENSITY_DEFAULT", ScanImageDensity.DENSITY_DEFAULT),
          new Pair("DENSITY_LEVEL1", ScanImageDensity.DENSITY_LEVEL1),
          new Pair("DENSITY_LEVEL2", ScanImageDensity.DENSITY_LEVEL2),
          new Pair("DENSITY_LEVEL3", ScanImageDensity.DENSITY_LEVEL3),
          new Pair("DENSITY_LEVEL4", ScanImageDensity.DENSITY_LEVEL4),
          new Pair("DENSITY_LEVEL5", ScanImageDensity.DENSITY_LEVEL5),
          new Pair("DENSITY_LEVEL6", ScanImageDensity.DENSITY_LEVEL6),
          new Pair("DENSITY_LEVEL7", ScanImageDensity.DENSITY_LEVEL7),
          new Pair("DENSITY_LEVEL8", ScanImageDensity.DENSITY_LEVEL8),
          new Pair("DENSITY_LEVEL9", ScanImageDensity.DENSITY_LEVEL9)
  };
  /* ScanMediaSize 用情報 */
  private ScanMediaSize scanMediaSize = null;
  /**
   * Holds the upper-cased name even when scanMediaSizeMap has no entry for it; isAutoDetect tests
   * this name, not scanMediaSize.
   */
  private String scanMediaSizeName = "AUTO";
  /* ScanSourceMode 用情報 */
  private ScanSourceMode scanSourceMode = ScanSourceMode.ADF_MODE;
  /**
   * Keeps the name as given, so BATCH_MODE survives here although scanSourceMode holds SADF_MODE;
   * it is not changed when getScanRequestAttribute swaps ADF for SADF.
   */
  private String scanSourceModeName = "ADF_MODE";
  /**
   * BATCH_MODE shares SADF_MODE's value, so isSADFMode and isBATCHMode are both true after
   * setScanSourceMode("BATCH_MODE").
   */
  private Pair[] scanSourceModeValuePairTbl = new Pair[]{
          new Pair("ADF_MODE", ScanSourceMode.ADF_MODE),
          new Pair("MANUAL_MODE", ScanSourceMode.MANUAL_MODE),
          new Pair("SADF_MODE", ScanSourceMode.SADF_MODE),
          new Pair("BATCH_MODE", ScanSourceMode.SADF_MODE)/*BATCH_MODE は SADF_MODE として扱う*/
  };
  /**
   * Same array object as scanSourceModeValuePairTbl.
   */
  protected Pair[] scanSourceModeValuePair = scanSourceModeValuePairTbl;
  /* 以下 ScanSides 用情報 */
  private String LeftOrTop = "LEFT_FEED";
  /**
   * LeftOrTop, OneOrTwoSide and LRorUD are fragments that getScanSides joins into a key of
   * scanSidesValuePairTbl; these small tables only validate each fragment and map it to itself.
   */
  private Pair[] scanLeftOrTopValuePairTbl = new Pair[]{
          new Pair("LEFT_FEED", "LEFT_FEED"),
          new Pair("TOP_FEED", "TOP_FEED")
  };
  /**
   * The leading underscore lets it be appended directly to LEFT_FEED or TOP_FEED; the two-sided
   * form ends in an underscore so LR or UD can follow.
   */
  private String OneOrTwoSide = "_ONE_SIDED";
  private Pair[] scanOneOrTwoSideValuePairTbl = new Pair[]{
          new Pair("_ONE_SIDED", "_ONE_SIDED"),
          new Pair("_TWO_SIDED_", "_TWO_SIDED_")
  };
  /**
   * Empty until setDuplex(true) or a copy sets it; with a two-sided setting and this still empty,
   * getScanSides builds LEFT_FEED_TWO_SIDED_ or TOP_FEED_TWO_SIDED_, which the table lacks, so
   * scanSides keeps its previous value.
   */
  private String LRorUD = "";
  private Pair[] scanLRorUDValuePairTbl = new Pair[]{
          new Pair("LR", "LR"),
          new Pair("UD", "UD")
  };
  /**
   * Recomputed from the three fragments on each getScanSides call, so a value set by setScanSides
   * in setDuplex is only provisional.
   */
  private ScanSides scanSides = ScanSides.LEFT_FEED_ONE_SIDED;
  /**
   * Keys are exactly the concatenations getScanSides can build, for example TOP_FEED + _TWO_SIDED_
   * + LR.
   */
  private Pair[] scanSidesValuePairTbl = new Pair[] {
          new Pair("LEFT_FEED_ONE_SIDED", ScanSides.LEFT_FEED_ONE_SIDED),

          new Pair("TOP_FEED_ONE_SIDED", ScanSides.TOP_FEED_ONE_SIDED),

          new Pair("LEFT_FEED_TWO_SIDED_LR", ScanSides.LEFT_FEED_TWO_SIDED_LR),
          new Pair("TOP_FEED_TWO_SIDED_LR", ScanSides.TOP_FEED_TWO_SIDED_LR),

          new Pair("LEFT_FEED_TWO_SIDED_UD", ScanSides.LEFT_FEED_TWO_SIDED_UD),
          new Pair("TOP_FEED_TWO_SIDED_UD", ScanSides.TOP_FEED_TWO_SIDED_UD)
  };
  /**
   * Same array object as scanSidesValuePairTbl.
   */
  protected Pair[] scanSidesValuePair = scanSidesValuePairTbl;
  /* ScanPixelDepth 用情報*/
  private ScanPixelDepth scanPixelDepth = ScanPixelDepth.DEPTH_BITS_1;
  private String scanPixelDepthName = "DEPTH_BITS_1";
  /**
   * DEPTH_BITS_8 is chosen by the JPEG output path and DEPTH_BITS_1 by TIFF; PDF output leaves the
   * depth as it was.
   */
  private Pair[] scanPixelDepthValuePairTbl = new Pair[]{
          new Pair("DEPTH_BITS_1", ScanPixelDepth.DEPTH_BITS_1),
          new Pair("DEPTH_BITS_8", ScanPixelDepth.DEPTH_BITS_8)
  };
  /* ScanDocFlavor 用情報 */
  private ScanDocFlavor.OUTPUT_FILES scanDocFlavor = ScanDocFlavor.OUTPUT_FILES.TIFF;
  private String scanDocFlavorName = "TIFF";
  /**
   * The name PDF maps to the SDK's HCPDF output; the stored name stays PDF, which is what
   * setScanDocFlavor checks.
   */
  private Pair[] scanDocFlavorValuePairTbl = new Pair[]{
          new Pair("TIFF", ScanDocFlavor.OUTPUT_FILES.TIFF),
          new Pair("JPEG", ScanDocFlavor.OUTPUT_FILES.JPEG),
          new Pair("PDF", ScanDocFlavor.OUTPUT_FILES.HCPDF)
  };
  /* ScanChromaticity 用情報 */
  private ScanChromaticity scanChromaticity = ScanChromaticity.MONOCHROME;
  private String scanChromaticityName = "MONOCHROME";
  /**
   * Choosing COLOR also forces JPEG output through setScanDocFlavor.
   */
  private Pair[] scanChromaticityValuePairTbl = new Pair[]{
          new Pair("MONOCHROME", ScanChromaticity.MONOCHROME),
          new Pair("COLOR", ScanChromaticity.COLOR)
  };
  /* ScanCompression 用情報 */
  private ScanCompression scanCompression = ScanCompression.MMR;
  private String scanCompressionName = "MMR";
  /**
   * JPEG and JPG are both accepted and map to distinct SDK values; dump prints either as JPEG.
   */
  private Pair[] scanCompressionValuePairTbl = new Pair[]{
          new Pair("MMR", ScanCompression.MMR),
          new Pair("JPEG", ScanCompression.JPEG),
          new Pair("JPG", ScanCompression.JPG),
          new Pair("MH", ScanCompression.MH),
          new Pair("MR", ScanCompression.MR),
          new Pair("NON", ScanCompression.NON),
          new Pair("RICOH_ORIGINAL", ScanCompression.RICOH_ORIGINAL)
  };
  /**
   * Compression restored when output leaves JPEG for TIFF; only names from
   * scanBWCompressionValuePairTbl can be stored here.
   */
  private String scanDefaultBWCompressionName = "MMR"; //Default value
  /**
   * Subset without JPEG, JPG or RICOH_ORIGINAL, so the TIFF fallback never puts a JPEG compression
   * back.
   */
  private Pair[] scanBWCompressionValuePairTbl = new Pair[]{
          new Pair("MMR", ScanCompression.MMR),
          new Pair("MH", ScanCompression.MH),
          new Pair("MR", ScanCompression.MR),
          new Pair("NON", ScanCompression.NON),
  };
  /* ScanImageAds (Auto Density Select)用情報 */
  private ScanImageAds scanImageAds = ScanImageAds.ADS_SET;
  private String scanImageAdsName = "ADS_SET";
  /**
   * setScanImageAds accepts only these two names.
   */
  private Pair[] scanImageAdsValuePairTbl = new Pair[]{
          new Pair("ADS_RESET", ScanImageAds.ADS_RESET),
          new Pair("ADS_SET", ScanImageAds.ADS_SET)
  };
  /**
   * When true, getScanRequestAttribute adds ORG_SIZE_MIX_SET; when false no mix attribute is added
   * at all.
   */
  private boolean mixedOriginals = true;
  // Indicates if ADF was overridden to SADF based on tag.
  private boolean isAdfOverridden = false;

  /**
   * コンストラクタ
   */
  public ScanData(boolean isSmallMfp) {
    this.isSmallMfp = isSmallMfp;
    // The map must exist before setScanMediaSizeData fills it and before setScanMediaSizeName
    // reads from it.
    scanMediaSizeMap = new HashMap();
    //ScanMediaSizeData を"１回だけ"生成する
    setScanMediaSizeData();

    setScanSourceMode("ADF_MODE");
    // Small devices default to A4 SEF fed from the top; others use AUTO, which maps to no media
    // size, so none is sent in the request.
    if (this.isSmallMfp) {
      setScanMediaSizeName("ISO_A4_SEF");
      setScanLeftOrTop("TOP_FEED");
    } else {
      setScanMediaSizeName("AUTO");
    }
    setScanImageDensity("ADS_SET");
    // Applied last so its cascade wins over the field initialisers: it leaves MIXED_TYPE, COLOR,
    // JPEG output, JPEG compression and 8-bit depth instead of the monochrome TIFF/MMR/1-bit
    // starting values.
    setScanOrgType("FULL_COLOR_MIXED_TYPE");
  }

  /**
   * コピーコンストラクタ
   */
  public ScanData(ScanData scanData) {
    // Runs the normal constructor first, then replays each stored name; order matters because
    // setScanOrgType resets chromaticity, output format, compression and depth, and the later
    // explicit calls restore the source's own values. A COLOR source with PDF output gets JPEG
    // from the org type and chromaticity cascades, then PDF, then its own depth and compression.
    this(scanData.isSmallMfp);
    setScanOrgType(scanData.scanOrgTypeName);
    setScanResolutionName(scanData.crossFeedResolutionName, scanData.feedResolutionName);
    setScanResolutionUnitName(scanData.resolutionUnitName);
    setScanImageDensity(scanData.scanImageDensityName);
    // The media size is re-derived from the name, so a ScanMediaSize set directly through
    // setScanMediaSize is not carried into the copy.
    setScanMediaSizeName(scanData.scanMediaSizeName);
    // Uses the stored name, so a source whose ADF mode was already swapped for SADF yields
    // ADF_MODE here, with the override flag copied below.
    setScanSourceMode(scanData.scanSourceModeName);
    // Only the side fragments are copied; scanSides itself is rebuilt from them by getScanSides.
    setScanOneOrTwoSide(scanData.OneOrTwoSide);
    setScanLeftOrTop(scanData.LeftOrTop);
    setScanLRorUD(scanData.LRorUD);
    setScanChromaticity(scanData.scanChromaticityName);
    setScanDocFlavor(scanData.scanDocFlavorName);
    setScanPixelDepth(scanData.scanPixelDepthName);
    setScanCompression(scanData.scanCompressionName);
    setDefaultBWCompressionName(scanData.scanDefaultBWCompressionName);
    setScanImageAds(scanData.scanImageAdsName);
    setIsMixedOriginals(scanData.mixedOriginals);
    setIsAdfOverridden(scanData.isAdfOverridden);
  }

  //jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanMediaSizeクラスの対応
  protected void setScanMediaSizeData() {
    // Entries are added in order inside one try, so if a ScanMediaSize constructor throws
    // ScanAttributeException, every entry after it is missing and those names later give a null
    // size, as AUTO does. Keys are upper-case to match setScanMediaSizeName.
    try {
      /*-------------------- */
      /* ScanMediaSize 用情報	 */
      /*-------------------- */
      scanMediaSizeMap.put("AUTO", null);
      scanMediaSizeMap.put("ISO_A3_SEF", new ScanMediaSize(MediaSizeName.ISO_A3, "SEF"));
      scanMediaSizeMap.put("ISO_A4_LEF", new ScanMediaSize(MediaSizeName.ISO_A4, "LEF"));
      scanMediaSizeMap.put("ISO_A4_SEF", new ScanMediaSize(MediaSizeName.ISO_A4, "SEF"));
      scanMediaSizeMap.put("ISO_A5_LEF", new ScanMediaSize(MediaSizeName.ISO_A5, "LEF"));
      scanMediaSizeMap.put("ISO_A5_SEF", new ScanMediaSize(MediaSizeName.ISO_A5, "SEF"));
      scanMediaSizeMap.put("ISO_A6_LEF", new ScanMediaSize(MediaSizeName.ISO_A6, "LEF"));
      scanMediaSizeMap.put("ISO_A6_SEF", new ScanMediaSize(MediaSizeName.ISO_A6, "SEF"));
      scanMediaSizeMap.put("JIS_B4_SEF", new ScanMediaSize(MediaSizeName.JIS_B4, "SEF"));
      scanMediaSizeMap.put("JIS_B5_LEF", new ScanMediaSize(MediaSizeName.JIS_B5, "LEF"));
      scanMediaSizeMap.put("JIS_B5_SEF", new ScanMediaSize(MediaSizeName.JIS_B5, "SEF"));
      scanMediaSizeMap.put("JIS_B6_LEF", new ScanMediaSize(MediaSizeName.JIS_B6, "LEF"));
      scanMediaSizeMap.put("JIS_B6_SEF", new ScanMediaSize(MediaSizeName.JIS_B6, "SEF"));
      //B7 は MediaSize で直接指定する(1/1000mm単位)
      scanMediaSizeMap.put("JIS_B7_LEF", new ScanMediaSize(new MediaSize(91.0f, 128.0f, 1000), "LEF"));
      scanMediaSizeMap.put("JIS_B7_SEF", new ScanMediaSize(new MediaSize(91.0f, 128.0f, 1000), "SEF"));
      //LEDGER は SEF(縦)扱いのみとする
      scanMediaSizeMap.put("LEDGER_SEF", new ScanMediaSize(MediaSizeName.LEDGER, "SEF"));
      scanMediaSizeMap.put("NA_LEGAL_SEF", new ScanMediaSize(MediaSizeName.NA_LEGAL, "SEF"));
      //FOLIO は SEF のみ
      scanMediaSizeMap.put("FOLIO_SEF", new ScanMediaSize(MediaSizeName.FOLIO, "SEF"));
      scanMediaSizeMap.put("NA_LETTER_LEF", new ScanMediaSize(MediaSizeName.NA_LETTER, "LEF"));
      scanMediaSizeMap.put("NA_LETTER_SEF", new ScanMediaSize(MediaSizeName.NA_LETTER, "SEF"));
      scanMediaSizeMap.put("INVOICE_LEF", new ScanMediaSize(MediaSizeName.INVOICE, "LEF"));
      scanMediaSizeMap.put("INVOICE_SEF", new ScanMediaSize(MediaSizeName.INVOICE, "SEF"));
      //はがきは LEFとSEFを別々に
      scanMediaSizeMap.put("JAPANESE_POSTCARD_LEF",
              new ScanMediaSize(MediaSizeName.JAPANESE_POSTCARD, "LEF"));
      scanMediaSizeMap.put("JAPANESE_POSTCARD_SEF",
              new ScanMediaSize(MediaSizeName.JAPANESE_POSTCARD, "SEF"));
      scanMediaSizeMap.put("JAPANESE_DOUBLE_POSTCARD_LEF",
              new ScanMediaSize(MediaSizeName.JAPANESE_DOUBLE_POSTCARD, "LEF"));
      scanMediaSizeMap.put("JAPANESE_DOUBLE_POSTCARD_SEF",
              new ScanMediaSize(MediaSizeName.JAPANESE_DOUBLE_POSTCARD, "SEF"));
      scanMediaSizeMap.put("NA_8X10_LEF", new ScanMediaSize(MediaSizeName.NA_8X10, "LEF"));
      scanMediaSizeMap.put("NA_8X10_SEF", new ScanMediaSize(MediaSizeName.NA_8X10, "SEF"));
      scanMediaSizeMap.put("EXECUTIVE_LEF", new ScanMediaSize(MediaSizeName.EXECUTIVE, "LEF"));
      scanMediaSizeMap.put("EXECUTIVE_SEF", new ScanMediaSize(MediaSizeName.EXECUTIVE, "SEF"));
    } catch (ScanAttributeException e) {
      //ログは残す
      log.error("ScanMediaSizeData Setting ScanAttributeException", e);
    }
  }

  //--本画面のScanAttributeを破棄
  public void clear() {
    // Empties the set from the most recent getScanRequestAttribute call; scanAttr stays null until
    // that method has run once.
    scanAttr.clear();
  }

  //複数枚読み取りTrue/FALSE flagを返す
  public boolean isADFMode() {
    // Compares the SDK value, so it turns false once getScanRequestAttribute has swapped ADF for
    // SADF.
    return (scanSourceMode == ScanSourceMode.ADF_MODE);
  }

  //ORG_SIZE_MIX機能ON/OFFTrue/FALSE flagを返す
  public boolean isMixedOriginals() {
    return (mixedOriginals);
  }

  /**
   * True for SADF_MODE and also for BATCH_MODE, which shares its value.
   */
  public boolean isSADFMode() {
    return (scanSourceMode == ScanSourceMode.SADF_MODE);
  }

  //一枚読み取りTrue/FALSE flagを返す
  public boolean isManualMode() {
    return (scanSourceMode == ScanSourceMode.MANUAL_MODE);
  }

  //分割読み取りTrue/FALSE flagを返す
  public boolean isBATCHMode() {
    // Tests the stored name because BATCH_MODE has no SDK value of its own.
    return (getScanSourceModeName().equals("BATCH_MODE"));
  }

  /**
   * Only the literal name AUTO counts; an unknown size name also leaves no media size in the
   * request but returns false here.
   */
  public boolean isAutoDetect() {
    return (scanMediaSizeName.equals("AUTO"));
  }

  /**
   * Single postcards only; the double postcard names do not match.
   */
  public boolean isPostCardSize() {
    return (scanMediaSizeName.equals("JAPANESE_POSTCARD_LEF") || scanMediaSizeName.equals("JAPANESE_POSTCARD_SEF"));
  }

  public ScanDocFlavor.OUTPUT_FILES getScanDocFlavor() {
    return scanDocFlavor;
  }

  /**
   * For JPEG: compression JPEG and 8-bit depth. For TIFF: a JPEG compression falls back to
   * scanDefaultBWCompressionName (MMR by default) and depth returns to 1 bit. PDF keeps
   * compression and depth unchanged, and an unknown name changes nothing.
   */
  public void setScanDocFlavor(String name) {
    Object value = find(name, scanDocFlavorValuePairTbl);
    if (value != null) {
      scanDocFlavorName = name.toUpperCase();
      scanDocFlavor = (ScanDocFlavor.OUTPUT_FILES) value;
      if (scanDocFlavorName.equals("JPEG")) {
        setScanCompression("JPEG");
        setScanPixelDepth("DEPTH_BITS_8");
      } else if (!scanDocFlavorName.equals("PDF")) {
        if (scanCompressionName.toUpperCase().equals("JPEG")) {
          setScanCompression(scanDefaultBWCompressionName);
        }
        setScanPixelDepth("DEPTH_BITS_1");      //defaultにもどす
      }
    }
  }

  public String getScanDocFlavorName() {
    return scanDocFlavorName;
  }

  /**
   * Accepts any name in the full table and stores it upper-cased, so "mh" becomes MH; it does not
   * adjust output format or depth.
   */
  public void setScanCompression(String name) {
    Object value = find(name, scanCompressionValuePairTbl);
    if (value != null) {
      scanCompressionName = name.toUpperCase();
      scanCompression = (ScanCompression) value;
    }
  }

  public String getScanCompressionName() {
    return scanCompressionName;
  }

  public String getDefaultBWCompressionName() {
    return scanDefaultBWCompressionName;
  }

  /**
   * Only black-and-white table names are accepted; this changes the fallback used by
   * setScanDocFlavor, not the current compression.
   */
  public void setDefaultBWCompressionName(String name) {
    Object value = find(name, scanBWCompressionValuePairTbl);
    if (value != null) {
      scanDefaultBWCompressionName = name.toUpperCase();
    }
  }

  /**
   * COLOR cascades into setScanDocFlavor("JPEG"); MONOCHROME leaves output format, compression and
   * depth as they are.
   */
  public void setScanChromaticity(String name) {
    Object value = find(name, scanChromaticityValuePairTbl);
    if (value != null) {
      scanChromaticityName = name.toUpperCase();
      scanChromaticity = (ScanChromaticity) value;
      if (scanChromaticityName.equals("COLOR")) {   //カラーのとき出力形式をJPEGにする
        setScanDocFlavor("JPEG");
      }
    }
  }

  public String getScanChromaticityName() {
    return scanChromaticityName;
  }

  /**
   * Full-colour types give COLOR and JPEG; the others give MONOCHROME and TIFF, which also
   * restores the black-and-white compression if JPEG was set. From the constructor defaults,
   * TEXT_TYPE ends with MONOCHROME, TIFF, MMR and 1-bit depth.
   */
  public void setScanOrgType(String name) {
    Object value = find(name, scanOrgTypeValuePairTbl);
    if (value != null) {
      scanOrgTypeName = name.toUpperCase();
      scanOrgType = (ScanOrgType) value;
      //フルカラー指定時はカラー/JPEG
      if (scanOrgTypeName.equals("FULL_COLOR_MIXED_TYPE") || scanOrgTypeName.equals("FULL_COLOR_PHOTO_TYPE")) {
        setScanChromaticity("COLOR");
        setScanDocFlavor("JPEG");
      } else {
        setScanChromaticity("MONOCHROME");
        setScanDocFlavor("TIFF");      //基準値にもどす
      }
    } else if (name.toUpperCase().equals("GRAYSCALE_TYPE")) {
      // GRAYSCALE_TYPE reaches this branch because its table value is null; scanOrgType becomes
      // null so the request omits the original type, and JPEG output sets JPEG compression at 8
      // bits while staying monochrome. The name must not be null, since the branch test calls
      // name.toUpperCase().
      scanOrgTypeName = name.toUpperCase();
      scanOrgType = (ScanOrgType) value;      //null
      setScanChromaticity("MONOCHROME");
      setScanDocFlavor("JPEG");
    }
  }

  public String getScanOrgTypeName() {
    return scanOrgTypeName;
  }

  public void setScanPixelDepth(String name) {
    Object value = find(name, scanPixelDepthValuePairTbl);
    if (value != null) {
      scanPixelDepthName = name.toUpperCase();
      scanPixelDepth = (ScanPixelDepth) value;
    }
  }

  public String getScanPixelDepthName() {
    return scanPixelDepthName;
  }

  public void setScanImageDensity(String name) {
    Object value = find(name, scanImageDensityValuePairTbl);
    if (value != null) {
      scanImageDensityName = name.toUpperCase();
      scanImageDensity = (ScanImageDensity) value;
    }
  }

  public String getScanImageDensityName() {
    return scanImageDensityName;
  }

  /**
   * Stores the unit name upper-cased and its number, 100 for DPI or 254 for DPCM.
   */
  public void setScanResolutionUnitName(String name) {
    Object value = find(name, scanResolutionUnitValuePairTbl);
    if (value != null) {
      resolutionUnitName = name.toUpperCase();
      resolutionUnit = ((Integer) value).intValue();
    }
  }

  /**
   * Sets both directions to one value; "300" gives 300 by 300.
   */
  public void setScanResolutionName(String name) {
    Object value = find(name, scanResolutionValuePairTbl);
    if (value != null) {
      feedResolutionName = name;
      crossFeedResolutionName = name;
      crossFeedResolution = feedResolution = ((Integer) value).intValue();
    }
  }

  /**
   * Each direction is checked separately, so a valid cross-feed name paired with an invalid feed
   * name updates only the cross-feed value.
   */
  public void setScanResolutionName(String crossFeedResolutionName, String feedResolutionName) {
    Object value = find(crossFeedResolutionName, scanResolutionValuePairTbl);
    if (value != null) {
      this.crossFeedResolutionName = crossFeedResolutionName;
      this.crossFeedResolution = ((Integer) value).intValue();
    }

    value = find(feedResolutionName, scanResolutionValuePairTbl);
    if (value != null) {
      this.feedResolutionName = feedResolutionName;
      this.feedResolution = ((Integer) value).intValue();
    }
  }

  public String getScanCrossFeedResolutionName() {
    return crossFeedResolutionName;
  }

  public String getScanFeedResolutionName() {
    return feedResolutionName;
  }

  /**
   * Built fresh from the three ints on each call; with defaults the arguments are 200, 200, 100.
   */
  public ScanResolution getScanResolution() {
    return new ScanResolution(crossFeedResolution, feedResolution, resolutionUnit);
  }

  public void setScanImageAds(String name) {
    Object value = find(name, scanImageAdsValuePairTbl);
    if (value != null) {
      scanImageAdsName = name.toUpperCase();
      scanImageAds = (ScanImageAds) value;
    }
  }

  public String getScanImageAdsName() {
    return scanImageAdsName;
  }

  /**
   * Bypasses the name: scanMediaSizeName and isAutoDetect are unaffected, and a later
   * setScanMediaSizeName replaces this value.
   */
  public void setScanMediaSize(ScanMediaSize mediaSize) {
    scanMediaSize = mediaSize;
  }

  public String getScanMediaSizeName() {
    return scanMediaSizeName;
  }

  //サイズの設定
  public void setScanMediaSizeName(String mediaSize) {
    // Null or empty input is ignored and keeps the previous size.
    if ((mediaSize == null) || mediaSize.isEmpty()) {
      return;
    }
    // Upper-casing lets "iso_a4_sef" match the ISO_A4_SEF key; a name missing from the map, like
    // AUTO, gives a null size that getScanRequestAttribute leaves out.
    scanMediaSizeName = mediaSize.toUpperCase();
    scanMediaSize = (ScanMediaSize) scanMediaSizeMap.get(scanMediaSizeName);
  }

  //ORG_SIZE_MIX機能ON/OFF指定有無を設定
  public void setIsMixedOriginals(boolean value) {
    mixedOriginals = value;
  }

  // Indicates if ADF should be overridden to SADF.
  public void setIsAdfOverridden(boolean value) {
    // Read only while the request is built, where it swaps ADF for SADF.
    isAdfOverridden = value;
  }

  //スキャンモードの設定
  public void setScanSourceMode(String name) {
    // Stores the name upper-cased, so BATCH_MODE is kept under its own name while the value is
    // SADF.
    Object value = find(name, scanSourceModeValuePairTbl);
    if (value != null) {
      scanSourceModeName = name.toUpperCase();
      scanSourceMode = (ScanSourceMode) value;
    }
  }

  //スキャンモード名称のみを返す
  public String getScanSourceModeName() {
    return scanSourceModeName;
  }

  //スキャン方向の設定
  private void setScanLeftOrTop(String name) {
    // Stores the table value, so only LEFT_FEED or TOP_FEED can be kept, whatever the input case.
    Object value = find(name, scanLeftOrTopValuePairTbl);
    if (value != null) {
      LeftOrTop = (String) value;
    }
  }

  /**
   * Based on the side fragment, not on scanSides.
   */
  public boolean isDuplex() {
    return (getScanOneOrTwoSide().equals("_TWO_SIDED_"));
  }

  /**
   * Off sets one-sided but leaves LeftOrTop, so a small device still builds TOP_FEED_ONE_SIDED in
   * getScanSides even though LEFT_FEED_ONE_SIDED is set here. On sets two-sided with LR and picks
   * the feed edge from isSmallMfp.
   */
  public void setDuplex(boolean enable) {
    if (!enable) {
      setScanOneOrTwoSide("_ONE_SIDED");
      setScanSides("LEFT_FEED_ONE_SIDED");
    } else {
      setScanOneOrTwoSide("_TWO_SIDED_");
      setScanLRorUD("LR");

      if (isSmallMfp) {
        setScanSides("TOP_FEED_TWO_SIDED_LR");
        setScanLeftOrTop("TOP_FEED");
      } else {
        setScanSides("LEFT_FEED_TWO_SIDED_LR");
        setScanLeftOrTop("LEFT_FEED");
      }
    }
  }

  //ADFの片面、両面指定を返す
  private String getScanOneOrTwoSide() {
    return OneOrTwoSide;
  }

  private void setScanOneOrTwoSide(String name) {
    Object value = find(name, scanOneOrTwoSideValuePairTbl);
    if (value != null) {
      OneOrTwoSide = (String) value;
    }
  }

  private void setScanLRorUD(String name) {
    Object value = find(name, scanLRorUDValuePairTbl);
    if (value != null) {
      LRorUD = (String) value;
    }
  }

  /**
   * Joins the fragments, for example LEFT_FEED + _TWO_SIDED_ + LR = LEFT_FEED_TWO_SIDED_LR, stores
   * the match in scanSides and returns it; an unmatched key returns the previous scanSides.
   */
  private ScanSides getScanSides() {
    String name = LeftOrTop + OneOrTwoSide;
    if (OneOrTwoSide.equals("_TWO_SIDED_")) {        //両面のとき
      Object value = find(LRorUD, scanLRorUDValuePairTbl);
      if (value != null) {
        name += ((String) value).toUpperCase();
      }
    }
    setScanSides(name);
    return scanSides;
  }

  private void setScanSides(String name) {
    Object value = find(name, scanSidesValuePairTbl);
    if (value != null) {
      scanSides = (ScanSides) value;
    }
  }

  /**
   * A new set is built on every call and kept in scanAttr for clear. The ADF-to-SADF swap writes
   * scanSourceMode itself, so it persists after this call and isADFMode is false from then on. A
   * null original type and a null media size are left out.
   */
  public HashScanRequestAttributeSet getScanRequestAttribute() {
    scanAttr = new HashScanRequestAttributeSet();
    if (scanOrgType != null) scanAttr.add(scanOrgType);    //グレースケール指定時は null
    scanAttr.add(getScanResolution());
    scanAttr.add(scanImageDensity);

    if (scanSourceMode == ScanSourceMode.ADF_MODE && isAdfOverridden) {
      scanSourceMode = ScanSourceMode.SADF_MODE;
      log.debug("ADF mode has been overridden to SADF based on tag of scan workflow.");
    }
    scanAttr.add(scanSourceMode);
    // getScanSides also updates scanSides, which dump later reports.
    scanAttr.add(getScanSides());
    scanAttr.add(scanCompression);
    scanAttr.add(scanPixelDepth);
    scanAttr.add(scanChromaticity);
    // Add ORG_SIZE_MIX attribute.
    if (mixedOriginals) {
      scanAttr.add(ScanOrgSizeMix.ORG_SIZE_MIX_SET);
      log.debug("Mixed originals will be applied.");
    } else {
      log.debug("Mixed originals will not be applied.");
    }

    if (scanMediaSize != null) scanAttr.add(scanMediaSize);

    scanAttr.add(scanImageAds);
    return scanAttr;
  }

  /**
   * Built through the copy constructor instead of Object.clone, so no CloneNotSupportedException
   * arises and the replay order of that constructor applies.
   */
  public Object clone() {
    return new ScanData(this);
  }

  /**
   * Linear search comparing upper-cased keys, first match wins; returns null for a null key or
   * table, for an unknown key, or for a key whose value is null, as GRAYSCALE_TYPE's is.
   */
  protected Object find(String key, Pair[] tbl) {
    if ((key == null) || (tbl == null)) {
      return null;
    }
    for (int i = 0; i < tbl.length; ++i) {
      if (((String) tbl[i].getFirst()).toUpperCase().equals(key.toUpperCase())) {
        return tbl[i].getSecond();
      }
    }
    return null;
  }

  //スキャンのパラメータのをダンプ
  public void dump() {

    // Starts as "null" so a null scanOrgType, as left by GRAYSCALE_TYPE, is logged as null.
    String ss = "null";

    //OUTPUT FILE 形式
    log.debug("[ScanParameter]:ScanDocFlavor = [" + scanDocFlavor.getName() + "]");

    if (scanOrgType != null) {
      if (scanOrgType == ScanOrgType.MIXED_TYPE) {
        ss = "MIXED_TYPE";
      } else if (scanOrgType == ScanOrgType.OCR_TYPE) {
        ss = "OCR_TYPE";
      } else if (scanOrgType == ScanOrgType.PHOTO_TYPE) {
        ss = "PHOTO_TYPE";
      } else if (scanOrgType == ScanOrgType.TEXT_TYPE) {
        ss = "TEXT_TYPE";
      } else {
        ss = "UNKOWN_TYPE";
      }
    }

    log.debug("[ScanParameter]:ScanOrgType = [" + ss + "]");

    // Resolution is logged as raw ints, including the unit number (100 or 254).
    ss = "crossFeedResolution = [" + crossFeedResolution + "] " +
            "feedResolution = [" + feedResolution + "] " +
            "resolutionUnit = [" + resolutionUnit + "]";
    log.debug("[ScanParameter]:ScanResolution = [" + ss + "]");

    log.debug("[ScanParameter]:ScanImageDensity = [" + scanImageDensity + "]");

    //原稿自動検知 or 手動か
    if (scanSourceMode == ScanSourceMode.ADF_MODE) {
      ss = "ADF_MODE";
    } else if (scanSourceMode == ScanSourceMode.MANUAL_MODE) {
      ss = "MANUAL_MODE";
    } else if (scanSourceMode == ScanSourceMode.SADF_MODE) {
      ss = "SADF_MODE";
    } else {
      ss = "UNKOWN_TYPE";
    }
    log.debug("[ScanParameter]:ScanSourceMode = [" + ss + "]");

    if (scanSides == ScanSides.LEFT_FEED_ONE_SIDED) {
      ss = "LEFT_FEED_ONE_SIDED";
    } else if (scanSides == ScanSides.TOP_FEED_ONE_SIDED) {
      ss = "TOP_FEED_ONE_SIDED";
    } else if (scanSides == ScanSides.LEFT_FEED_TWO_SIDED_LR) {
      ss = "LEFT_FEED_TWO_SIDED_LR";
    } else if (scanSides == ScanSides.TOP_FEED_TWO_SIDED_LR) {
      ss = "TOP_FEED_TWO_SIDED_LR";
    } else if (scanSides == ScanSides.LEFT_FEED_TWO_SIDED_UD) {
      ss = "LEFT_FEED_TWO_SIDED_UD";
    } else if (scanSides == ScanSides.TOP_FEED_TWO_SIDED_UD) {
      ss = "TOP_FEED_TWO_SIDED_UD";
    } else {
      ss = "UNKOWN_TYPE";
    }
    log.debug("[ScanParameter]:ScanSides = [" + ss + "]");

    //圧縮タイプスキャン時
    if (scanCompression == ScanCompression.JPEG) {
      ss = "JPEG";
    } else if (scanCompression == ScanCompression.JPG) {
      // JPG is logged under the same name as JPEG.
      ss = "JPEG";
    } else if (scanCompression == ScanCompression.MH) {
      ss = "MH";
    } else if (scanCompression == ScanCompression.MR) {
      ss = "MR";
    } else if (scanCompression == ScanCompression.MMR) {
      ss = "MMR";
    } else if (scanCompression == ScanCompression.NON) {
      ss = "NON";
    } else if (scanCompression == ScanCompression.RICOH_ORIGINAL) {
      ss = "RICOH_ORIGINAL";
    } else {
      ss = "UNKOWN_TYPE";
    }
    log.debug("[ScanParameter]:ScanCompression = [" + ss + "]");

    if (scanPixelDepth == ScanPixelDepth.DEPTH_BITS_1) {
      ss = "DEPTH_BITS_1";
    } else if (scanPixelDepth == ScanPixelDepth.DEPTH_BITS_8) {
      ss = "DEPTH_BITS_8";
    } else {
      ss = "UNKOWN_TYPE";
    }
    log.debug("[ScanParameter]:ScanPixelDepth = [" + ss + "]");

    if (scanChromaticity == ScanChromaticity.COLOR) {
      ss = "COLOR";
    } else if (scanChromaticity == ScanChromaticity.MONOCHROME) {
      ss = "MONOCHROME";
    } else {
      ss = "UNKOWN_TYPE";
    }
    log.debug("[ScanParameter]:ScanChromaticity = [" + ss + "]");

    if (scanImageAds == ScanImageAds.ADS_RESET) {
      ss = "ADS_RESET";
    } else if (scanImageAds == ScanImageAds.ADS_SET) {
      ss = "ADS_SET";
    } else {
      ss = "UNKOWN_TYPE";
    }
    log.debug("[ScanParameter]:ScanImageAds = [" + ss + "]");

    // A null size, from AUTO or an unmatched name, is logged as AUTO.
    if (scanMediaSize != null) {
      ss = scanMediaSize.getName();
    } else {
      ss = "AUTO";
    }
    log.debug("[ScanParameter]:ScanMediaSize = [" + ss + "]");

    log.debug("[ScanParameter]:MixedOriginals = [" + mixedOriginals + "]");
    // Shows the flag itself; the ScanSourceMode line above shows whether a request has already
    // applied the swap.
    log.debug("[ScanParameter]:AdfOverriddenToSadf = [" + isAdfOverridden + "]");
  }

}
