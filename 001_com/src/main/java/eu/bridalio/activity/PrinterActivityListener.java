/*
 * Callback that receives each printer state a notifier reports to its registered listeners.
 */
package eu.bridalio.activity;

public interface PrinterActivityListener {

  public void onStatePrint(PrinterState state);

}
