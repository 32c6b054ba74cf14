package eu.bridalio;

/**
 * Base facade that holds a dispatcher for module event listeners. Subclasses supply initialize and
 * release.
 */
public abstract class AbstractModuleFacade implements ModuleFacade {
	
	protected final ModuleEventDispatcher dispatcher = new ModuleEventDispatcher();

	public abstract void initialize();
	
	public abstract void release();

	public void addModuleEventListener(ModuleEventListener list) {
		dispatcher.add(list);
	}

	public void removeModuleEventListener(ModuleEventListener list) {
		dispatcher.remove(list);
	}
}
