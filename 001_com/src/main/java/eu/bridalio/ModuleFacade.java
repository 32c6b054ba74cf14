/*
 * Lifecycle and event-listener registration contract for application modules.
 */
package eu.bridalio;

public interface ModuleFacade {
	
	void initialize();
	
	void release();
	
	void addModuleEventListener(ModuleEventListener listener);
	
	void removeModuleEventListener(ModuleEventListener listener);
}
