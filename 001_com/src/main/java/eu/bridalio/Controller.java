/*
 * Drives the panel UI through startup. initialize finds the top-level Frame, creates the
 * TerminalManager and the module event listener, shows a loading screen and prepares the
 * authentication initializer. start then either begins the server search or waits for
 * configuration, depending on the application ready flag, and release tears these objects down.
 * initialize must run before start and release, which use the objects it creates.
 */
package eu.bridalio;

import com.bridalio.safeq.ui.TerminalManager;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;
import eu.bridalio.utils.StringUtils;

import jp.co.ricoh.dsdk.panel.Container;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.xlet.UnavailableContainerException;

class Controller {
	
	private final Log log = LoggerFactory.getLogger(this);
	
	private final ModuleRegistry moduleRegistry;
	
	private TerminalManager terminalManager;
	
	private ModuleEventListener eventListener;

	private AuthenticationInitializer authenticationInitializer;
	
	public Controller(ModuleRegistry moduleRegistry) {
		this.moduleRegistry = moduleRegistry;
	}
	
	public void initialize() {
		log.info("Initializing controller of the user interface...");

		Container uiContainer = getUiContainer();
		terminalManager = new TerminalManager((Frame)uiContainer, moduleRegistry);

		//------------------Initialize Module Event Listener------------------
		log.info("Starting listening to module events...");
		eventListener = new TerminalModuleEventListener(terminalManager, moduleRegistry);
		eventListener.initialize();
		
		terminalManager.showProgressScreen(new Text("lblApplicationLoading"));
		authenticationInitializer = new AuthenticationInitializer(moduleRegistry.getServerProvider(), moduleRegistry.getAuthentication());

		// A configured primary server marks the application ready here, which is what lets start
		// go on to the server search instead of waiting.
		if(!StringUtils.isNullOrEmpty(moduleRegistry.getConfiguration().getConfigData().getPrimaryServer())){
			Application.getInstance().setInitialized(true);
		}
		log.info("Controller of the user interface initialized");
	}

	public void start() {
		log.debug("Controller is starting...");
		
		// UI setup is skipped entirely while authentication is running or a session already
		// exists.
		if (!moduleRegistry.getAuthentication().isAuthenticating() && !moduleRegistry.getSessionFacade().isSessionInitialized()) {
			if(Application.getInstance().isInitialized()){
				terminalManager.initialize();

				log.info("Server configuration found, starting the controller...");
				terminalManager.showProgressScreen(new Text("txtLookingForServer"));

				authenticationInitializer.initialize();
			}else{
				terminalManager.showProgressScreen(new Text("txtWaitingForServer"));

				log.info("Waiting for configuration from the server...");
			}
		} else {
			log.warn("Session is initialized, UI will not be initialized.");
		}
		log.debug("Controller has started.");
	}
	
	public void release() {
		eventListener.release();
		terminalManager.release();
		authenticationInitializer.release();
	}
	
	private Container getUiContainer() {
		try {
			Container container = moduleRegistry.getXletContext().getContainer();
			// Walks up the parent chain to the first Frame. Reaching null means no Frame encloses
			// the xlet container, and both that case and an unavailable container end in
			// IllegalStateException.
			while (!(container instanceof Frame) && container != null) {
				container = container.getParent();
			}
			if (container == null) {
				throw new IllegalStateException("Unable to initialize the panel user interface");
			}

			return container;

		} catch (UnavailableContainerException e) {
			throw new IllegalStateException("Unable to initialize the panel user interface");
		}
	}
}
