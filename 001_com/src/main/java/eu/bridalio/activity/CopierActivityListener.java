/*
 * Callback that receives each copier state a notifier reports to its registered listeners.
 */
package eu.bridalio.activity;

public interface CopierActivityListener {

  public void onStateCopy(CopierState state);

}
