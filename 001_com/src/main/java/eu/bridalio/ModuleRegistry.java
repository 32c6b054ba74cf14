/*
 * Acts as a service locator that builds each application module on first request and returns the
 * same instance afterwards. Getters obtain their dependencies through other getters, so asking for
 * one module also builds whatever it needs. For example, the first getSessionFacade call also
 * creates any missing configuration, session pool, accounting, card reader blocker, device
 * authentication manager, device activity provider and communicator factory. The emulator flag
 * from the configuration decides between device-backed and null implementations, and only the
 * XletContext is supplied from outside.
 */
package eu.bridalio;

import com.bridalio.safeq.accounting.AccountingFacade;
import com.bridalio.safeq.authentication.AuthenticationFacade;
import com.bridalio.safeq.authentication.CardReaderBlocker;
import com.bridalio.safeq.authentication.DefaultAuthenticationFacade;
import com.bridalio.safeq.authentication.device.DeviceAuthenticationManager;
import com.bridalio.safeq.authentication.device.NullDeviceAuthenticationManager;
import com.bridalio.safeq.authentication.device.dsdk.DSDKAuthenticationManager;
import com.bridalio.safeq.communication.CommunicatorFactory;
import com.bridalio.safeq.communication.failover.ServerProviderFacade;
import com.bridalio.safeq.print.DefaultPrintService;
import com.bridalio.safeq.print.PrintService;
import com.bridalio.safeq.service.XletStateController;
import com.bridalio.safeq.service.XletStateControllerImpl;
import com.bridalio.safeq.session.SessionFacade;
import com.bridalio.safeq.session.SessionPool;

import eu.bridalio.activity.DeviceActivityProvider;
import eu.bridalio.activity.NullDeviceActivityProvider;
import eu.bridalio.activity.snmp.PollingDeviceActivityProvider;
import eu.bridalio.config.ConfigFacade;
import eu.bridalio.net.IntercomFacade;

import jp.co.ricoh.dsdk.xlet.XletContext;

public class ModuleRegistry {

	/**
	 * Supplied by the xlet at construction; the configuration, intercom and xlet state controller
	 * are built from it.
	 */
	private final XletContext context;
	
	private DefaultAuthenticationFacade auth;
	
	private SessionFacade session;
	
	private CardReaderBlocker cardBlocker;
	
	private AccountingFacade acc;
	
	private ConfigFacade config;
	
	private IntercomFacade intercom;
	
	private SessionPool sessPool;

	private CommunicatorFactory communication;

	private PrintService printService;

	private DeviceActivityProvider deviceActivityProvider;
	
	private XletStateController xletStateController;

	private ServerProviderFacade serverProvider;
	
	private DeviceAuthenticationManager manager;
	
	public ModuleRegistry(XletContext context) {
		this.context = context;
	}

	private boolean isEmulator() {
		// Reading this flag creates the ConfigFacade if needed. The flag is read only when the
		// authentication manager or device activity provider is first built, so a later change
		// does not swap an existing instance.
		return getConfiguration().getConfigData().isEmulator();
	}
	
	public AuthenticationFacade getAuthentication() {
		if (auth == null) {
			// The rebranding value is read from the configuration only once, when this facade is
			// first created.
			auth = new DefaultAuthenticationFacade(getCommunication(), getCardReaderBlocker(), getServerProvider(), getConfiguration().getConfigData().getSystemRebranding());
		}
		return auth;
	}
	
	public SessionFacade getSessionFacade() {
		if (session == null) {
			session = new SessionFacade(getConfiguration(), getSessionPool(), getAccounting(), getCardReaderBlocker(), getAuthenticationManager(), getDeviceActivityProvider(), getCommunication());
		}
		return session;
	}
	
	public ConfigFacade getConfiguration() {
		if (config == null) {
			config = new ConfigFacade(getXletContext());
		}
		return config;
	}

	public IntercomFacade getIntercom() {
		if (intercom == null) {
			// Building the intercom pulls in the session facade and the authentication facade, so
			// on first use it creates most of the registry.
			intercom = new IntercomFacade(getConfiguration(), getSessionFacade(), getXletContext(), getCardReaderBlocker(), getAuthentication());
		}
		return intercom;
	}
	
	public CardReaderBlocker getCardReaderBlocker() {
		if (cardBlocker == null) {
			cardBlocker = new CardReaderBlocker();
		}
		return cardBlocker;
	}
	
	public AccountingFacade getAccounting() {
		if (acc == null) {
			acc = new AccountingFacade(getConfiguration(), getCommunication(), getAuthenticationManager());
		}
		return acc;
	}

	public DeviceAuthenticationManager getAuthenticationManager() {
		if (manager == null) {
			// The session facade gets this same pool instance, since both obtain it from
			// getSessionPool.
			SessionPool sessionPool = getSessionPool();
			manager = isEmulator()	? new NullDeviceAuthenticationManager(sessionPool)
									: new DSDKAuthenticationManager(sessionPool);
		}
		return manager;
	}

	public PrintService getPrintService() {
		if (printService == null) {
			printService = new DefaultPrintService();
		}
		return printService;
	}

	public CommunicatorFactory getCommunication() {
		if (communication == null) {
			communication = new CommunicatorFactory(getConfiguration());
		}
		return communication;
	}

	public DeviceActivityProvider getDeviceActivityProvider() {
		if (deviceActivityProvider == null) {
			deviceActivityProvider = isEmulator()	? new NullDeviceActivityProvider()
													: new PollingDeviceActivityProvider(getConfiguration());
		}
		return deviceActivityProvider;
	}

	public XletStateController getXletStateController() {
		if (xletStateController == null) {
			xletStateController = new XletStateControllerImpl(context);
		}
		return xletStateController;
	}
	
	public XletContext getXletContext() {
		return context;
	}

	public ServerProviderFacade getServerProvider() {
		if (serverProvider == null) {
			serverProvider = new ServerProviderFacade(getConfiguration());
		}
		return serverProvider;
	}

	/**
	 * Private, so the pool is reachable only through the modules built here.
	 */
	private SessionPool getSessionPool() {
		if (sessPool == null) {
			sessPool = new SessionPool();
		}
		return sessPool;
	}
}
