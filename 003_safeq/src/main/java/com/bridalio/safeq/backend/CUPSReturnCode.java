/*
 * Lists the outcomes a CUPS backend can report for a print job.
 */
package com.bridalio.safeq.backend;

public enum CUPSReturnCode {
    CUPS_BACKEND_OK,
    CUPS_BACKEND_FAILED,
    CUPS_BACKEND_AUTH_REQUIRED,
    CUPS_BACKEND_HOLD,
    CUPS_BACKEND_STOP,
    CUPS_BACKEND_CANCEL,
}
