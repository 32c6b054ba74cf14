package eu.bridalio.net;

import com.bridalio.safeq.authentication.AuthenticationFacade;
import com.bridalio.safeq.authentication.CardReaderBlocker;
import com.bridalio.safeq.session.SessionFacade;

import eu.bridalio.AbstractModuleFacade;
import eu.bridalio.config.ConfigFacade;
import eu.bridalio.logger.Logger;

import jp.co.ricoh.dsdk.osgi.service.comManager.ComManager;
import jp.co.ricoh.dsdk.xlet.XletContext;

/**
 * Facade for handling and processing of intercom messages.
 * 
 */
public class IntercomFacade extends AbstractModuleFacade {

	private static final String SUBSYS = "IntercomFacade";

	private final XletContext context;
	private final ServletMessageListener servletListener;
	private final ServletCommander servletCommander;

	public final String servletPID;

	/**
	 * Creates new intercom facade.
	 * 
	 * @param configFac config facade for providing of the configuration
	 * @param sessFac session facade for controlling session state
	 * @param context xlet context
	 * @param cardReaderBlocker card reading blocker for blocking of card reading
	 * @param authenticationFacade facade for user authentication
	 */
	public IntercomFacade(ConfigFacade configFac, SessionFacade sessFac, XletContext context,
			CardReaderBlocker cardReaderBlocker, AuthenticationFacade authenticationFacade) {
		this.context = context;

		this.servletPID = configFac.getServletProductID();

		servletCommander = new ServletCommander(servletPID);
		servletListener = new ServletMessageListener(configFac, sessFac, servletCommander, cardReaderBlocker, authenticationFacade, dispatcher);
	}

	/**
	 * {@inheritDoc}
	 */
	public void initialize() {
		Logger.writeMessage("Initializing intercom facade...", SUBSYS, Logger.INFO);

		ComManager.getInstance().registry(context);
		ComManager.getInstance().addListener(context, servletListener);
		ComManager.getInstance().addRegStatueListener(servletPID, servletCommander);

		Logger.writeMessage("Intercom facade initialized", SUBSYS, Logger.INFO);
	}

	/**
	 * Returns Servlet commander for sending messages to servlet.
	 * 
	 * @return servlet commander
	 */
	public ServletCommander getServletCommander() {
		return servletCommander;
	}

	/**
	 * {@inheritDoc}
	 */
	public void release() {
		Logger.writeMessage("Releasing intercom facade...", SUBSYS, Logger.INFO);

		try {
			ComManager.getInstance().removeListener(context, servletListener);
		} catch (RuntimeException ex) {
			Logger.writeMessage("Release failed probably due to wrong device configuration, that can lead to NPE",
					SUBSYS, Logger.ERROR, ex);
		}
		try {
			ComManager.getInstance().unregistry(context);
		} catch (RuntimeException ex) {
			Logger.writeMessage("Release failed probably due to wrong device configuration", SUBSYS, Logger.ERROR, ex);
		}
		try {
			ComManager.getInstance().removeRegStatueListener(servletPID, servletCommander);
		} catch (RuntimeException ex) {
			Logger.writeMessage("Release failed probably due to wrong device configuration", SUBSYS, Logger.ERROR, ex);
		}

		Logger.writeMessage("Intercom facade released", SUBSYS, Logger.INFO);
	}

}
