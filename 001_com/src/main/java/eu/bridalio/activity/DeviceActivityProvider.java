/*
 * Registration contract for code that reports printer, copier and scanner activity; listeners of
 * each kind are added and removed separately.
 */
package eu.bridalio.activity;

public interface DeviceActivityProvider {

  public void addCopierActivityListener(CopierActivityListener dal);

  public void addScannerActivityListener(ScannerActivityListener dal);

  public void addPrinterActivityListener(PrinterActivityListener dal);

  public void removeScannerActivityListener(ScannerActivityListener dal);

  public void removeCopierActivityListener(CopierActivityListener dal);

  public void removePrinterActivityListener(PrinterActivityListener dal);

}
