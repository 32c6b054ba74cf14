/*
 * Reads the scan service's state-reason attributes and turns them into an event code, a reason
 * code and a Result for the scan application. Most is* checks fetch the current error, warning or
 * report reason set through getErrorReasons, getWarningReasons or getReportReasons. Each answers a
 * yes/no question and may also rewrite scanEvent and scanReason as a side effect. getStateInfo
 * runs these checks in a fixed priority order and returns a copy from the StateInfo table, while
 * getResult(ScanJobEvent) maps job reason bytes through ReasonInfo instead. A static latch, shared
 * by all instances and guarded by the class lock, records whether an original-size-unknown reason
 * was seen in an attribute event.
 */
package com.bridalio.safeq.scan.framework;

import java.util.Iterator;
import java.util.Set;

import jp.co.ricoh.dsdk.function.Severity;
import jp.co.ricoh.dsdk.function.scan.DocScanJob;
import jp.co.ricoh.dsdk.function.scan.ScanService;
import jp.co.ricoh.dsdk.function.scan.ScanServiceLookup;
import jp.co.ricoh.dsdk.function.scan.attribute.ScanServiceAttributeSet;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScannerState;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScannerStateReason;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScannerStateReasons;
import jp.co.ricoh.dsdk.function.scan.event.ScanJobEvent;
import jp.co.ricoh.dsdk.function.scan.event.ScanServiceAttributeEvent;

public class ScannerCondition implements ScannerStateInfo {

    /**
     * Writing the dump calls every state check, so it can change scanEvent and scanReason just as
     * the checks themselves do.
     */
    public void Trace(){
        message();
    }

    /**
     * Job reason byte values that getResult(ScanJobEvent) looks up in ReasonInfo.
     */
    static private int SDK_EJOB_SR_MEM_FULL = 7;
    static private int SDK_EJOB_SR_FRAME_SIZE_OVER = 21;

    /**
     * Read by isOriginalLeft and isOriginalSet once they reach their manual-mode test; only
     * setScanData and the ScanData constructor fill it.
     */
    private ScanData scanData = null;
    /**
     * Source of the live reason sets for the is* checks and for isActive; while it is null the
     * reason sets come back null, so no reason is found in them.
     */
    private ScanService scanService = null;
    /**
     * Consulted only by isIDLE, isPROCESSING and isSTOPPED, and by isActive through isPROCESSING;
     * setScanData and setScanJob leave it untouched.
     */
    private ScanServiceAttributeSet scanAttrSet = null;
    /**
     * Non-null from construction on: clear, changeState and findStateInfo replace it, and
     * getResult(ScanJobEvent) edits it in place.
     */
    private Result result = null;

    /**
     * Maps a scanner state reason to the Result that getStateInfo reports. The three paused
     * entries carry true as their third argument and the failed ones carry false. The entries are
     * shared by all instances, so findStateInfo hands out copies.
     */
    private static Pair[] StateInfo = {
        new Pair(ScannerStateReason.MEDIA_JAM, new Result(SCAN_EVENT_PAUSED, SCAN_REASON_JAM, true)),
        new Pair(ScannerStateReason.COVER_OPEN, new Result(SCAN_EVENT_PAUSED, SCAN_REASON_COVER_OPEN, true)),
        new Pair(ScannerStateReason.LIFT_UP, new Result(SCAN_EVENT_PAUSED, SCAN_REASON_LIFT_UP, true)),
        new Pair(ScannerStateReason.DOWN, new Result(SCAN_EVENT_FAILED, SCAN_REASON_DOWN, false)),
        new Pair(ScannerStateReason.OTHER, new Result(SCAN_EVENT_FAILED, SCAN_REASON_OTHER_ERROR, false)),
        new Pair(ScannerStateReason.ORG_SIZE_UNKNOWN, new Result(SCAN_EVENT_FAILED, SCAN_REASON_SIZE_UNKNOWN, false)),
        new Pair(ScannerStateReason.ORIGINAL_SET, new Result(SCAN_EVENT_FAILED, SCAN_REASON_ORIGINAL_SET, false)),
        new Pair(ScannerStateReason.CONNECTING_TO_DEVICE, new Result(SCAN_EVENT_FAILED, SCAN_REASON_CONNECTING_TO_DEVICE, false)),
    };

    /**
     * Maps job reason byte codes to failure Results for getResult(ScanJobEvent).
     */
    private static IntPair[] ReasonInfo = {
        new IntPair(SDK_EJOB_SR_MEM_FULL, new Result(SCAN_EVENT_FAILED, SCAN_REASON_MEM_FULL, false)),
        new IntPair(SDK_EJOB_SR_FRAME_SIZE_OVER, new Result(SCAN_EVENT_FAILED, SCAN_REASON_FRAME_SIZE_OVER, false)),
    };

    /**
     * Besides changeState and clear, the is* checks rewrite these two fields as a side effect, so
     * the order in which the checks run matters.
     */
    private int scanEvent = SCAN_EVENT_IDLE;
    private int scanReason = SCAN_REASON_NONE;
    
    /**
     * Latch shared by every instance: updateSizeUnknown sets it, and getIsSizeUnknown reads and
     * resets it, all under the class lock.
     */
    private static boolean sizeUnknownOccurred = false;
        
    /**
     * Starts idle with reason NONE and a fresh Result; the other constructors chain here first.
     */
    public ScannerCondition() {
        clear();
    }

    public ScannerCondition(ScanData data) {
        this();
        this.scanData = data;
    }

    public ScannerCondition(ScanService scanService,ScanServiceAttributeSet scanAttrSet) {
        this();
        this.scanService = scanService;
        this.scanAttrSet = scanAttrSet;
        clear();
    }

    public void clear() {
        scanEvent = SCAN_EVENT_IDLE;
        scanReason = SCAN_REASON_NONE;
        result = new Result(scanEvent, scanReason, false);
    }

    /**
     * Replaces the service with one looked up from the data's document flavor and request
     * attributes. scanAttrSet keeps its old value, so isIDLE and its siblings still read the
     * earlier set.
     */
    public void setScanData(ScanData data){
        this.scanData = data;
        this.scanService =
            ScanServiceLookup.lookupScanService(data.getScanDocFlavor(), data.getScanRequestAttribute() );
    }


    /**
     * Takes the service from the running job; scanData and scanAttrSet stay as they were.
     */
    public void setScanJob(DocScanJob job){
        scanService = job.getScanService();
    }

    public void setScanService(ScanService scanService,ScanServiceAttributeSet scanAttrSet) {
        this.scanService = scanService;
        this.scanAttrSet = scanAttrSet;
    }

    /**
     * Returns flag unchanged, so a caller can return changeState(...) directly.
     */
    public boolean changeState(int event, int reason, boolean flag) {
        result = null;
        this.scanEvent = event;
        this.scanReason = reason;
        result = new Result(event, reason, flag);
        return flag;
    }

    public int getEvent() {
        return scanEvent;
    }

    public int getReason() {
        return scanReason;
    }

    public Result getResult() {
        return result;
    }

    /**
     * With no reason bytes, the stored result comes back unchanged. Otherwise the first byte for
     * which IntPair.find returns a Result copies that entry's event, reason and code into the
     * stored result in place, and later bytes are not examined; e.g. bytes {7, 21} yield MEM_FULL
     * if 7 matches. scanEvent and scanReason are not updated.
     */
    public Result getResult(ScanJobEvent scanJobEvent) {
        byte[] reasons = scanJobEvent.getReasons();
        if (reasons == null){
            return result;
        }

        for(int i = 0; i < reasons.length; i++){
            Result r = (Result)IntPair.find(reasons[i], ReasonInfo);
            if (r != null){
                result.setEvent(r.getEvent());
                result.setReason(r.getReason());
                result.setResultCode(r.getResultCode());
                break;
            }
        }

        return result;
    }

    public ScanService getScanService(){
        return scanService;
    }

    /**
     * True when the service's own attributes hold ScannerState.PROCESSING, or failing that when
     * scanAttrSet does; with no service it is false even if scanAttrSet says processing.
     */
    public boolean isActive() {

        if (scanService == null)
            return false;
        ScanServiceAttributeSet scanServiceAttr = scanService.getAttributes();
        if (scanServiceAttr.containsValue(ScannerState.PROCESSING)
                || isPROCESSING() ) {
            return true;
        }
        return false;
    }

    /**
     * The checks run in priority order and the first match wins: jam, cover open, down, other
     * error, connecting, then in non-manual mode lift-up and a missing original, and last size
     * unknown. Because each check can rewrite scanReason, a later check only runs when all earlier
     * ones were false. When nothing matches, the stored result is returned as it stands.
     * isOriginalSet reads the scanData field, not data.
     */
    public Result getStateInfo(ScanData data) {
        if (isJam())
            return findStateInfo(ScannerStateReason.MEDIA_JAM);
        if (isCoverOpen())
            return findStateInfo(ScannerStateReason.COVER_OPEN);
        if (isDown())
            return findStateInfo(ScannerStateReason.DOWN);
        if (isOtherError())
            return findStateInfo(ScannerStateReason.OTHER);
        if (isConnectingToDevice())
            return findStateInfo(ScannerStateReason.CONNECTING_TO_DEVICE);
        if( !data.isManualMode() ){
            if (isLiftUp())
                return findStateInfo(ScannerStateReason.LIFT_UP);
            if (!isOriginalSet())
                return findStateInfo(ScannerStateReason.ORIGINAL_SET);
        }
        if (isOriginalSizeUnknown())
            return findStateInfo(ScannerStateReason.ORG_SIZE_UNKNOWN);
        return result;
    }

    /**
     * Stores and returns a copy of the table's Result, so the shared table entry stays as it was.
     * A reason not in the table leaves result as it was.
     */
    public Result findStateInfo(ScannerStateReason reason) {
        for (int index = 0; index < StateInfo.length; index++) {
            if (reason == StateInfo[index].getFirst()) {
                Result r = (Result)StateInfo[index].getSecond();
                // The third argument is false here whatever the table holds; only the result code
                // is copied across.
                result = new Result(r.getEvent(), r.getReason(), false);
                result.setResultCode(r.getResultCode());
                return result;
            }
        }
        return result;
    }

    /**
     * Short-circuits at the first true, so the side effects of later checks are skipped.
     */
    public boolean isErrorOccurred() {
        return isJam() || isCoverOpen() || isDown() || isOtherError();
    }

    /**
     * JAM replaces any reason except DOWN and OTHER_ERROR; e.g. a reason already COVER_OPEN
     * becomes JAM, while one already DOWN stays DOWN. The event is left alone.
     */
    public boolean isJam() {
        Set reasons = getErrorReasons();
        if (reasons != null) {
            for (Iterator iter = reasons.iterator(); iter.hasNext();) {
                if (ScannerStateReason.MEDIA_JAM == (ScannerStateReason) iter
                        .next()) {
                    if (scanReason != SCAN_REASON_DOWN
                            && scanReason != SCAN_REASON_OTHER_ERROR) {
                        scanReason = SCAN_REASON_JAM;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes COVER_OPEN only when no reason is recorded yet; the event is left alone.
     */
    public boolean isCoverOpen() {
        Set reasons = getErrorReasons();
        if (reasons != null) {
            for (Iterator iter = reasons.iterator(); iter.hasNext();) {
                if (ScannerStateReason.COVER_OPEN == (ScannerStateReason) iter
                        .next()) {
                    if (scanReason == SCAN_REASON_NONE) {
                        scanReason = SCAN_REASON_COVER_OPEN;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Always forces FAILED and DOWN; isJam and isOtherError leave a DOWN reason as it is.
     */
    public boolean isDown() {
        Set reasons = getErrorReasons();
        if (reasons != null) {
            for (Iterator iter = reasons.iterator(); iter.hasNext();) {
                if (ScannerStateReason.DOWN == (ScannerStateReason) iter.next()) {
                    scanEvent = SCAN_EVENT_FAILED;
                    scanReason = SCAN_REASON_DOWN;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Forces FAILED and OTHER_ERROR unless DOWN is already recorded, in which case it still
     * reports true but changes nothing.
     */
    public boolean isOtherError() {
        Set reasons = getErrorReasons();
        if (reasons != null) {
            for (Iterator iter = reasons.iterator(); iter.hasNext();) {
                if (ScannerStateReason.OTHER == (ScannerStateReason) iter.next()) {
                    if (scanReason != SCAN_REASON_DOWN) {
                        scanEvent = SCAN_EVENT_FAILED;
                        scanReason = SCAN_REASON_OTHER_ERROR;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * isIDLE, isPROCESSING and isSTOPPED read scanAttrSet, not the service, and report false while
     * it is null.
     */
    public boolean isIDLE() {
        if (scanAttrSet == null) {
            return false;
        }
        if (ScannerState.IDLE == (ScannerState) scanAttrSet.get( ScannerState.class)) {
            return true;
        }
        return false;
    }

    public boolean isPROCESSING() {
        if (scanAttrSet == null) {
            return false;
        }
        if (ScannerState.PROCESSING == (ScannerState) scanAttrSet.get( ScannerState.class)) {
            return true;
        }
        return false;
    }

    public boolean isSTOPPED() {
        if (scanAttrSet == null) {
            return false;
        }
        if (ScannerState.STOPPED == (ScannerState) scanAttrSet.get( ScannerState.class)) {
            return true;
        }
        return false;
    }

    /**
     * Short-circuits at the first true. isDPXOriginalLeft, isOriginalExist and isGlassDirt always
     * give false, and the original-left term is negated, so a manual-mode scan with no
     * ORIGINAL_LEFT warning counts as a warning.
     */
    public boolean isWarningOccurred() {
        return isConnectingToDevice() || isDPXOriginalLeft() || isLiftUp()
                || isOriginalExist() || !isOriginalLeft() || isGlassDirt()
                || isOriginalSizeUnknown();
    }

    /**
     * Writes CONNECTING_TO_DEVICE only into an empty (NONE) reason.
     */
    public boolean isConnectingToDevice() {
        Set reasons = getWarningReasons();
        if (reasons != null) {
            for (Iterator iter = reasons.iterator(); iter.hasNext();) {
                if (ScannerStateReason.CONNECTING_TO_DEVICE == (ScannerStateReason) iter
                        .next()) {
                    if (scanReason == SCAN_REASON_NONE) {
                        scanReason = SCAN_REASON_CONNECTING_TO_DEVICE;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isDPXOriginalLeft() {
        return false;
    }

    public boolean isGlassDirt() {
        return false;
    }

    /**
     * Like the cover check, LIFT_UP is written only while the reason is still NONE.
     */
    public boolean isLiftUp() {
        Set reasons = getWarningReasons();
        if (reasons != null) {
            for (Iterator iter = reasons.iterator(); iter.hasNext();) {
                if (ScannerStateReason.LIFT_UP == (ScannerStateReason) iter
                        .next()) {
                    if (scanReason == SCAN_REASON_NONE) {
                        scanReason = SCAN_REASON_LIFT_UP;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The same fill-if-empty rule applies for SIZE_UNKNOWN; this reads the instance's warning set,
     * which is separate from the static latch.
     */
    public boolean isOriginalSizeUnknown() {
        Set reasons = getWarningReasons();

        if (reasons != null) {
            for (Iterator iter = reasons.iterator(); iter.hasNext();) {
                if (ScannerStateReason.ORG_SIZE_UNKNOWN == (ScannerStateReason) iter
                        .next()) {
                    if (scanReason == SCAN_REASON_NONE) {
                        scanReason = SCAN_REASON_SIZE_UNKNOWN;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isOriginalExist() {
        return false;
    }

    /**
     * True when ORIGINAL_LEFT is among the warnings, and also whenever the scan is not manual. In
     * manual mode with no such warning, it records ORIGINAL_LEFT into an empty reason, resets the
     * reason to NONE if the event is COMPLETED, and returns false; e.g. event COMPLETED with
     * reason NONE ends with reason NONE.
     */
    public boolean isOriginalLeft() {
        Set reasons = getWarningReasons();

        if (reasons != null) {
            for (Iterator iter = reasons.iterator(); iter.hasNext();) {
                if (ScannerStateReason.ORIGINAL_LEFT == (ScannerStateReason) iter
                        .next()) {
                    return true;
                }
            }
        }
        
        if( !scanData.isManualMode() ) 
            return true;

        if (scanReason == SCAN_REASON_NONE) {
            scanReason = SCAN_REASON_ORIGINAL_LEFT;
        }

        if (scanEvent == SCAN_EVENT_COMPLETED) {
            scanReason = SCAN_REASON_NONE;
        }

        return false;
    }

    /**
     * Uses the report-severity set. True when ORIGINAL_SET is reported, in manual mode, or while
     * paused for SADF; otherwise it records ORIGINAL_SET into an empty reason, resets it to NONE
     * when the event is COMPLETED, and returns false.
     */
    public boolean isOriginalSet() {
        Set reasons = getReportReasons();

        if (reasons != null) {
            for (Iterator iter = reasons.iterator(); iter.hasNext();) {
                if (ScannerStateReason.ORIGINAL_SET == (ScannerStateReason) iter
                        .next()) {
                    return true;
                }
            }
        }
        
        if( scanData.isManualMode()  )
            return true;

        if (scanEvent == SCAN_EVENT_PAUSED && scanReason == SCAN_REASON_SADF) {
            return true;
        }

        if (scanReason == SCAN_REASON_NONE) {
            scanReason = SCAN_REASON_ORIGINAL_SET;
        }

        if (scanEvent == SCAN_EVENT_COMPLETED) {
            scanReason = SCAN_REASON_NONE;
        }

        return false;
    }

    /**
     * A reported PAUSED moves the event to PAUSED only from IDLE; a FAILED or COMPLETED event is
     * kept, yet the method still returns true.
     */
    public boolean isPaused() {
        Set reasons = getReportReasons();

        if (reasons != null) {
            for (Iterator iter = reasons.iterator(); iter.hasNext();) {
                if (ScannerStateReason.PAUSED == (ScannerStateReason) iter
                        .next()) {
                    if (scanEvent == SCAN_EVENT_IDLE) {
                        scanEvent = SCAN_EVENT_PAUSED;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * getErrorReasons, getWarningReasons and getReportReasons differ only in severity. Each
     * returns null when there is no service or the service has no state-reasons attribute, and
     * callers treat null as no reasons.
     */
    private Set getErrorReasons() {
        if (scanService == null) {
            return null;
        }
        ScannerStateReasons stat = (ScannerStateReasons) scanService
                .getAttribute(new ScannerStateReasons().getCategory());
        if (stat != null) {
            return stat.scannerStateReasonSet(Severity.ERROR);
        }
        return null;
    }

    private Set getWarningReasons() {
        if (scanService == null) {
            return null;
        }
        ScannerStateReasons stat = (ScannerStateReasons) scanService
                .getAttribute(new ScannerStateReasons().getCategory());
        if (stat != null) {
            return stat.scannerStateReasonSet(Severity.WARNING);
        }
        return null;
    }

    private Set getReportReasons() {
        if (scanService == null) {
            return null;
        }
        ScannerStateReasons stat = (ScannerStateReasons) scanService
                .getAttribute(new ScannerStateReasons().getCategory());
        if (stat != null) {
            return stat.scannerStateReasonSet(Severity.REPORT);
        }
        return null;
    }

    private void message() {

        ApLogStream.getInstance()  .println(new StringBuffer().append(
                "State IDLE            ? [").append(isIDLE() ? "true] "
                : "false] ").toString());
        ApLogStream.getInstance()  .println(new StringBuffer().append(
                "State PROCESSING      ? [").append(
                isPROCESSING() ? "true] " : "false] ").toString());
        ApLogStream.getInstance()  .println(new StringBuffer().append(
                "State STOPPED         ? [")
                .append(isSTOPPED() ? "true] " : "false] ").toString());
        ApLogStream.getInstance()  .println(new StringBuffer().append(
                "isJam                 ? [").append(isJam() ? "true] "
                : "false] ").toString());
        ApLogStream.getInstance()  .println(new StringBuffer().append(
                "isCoverOpen           ? [").append(
                isCoverOpen() ? "true] " : "false] ").toString());
        ApLogStream.getInstance()  .println(new StringBuffer().append(
                "isDown                ? [").append(isDown() ? "true] "
                : "false] ").toString());
        ApLogStream.getInstance()  .println(new StringBuffer().append(
                "isOtherError          ? [").append(
                isOtherError() ? "true] " : "false] ").toString());
        ApLogStream.getInstance()  .println(new StringBuffer().append(
                "isConnectingToDevice  ? [").append(
                isConnectingToDevice() ? "true] " : "false] ")
                .toString());
        ApLogStream.getInstance()  .println(new StringBuffer().append(
                "isDPXOriginalLeft     ? [").append(
                isDPXOriginalLeft() ? "true] " : "false] ")
                .toString());
        ApLogStream.getInstance()  .println(new StringBuffer().append(
                "isLiftUp              ? [").append(
                isLiftUp() ? "true] " : "false] ").toString());
        ApLogStream.getInstance()  .println(new StringBuffer().append(
                "isOriginalSizeUnknown ? [").append(
                isOriginalSizeUnknown() ? "true] " : "false] ")
                .toString());
        ApLogStream.getInstance()  .println(new StringBuffer().append(
                "isOriginalExist       ? [").append(
                isOriginalExist() ? "true] " : "false] ").toString());
        ApLogStream.getInstance()  .println(new StringBuffer().append(
                "isOriginalLeft        ? [").append(
                isOriginalLeft() ? "true] " : "false] ").toString());
        ApLogStream.getInstance()  .println(new StringBuffer().append(
                "isOriginalSet         ? [").append(
                isOriginalSet() ? "true] " : "false] ").toString());
        ApLogStream.getInstance()  .println(new StringBuffer().append(
                "isPaused              ? [").append(
                isPaused() ? "true] " : "false] ").toString());
    }
      
    /**
     * Read-and-reset, so each run of sightings is reported once; e.g. two size-unknown events
     * followed by two calls give true, then false.
     */
    public static synchronized boolean getIsSizeUnknown(){
        boolean ret = sizeUnknownOccurred;
        sizeUnknownOccurred = false;
        return ret;
    }
    
    /**
     * Only ever sets the latch; an event without the size-unknown reason, or with no attributes,
     * leaves an earlier true in place.
     */
    public static synchronized void updateSizeUnknown(ScanServiceAttributeEvent event) {
        
        ScanServiceAttributeSet ssas = event.getAttributes();

        if ( ssas !=null ) {
            
            ScannerStateReasons ssr = (ScannerStateReasons)ssas.get( ScannerStateReasons.class);
            
            if ( ssr !=null ) {
                boolean isUnknown = ssr.containsKey( ScannerStateReason.ORG_SIZE_UNKNOWN );
                if ( isUnknown ) {
                    sizeUnknownOccurred = true;
                }
            }
        }
    }

    /**
     * Drops any pending sighting without reading it.
     */
    public static synchronized void clearSizeUnknown( ){
        sizeUnknownOccurred = false;
    }
}
