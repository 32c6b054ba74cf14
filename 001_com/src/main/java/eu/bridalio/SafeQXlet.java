/*
 * Serves as the xlet entry point and drives the application through the platform lifecycle.
 * initXlet builds the module registry, publishes it to the service registry, initializes the
 * modules in a fixed order and prepares the UI controller. startXlet starts the controller unless
 * the xlet is returning from a pause; an energy-saving suspend notifies the session, and the
 * matching resume pauses the xlet. destroyXlet clears the ready flag and releases the modules, the
 * controller and the logger. All lifecycle methods are synchronized, and all except pauseXlet
 * report failure as XletStateChangeException with the original cause attached.
 */
package eu.bridalio;

import com.bridalio.safeq.service.DefaultServiceRegistry;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.Logger;
import eu.bridalio.logger.LoggerFactory;

import jp.co.ricoh.dsdk.system.Limitation;
import jp.co.ricoh.dsdk.xlet.SaveEnergyMode;
import jp.co.ricoh.dsdk.xlet.Xlet;
import jp.co.ricoh.dsdk.xlet.XletContext;
import jp.co.ricoh.dsdk.xlet.XletStateChangeException;
import jp.co.ricoh.dsdk.xlet.XletSubStateEnum;

public class SafeQXlet implements Xlet, SaveEnergyMode {
	
	private final Log log = LoggerFactory.getLogger(this);
	
	private ModuleRegistry modReg;
	
	private Controller controller;
	
	/**
	 * Set by pauseXlet and cleared by startXlet and destroyXlet; while it is set, the next
	 * startXlet leaves the controller alone.
	 */
	private volatile boolean isPaused = false;
	
	public synchronized void initXlet(XletContext xContext) throws XletStateChangeException {
		log.console("Initialization of the Xlet started");
		try {
			Limitation limitation = Limitation.getInstance();
			// File output for the logger is set up only when the platform allows temporary files.
			if (limitation.canUseTemp()) {
				log.console("Initializing logger...");
				Logger.initialize(System.getProperty("java.io.tmpdir"), "x_sret_stdout.log", "X", (ThreadGroup)xContext.getXletProperty("jp.co.ricoh.dsdk.xlet.threadGroup"));
			}
			log.memory("Init XLET - start");
			modReg = new ModuleRegistry(xContext);
			// The registry is published before any module initializes, so anything that looks up
			// DefaultServiceRegistry during startup, such as Application.setInitialized, finds it.
			DefaultServiceRegistry.init(modReg);
			// Configuration is initialized first, and most getters here pass it to the modules
			// they build.
			modReg.getConfiguration().initialize();
			modReg.getServerProvider().initialize();
			modReg.getCommunication().initialize();
			modReg.getAuthentication().initialize();
			modReg.getIntercom().initialize();
			modReg.getAccounting().initialize();
			modReg.getSessionFacade().initialize();
			controller = new Controller(modReg);
			controller.initialize();
			log.info("Xlet initialized");
			log.memory("Init XLET - end");
		} catch (Exception e) {
			log.error("Initialization of Xlet failed. Application cannot start.", e);
			XletStateChangeException xe = new XletStateChangeException(e.toString());
			xe.initCause(e);
			throw xe;
		}
	}
	
	public synchronized void startXlet() throws XletStateChangeException {
		try {
			log.info("Starting Xlet...");
			log.memory("Start XLET - start");
			// After a pause this call only clears the flag; the controller has already been
			// started and is not started again.
			if (!isPaused) {
				log.info("XLet starts controller...");
				controller.start();
			} else {
				log.info("XLet ignores to starts controller...");
			}
			isPaused = false;
			
			log.info("Xlet started.");
			log.memory("Start XLET - end");
		} catch (Exception e) {
			log.error("Exception occurred during XLet start.", e);
			XletStateChangeException xe = new XletStateChangeException(e.toString());
			xe.initCause(e);
			throw xe;
		}
	}
	
	public synchronized void suspend(XletSubStateEnum xletSubStateEnum)
			throws XletStateChangeException {
		try {
			// Only the energy-saving substate is acted on; other substates are just logged.
			if (xletSubStateEnum.getValue() == XletSubStateEnum.PWD_ENERGY.getValue()) {
				log.info("Suspending Xlet ["+xletSubStateEnum+"]...");
				modReg.getSessionFacade().onSuspend();
			}
			log.info("Xlet suspended ["+xletSubStateEnum+"]");
		} catch (Exception e) {
			log.error("Exception occurred during XLet suspend.", e);
			XletStateChangeException xe = new XletStateChangeException(e.toString());
			xe.initCause(e);
			throw xe;
		}
	}
	
	public synchronized void resumeActive(XletSubStateEnum xletSubStateEnum)
			throws XletStateChangeException {
		try {
			if (xletSubStateEnum.getValue() == XletSubStateEnum.PWD_ENERGY.getValue()) {
				log.info("Xlet is getting back to active mode ["+xletSubStateEnum+"]");
				// Marks the xlet paused and tells the platform, so the start that follows this
				// resume skips controller.start.
				pauseXlet();
				modReg.getXletContext().notifyPaused();
			}
			log.info("Xlet active state resumed ["+xletSubStateEnum+"]");
		} catch (Exception e) {
			log.error("Exception occurred during XLet resumeActive.", e);
			XletStateChangeException xe = new XletStateChangeException(e.toString());
			xe.initCause(e);
			throw xe;
		}
	}
	
	public synchronized void resumePause(XletSubStateEnum xletSubStateEnum)
			throws XletStateChangeException {
		try {
			log.info("Xlet pause state resumed ["+xletSubStateEnum+"]");
		} catch (Exception e) {
			log.error("Exception occurred during XLet resumePause.", e);
			XletStateChangeException xe = new XletStateChangeException(e.toString());
			xe.initCause(e);
			throw xe;
		}
	}
	
	public synchronized void pauseXlet() {
		try {
			log.info("Xlet paused");
			log.memory("Pause XLET");
			isPaused = true;
		} catch (Exception e) {
			log.error("Exception occurred during XLet pause.", e);
			throw new RuntimeException(e);
		}
	}
	
	public synchronized void destroyXlet(boolean unconditional) throws XletStateChangeException {
		try {
			log.info("Destroying Xlet...");
			log.memory("Destroy XLET - start");
			
			isPaused = false;
			
			// The flag is cleared first so the servlet side hears XLET_NOT_READY before the
			// modules shut down.
			Application.getInstance().setInitialized(false);
			
			modReg.getSessionFacade().release();
			modReg.getIntercom().release();
			modReg.getConfiguration().release();
			modReg.getAccounting().release();
			modReg.getAuthentication().release();
			modReg.getServerProvider().release();
			modReg.getCommunication().release();
			DefaultServiceRegistry.getInstance().getPrintService().disposeService();
			
			if (controller != null) {
				controller.release();
			}
			
			Logger.stopSwapper();
			//Debug code to get the list of threads
			ThreadGroup tg = (ThreadGroup)modReg.getXletContext().getXletProperty("jp.co.ricoh.dsdk.xlet.threadGroup");
			tg.list();
			log.info("Xlet destroyed.");
			log.memory("Destroy XLET - end");
			// The logger is released last, after the final log lines, so every step above can
			// still log.
			Logger.release();
		} catch (Exception e) {
			log.error("Exception occurred during XLet destroy.", e);
			XletStateChangeException xe = new XletStateChangeException(e.toString());
			xe.initCause(e);
			throw xe;
		}
	}
}
