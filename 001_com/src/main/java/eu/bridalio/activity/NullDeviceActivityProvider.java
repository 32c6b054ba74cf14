/*
 * Provider that accepts and discards every listener registration, so nothing registered through it
 * is ever called back. Constructing it logs at info level that activity checking is disabled.
 */
package eu.bridalio.activity;

import eu.bridalio.logger.Logger;

public class NullDeviceActivityProvider implements DeviceActivityProvider {

  public NullDeviceActivityProvider() {
    Logger.writeMessage("The device activity checking is disabled",
        "NullDeviceActivity",
        Logger.INFO);
  }

  public void addCopierActivityListener(CopierActivityListener dal) {}

  public void addScannerActivityListener(ScannerActivityListener dal) {}

  public void addPrinterActivityListener(PrinterActivityListener dal) {}


  public void removeScannerActivityListener(ScannerActivityListener dal) {}

  public void removeCopierActivityListener(CopierActivityListener dal) {}

  public void removePrinterActivityListener(PrinterActivityListener dal) {}

}
