/*
 * Callback that receives each scanner state a notifier reports to its registered listeners.
 */
package eu.bridalio.activity;

public interface ScannerActivityListener {

  public void onStateScan(ScannerState state);

}
