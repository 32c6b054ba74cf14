/*
 * Shared integer codes for scanner state, event, reason and job status, which implementing classes
 * such as ScannerCondition use unqualified. Each group sits in its own numeric band, except that
 * job codes 0 and 1 equal the state codes and job codes 10 to 15 equal event codes. For those
 * values, which group a code belongs to must come from context.
 */
package com.bridalio.safeq.scan.framework;

public interface ScannerStateInfo {

    /**
     *          The Scanner state
     * */
    public final static int SCAN_STATE_IDLE = 0;
    public final static int SCAN_STATE_PROCESSING = 1;
    public final static int SCAN_STATE_STOPPED = 2;

    /**
     *          The Scanner event
     * */
    public final static int SCAN_EVENT_IDLE = 10;
    /**
     * ScannerCondition starts and clears to SCAN_EVENT_IDLE, and its checks move it to PAUSED or
     * FAILED. A COMPLETED event makes the original-left and original-set checks reset the reason
     * to NONE.
     */
    public final static int SCAN_EVENT_START = 11;
    public final static int SCAN_EVENT_CONTINUE_START = 12;
    public final static int SCAN_EVENT_PAUSED = 13;
    public final static int SCAN_EVENT_COMPLETED = 14;
    public final static int SCAN_EVENT_FAILED = 15;

    /**
     *          The Scanner reason
     * */
    public final static int SCAN_REASON_NONE = 100;
    /**
     * ScannerCondition's checks mostly fill only an empty (NONE) reason; DOWN, OTHER_ERROR and JAM
     * can overwrite one already set.
     */
    public final static int SCAN_REASON_MANUAL = 101;
    public final static int SCAN_REASON_SADF = 102;
    public final static int SCAN_REASON_JAM = 103;
    public final static int SCAN_REASON_COVER_OPEN = 104;
    public final static int SCAN_REASON_LIFT_UP = 105;
    public final static int SCAN_REASON_OTHER_ERROR = 106;
    public final static int SCAN_REASON_BUSY = 107;
    public final static int SCAN_REASON_SIZE_UNKNOWN = 108;
    public final static int SCAN_REASON_ORIGINAL_LEFT = 109;
    public final static int SCAN_REASON_ORIGINAL_SET = 110;
    public final static int SCAN_REASON_DOWN = 111;
    public final static int SCAN_REASON_CONNECTING_TO_DEVICE = 112;
    public final static int SCAN_REASON_CLEAR_STOP = 113;
    public final static int SCAN_REASON_MEM_FULL = 114;
    public final static int SCAN_REASON_FRAME_SIZE_OVER = 115;
    /**
     * The 2xx codes sit apart from the 1xx scanner-condition reasons, and ScannerCondition sets
     * neither of them.
     */
    public final static int SCAN_REASON_ILLEGAL_PARAMETER = 201;
    public final static int SCAN_REASON_ILLEGAL_SCAN_PARAMETER = 202;

    /**
     *          The Scanner Job state
     * */
    public final static int SCAN_JOB_START = 0;
    public final static int SCAN_JOB_RESTART = 1;
    public final static int SCAN_JOB_REQUIRES_ATTENTION = 10;
    public final static int SCAN_JOB_CANCELED = 11;
    public final static int SCAN_JOB_NO_MORE_EVENTS = 12;
    public final static int SCAN_JOB_COMPLETED = 13;
    public final static int SCAN_JOB_FAILED = 14;
    public final static int SCAN_JOB_SCAN_END = 15;

}
