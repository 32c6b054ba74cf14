package com.bridalio.safeq.scan.framework;

/**
 * Return an acknowledge to the caller along with a specified result code,
 * as well as succeeded or failed when encountering a branch during
 * a predefined event flow
 */
public class Result implements Cloneable {
    /**
     * Defaults are event 0, reason 0 and flag false.
     */
    private int event = 0;
    private int reason = 0;
    private boolean isResultCode = false;

    public Result() {
    }

    //  Constructor
    //
    //   Parameters
    //     int event    : prefined value
    //     int reason   : prefined value
    //     boolean flag : true/false
    public Result(int event, int reason, boolean isResultCode) {
        this();
        this.event = event;
        this.reason = reason;
        this.isResultCode = isResultCode;
    }

    //  Set Event
    //
    //   Parameter
    //     int event    : prefined value
    public void setEvent(int event) {
        this.event = event;
    }

    //  Get Event
    //
    //   Parameter
    //     The value set by setEvent
    public int getEvent() {
        return event;
    }

    //  Set Reason
    //
    //   Parameter
    //     int reason    : prefined value
    public void setReason(int reason) {
        this.reason = reason;
    }

    //  Get Reason
    //
    //   Parameter
    //     The value set by setReason
    public int getReason() {
        return reason;
    }

    //  Set Flag
    //
    //   Parameter
    //     true / false
    public void setResultCode(boolean isResultCode) {
        this.isResultCode = isResultCode;
    }

    //  Get Flag
    //
    //   Parameter
    //     The value set by setResultCode
    public boolean getResultCode() {
        return isResultCode;
    }

    //  Gen Instance
    //
    //   Parameter
    //     clone Instance
    public Object clone() {
        // Builds a new instance instead of calling super.clone, so no CloneNotSupportedException
        // can arise; the copy holds the same three values.
        return new Result(event, reason, isResultCode);
    }

    //  Clear.
    //
    //   Parameter
    //     none.
    public void clear() {
        // Resets to the same state a new Result() holds.
        event = 0;
        reason = 0;
        isResultCode = false;
    }
}
