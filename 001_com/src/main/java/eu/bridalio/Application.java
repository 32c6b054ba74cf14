/*
 * Holds a process-wide ready flag in a lazily created singleton, and announces each change of the
 * flag to the servlet side as XLET_READY or XLET_NOT_READY.
 */
package eu.bridalio;

import com.bridalio.safeq.service.DefaultServiceRegistry;

import eu.bridalio.net.ServletCommander;

public class Application {
	
	private boolean initialized = false;
	
	private static class ApplicationHolder {
		private final static Application INSTANCE = new Application();
	}
	
	public static Application getInstance() {
		return ApplicationHolder.INSTANCE;
	}
	
	private Application() {};
	
	public boolean isInitialized(){
		return initialized;
	}
	
	public void setInitialized(boolean initialized){
		this.initialized = initialized;
		// The commander is reached through the service registry, so DefaultServiceRegistry must
		// already be initialized when this is called.
		ServletCommander servletCommander = DefaultServiceRegistry.getInstance().getIntercomFacade().getServletCommander();
		if(initialized){
			servletCommander.sendMessage("XLET_READY");
		}else{
			servletCommander.sendMessage("XLET_NOT_READY");
		}
	}
}
