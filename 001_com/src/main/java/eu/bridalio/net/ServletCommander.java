/*
 * Sends client messages to the servlet, identified by its product id, through the ComManager
 * singleton in three payload forms: a text command, a string array and a Properties object. It
 * also listens to the registration status that IntercomFacade registers it for. stopProcess and
 * activeProcess flip a shared flag that gates every send. The constants are text commands, some of
 * which the message listener matches on input and some of which it sends as replies.
 */
package eu.bridalio.net;

import eu.bridalio.logger.Logger;

import java.util.Properties;

import jp.co.ricoh.dsdk.osgi.service.comManager.ComManager;
import jp.co.ricoh.dsdk.osgi.service.comManager.StatueListener;

/**
 * Controller for sending messages from client application to servlet.
 * 
 */
public class ServletCommander implements StatueListener {

	private static final String SUBSYS = "ServletCommander";

	public static final String CONFIG = "CONFIG";
	public static final String CARD = "CARD";
	public static final String IS_XLET_READY = "IS_XLET_READY";
	public static final String XLET_READY = "XLET_READY";
	public static final String XLET_NOT_READY = "XLET_NOT_READY";
	public static final String AUTH_LOGOUT = "AUTH_LOGOUT";
	public static final String ACC_PROCESSED = "ACC_PROCESSED";
	public static final String LOGS = "LOGS";
	public static final String DELETE_LOGS = "DELETE_LOGS";

	/**
	 * Starts true, so messages can go out before any status callback arrives. Each send method
	 * checks it and drops the message with an error log when it is false.
	 */
	private boolean canSend = true;
	private String servletPid;

	/**
	 * Creates new servlet commander.
	 * 
	 * @param servletPID servlet product id
	 */
	public ServletCommander(String servletPID) {
		this.servletPid = servletPID;
	}

	/**
	 * Sends message to servlet.
	 * 
	 * @param message message to send
	 * @return boolean if messages was sent or not
	 */
	public boolean sendMessage(String message) {
		boolean ret = true;
		if (canSend == true) {
			Logger.writeMessage(">>X-S>> " + message, SUBSYS, Logger.DEBUG);
			// When ComManager.getInstance returns null, the message is dropped with a warning and
			// false is returned.
			if (ComManager.getInstance() != null) {
				ComManager.getInstance().sendMessage(servletPid, message);
			} else {
				Logger.writeMessage("ComManager is disposed. Message cannot be sent to SERVLET.", SUBSYS, Logger.WARN);
				ret = false;
			}

		} else {
			Logger.writeMessage("Message cannot be sent to SERVLET", SUBSYS, Logger.ERROR);
			ret = false;
		}
		
		return ret;
	}

	/**
	 * Sends message to servlet.
	 * 
	 * @param data the data to send
	 */
	public void sendMessage(String[] data) {
		// This uses the same gating as the text form, but the caller gets no result, so a dropped
		// message shows up only in the log.
		if (canSend == true) {
			Logger.writeMessage(">>X-S>> " + arrayToString(data), SUBSYS, Logger.DEBUG);
			if (ComManager.getInstance() != null) {
				ComManager.getInstance().sendMessage(servletPid, data);
			} else {
				Logger.writeMessage("ComManager is disposed. Message cannot be sent to SERVLET.", SUBSYS, Logger.WARN);
			}

		} else {
			Logger.writeMessage("Messages cannot be sent to SERVLET", SUBSYS, Logger.ERROR);
		}
	}

	/**
	 * Formats the array for the debug log: an array of a and b gives [a, b], and null gives the
	 * text null.
	 */
	private static String arrayToString(String[] data) {
		if (data == null) {
			return "null";
		}
		StringBuffer sb = new StringBuffer("[");
		for (int i = 0; i < data.length; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append(data[i]);
		}
		return sb.append("]").toString();
	}

	/**
	 * Sends message to servlet.
	 * @param data the data to send
	 */
	public void sendMessage(Properties data) {
		if (canSend == true) {
			Logger.writeMessage(">>X-S>> " + data, SUBSYS, Logger.DEBUG);
			if (ComManager.getInstance() != null) {
				ComManager.getInstance().sendMessage(servletPid, data);
			} else {
				Logger.writeMessage("ComManager is disposed. Message cannot be sent to SERVLET.", SUBSYS, Logger.WARN);
			}

		} else {
			Logger.writeMessage("Messages cannot be sent to SERVLET", SUBSYS, Logger.ERROR);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void activeProcess() {
		canSend = true;
	}

	/**
	 * {@inheritDoc}
	 */
	public void stopProcess() {
		canSend = false;
	}
}
