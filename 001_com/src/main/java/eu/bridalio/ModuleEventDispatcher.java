/*
 * Fans module events out to the registered listeners in the order they were added.
 */
package eu.bridalio;

import com.bridalio.safeq.ui.event.ModuleEvent;

import java.util.Iterator;
import java.util.Vector;

public class ModuleEventDispatcher {
	
	private final Vector listeners = new Vector();

	public synchronized void add(ModuleEventListener listener) {
		listeners.add(listener);
	}

	public void remove(ModuleEventListener listener) {
		listeners.remove(listener);
	}

	public synchronized void dispatch(ModuleEvent evt) {
		// Iterates over a copy, so a listener that adds or removes listeners during dispatch does
		// not disturb the current pass.
		Iterator iterator = new Vector(listeners).iterator();
		while (iterator.hasNext()) {
			ModuleEventListener listener = (ModuleEventListener) iterator.next();
			listener.onModuleEvent(evt);
		}
	}
}
