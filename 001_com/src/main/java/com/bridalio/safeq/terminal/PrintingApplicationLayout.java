package com.bridalio.safeq.terminal;

/**
 * Which job folders the print job list offers: all jobs in one list, or the waiting folder
 * alone, with the printed folder, or with the printed and favorite folders.
 */
public enum PrintingApplicationLayout {
    ALL_IN_ONE,
    WAITING,
    WAITING_PRINTED,
    WAITING_PRINTED_FAVORITE
}
