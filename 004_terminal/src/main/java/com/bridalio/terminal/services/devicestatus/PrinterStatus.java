package com.bridalio.terminal.services.devicestatus;

/**
 * Printer status of a device. Values are compared ignoring case, so a status parsed from the server
 * equals the constant of the same name.
 */
public final class PrinterStatus {

    public static final PrinterStatus READY = new PrinterStatus("Ready");
    public static final PrinterStatus NOT_READY = new PrinterStatus("NotReady");

    private String value;

    private PrinterStatus(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PrinterStatus that = (PrinterStatus) o;

        return value != null ? value.equalsIgnoreCase(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.toLowerCase().hashCode() : 0;
    }
}
