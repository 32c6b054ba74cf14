package com.bridalio.terminal.services.devicestatus;

/**
 * Wraps a single printer status with value equality, hashing and a readable string. The
 * no-argument constructor starts at READY rather than null, while the other constructor and the
 * setter accept null.
 */
public class DeviceStatus {
    private PrinterStatus printerStatus;

    public DeviceStatus() {
        this.printerStatus = PrinterStatus.READY;
    }

    public DeviceStatus(PrinterStatus printerStatus) {
        this.printerStatus = printerStatus;
    }

    public PrinterStatus getPrinterStatus() {
        return printerStatus;
    }

    public void setPrinterStatus(PrinterStatus printerStatus) {
        this.printerStatus = printerStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceStatus that = (DeviceStatus) o;

        // Null-safe: two instances that both hold a null status are equal, which matches the hash
        // of 0 returned for null below.
        return printerStatus != null ? printerStatus.equals(that.printerStatus) : that.printerStatus == null;

    }

    @Override
    public int hashCode() {
        return printerStatus != null ? printerStatus.hashCode() : 0;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("DeviceStatus{");
        sb.append("printerStatus=").append(printerStatus);
        sb.append('}');
        return sb.toString();
    }
}
