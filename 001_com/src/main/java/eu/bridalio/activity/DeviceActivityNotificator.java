/*
 * Keeps three separate listener lists for printer, copier and scanner activity and pushes each
 * reported state to every listener of the matching kind. Listeners may be added or removed from
 * any thread. Each notify call works on a snapshot of its list, so changes made during delivery
 * take effect from the next notification.
 */
package eu.bridalio.activity;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DeviceActivityNotificator {
  /**
   * The synchronized wrapper guards single add, remove and size calls; iteration still needs the
   * list's own lock, which the notify methods take.
   */
  private final List printListeners = Collections
      .synchronizedList(new LinkedList());

  private final List copyListeners = Collections
      .synchronizedList(new LinkedList());

  private final List scanListeners = Collections
      .synchronizedList(new LinkedList());


  public void addCopierActivityListener(CopierActivityListener dal) {
    // No duplicate check: a listener added twice is notified twice, and each remove drops one
    // copy.
    this.copyListeners.add(dal);
  }

  public void addScannerActivityListener(ScannerActivityListener dal) {
    this.scanListeners.add(dal);
  }

  public void addPrinterActivityListener(PrinterActivityListener dal) {
    this.printListeners.add(dal);
  }


  public void removeCopierActivityListener(CopierActivityListener dal) {
    this.copyListeners.remove(dal);
  }

  public void removeScannerActivityListener(ScannerActivityListener dal) {
    this.scanListeners.remove(dal);
  }

  public void removePrinterActivityListener(PrinterActivityListener dal) {
    this.printListeners.remove(dal);
  }


  public int getCopyActivityListenerCount() {
    return this.copyListeners.size();
  }

  public int getScanActivityListenerCount() {
    return this.scanListeners.size();
  }

  public int getPrintActivityListenerCount() {
    return this.printListeners.size();
  }


  public void notifyPrintState(PrinterState pState) {
    // A null state is dropped without telling any listener.
    if (pState == null) {
      return;
    }

    List iterList;

    synchronized (this.printListeners) { //copy list can be iterated thread
      //safely
      iterList = new LinkedList(this.printListeners);
    }

    Iterator iter = iterList.iterator();

    while (iter.hasNext()) {
      PrinterActivityListener listener =
          (PrinterActivityListener) iter.next();
      // Runs on the caller's thread outside the lock, so a listener may add or remove listeners;
      // an exception thrown here stops delivery to the rest of the snapshot.
      listener.onStatePrint(pState);

    }

  }

  public void notifyCopyState(CopierState cState) {
    if (cState == null) {
      return;
    }

    List iterList;

    synchronized (this.copyListeners) { //copy list can be iterated thread
      //safely
      iterList = new LinkedList(this.copyListeners);
    }

    Iterator iter = iterList.iterator();

    while (iter.hasNext()) {
      CopierActivityListener listener =
          (CopierActivityListener) iter.next();
      // Same snapshot delivery as for printer states.
      listener.onStateCopy(cState);

    }

  }

  public void notifyScanState(ScannerState sState) {
    if (sState == null) {
      return;
    }

    List iterList;

    synchronized (this.scanListeners) { //copy list can be iterated thread
      //safely
      iterList = new LinkedList(this.scanListeners);
    }

    Iterator iter = iterList.iterator();

    while (iter.hasNext()) {
      ScannerActivityListener listener =
          (ScannerActivityListener) iter.next();
      // Same snapshot delivery as for printer states.
      listener.onStateScan(sState);

    }

  }

}
