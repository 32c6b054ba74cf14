/*
 * Base for module facades that leaves initialize and release to subclasses and routes listener
 * registration into one dispatcher that subclasses can fire events through.
 */
package eu.bridalio;

public abstract class AbstractModuleFacade implements ModuleFacade {
	
	protected final ModuleEventDispatcher dispatcher = new ModuleEventDispatcher();

	public abstract void initialize();
	
	public abstract void release();

	public void addModuleEventListener(ModuleEventListener listener) {
		dispatcher.add(listener);
	}

	public void removeModuleEventListener(ModuleEventListener listener) {
		dispatcher.remove(listener);
	}
}
