/*
 * Receives module events, tracks registered module facades, and has its own initialize and release
 * lifecycle.
 */
package eu.bridalio;

import com.bridalio.safeq.ui.event.ModuleEvent;

public interface ModuleEventListener {
	
	void initialize();
	
	void release();
	
	void registerModule(AbstractModuleFacade module);
	
	void unregisterModule(AbstractModuleFacade module);
	
	void onModuleEvent(ModuleEvent event);
}
