/*
 * Receives JMS messages for the client and turns each JobInfo into a UI action chosen by its
 * message type. Messages that are not ObjectMessages, or whose object cannot be read, are dropped
 * silently. Browser links and the login, card, password and code prompts are built on the Swing
 * event thread through invokeLater, and each Runnable reads the JobInfo from the message again.
 * The two server error types show a dialog directly on the listener's thread, and any other type
 * is ignored.
 */
package com.bridalio.safeq.client;

import com.bridalio.safeq.backend.JobInfo;
import com.bridalio.safeq.backend.SQMessageType;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NonNls;

public class DataListener implements MessageListener {
	
	private static final Logger log = Logger.getLogger(DataListener.class.getName());
	
	/**
	 * Loaded once for the default locale. It supplies the window title and the card prompt label.
	 */
	@NonNls
	static final ResourceBundle messages = ResourceBundle.getBundle("messages", Locale.getDefault());	

	@Override
	public void onMessage(final Message msg) {
		// Other JMS message kinds, such as text or bytes messages, are ignored.
		if (!(msg instanceof ObjectMessage))
			return ;
		// Use the Swing event thread for GUI actions
		final ObjectMessage objectMessage = (ObjectMessage)msg; 
		JobInfo jobInfo = null;
		try {
			jobInfo = (JobInfo)objectMessage.getObject();
	    } catch (JMSException e) {
            return;
        }
		
		// The message content is treated as a URL and opened in the external client.
		if (jobInfo.getMessageType() == SQMessageType.BROWSER_LINK) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JobInfo jobInfo = null;
					
				  try {
					  jobInfo = (JobInfo)objectMessage.getObject();
				  } catch (JMSException e) {
		              return;
		          }
		          BrowserWindow bw = new BrowserWindow(messages.getString("client.window.title"));
		          bw.navigate(jobInfo.getMessageContent());
				}
			});
		} else if (jobInfo.getMessageType() == SQMessageType.GET_LOGIN || jobInfo.getMessageType() == SQMessageType.GET_LOGIN_LAST_FAILED
				|| jobInfo.getMessageType() == SQMessageType.GET_CARD) {
			// GET_LOGIN, GET_LOGIN_LAST_FAILED and GET_CARD all get a single-field prompt. Only
			// GET_LOGIN_LAST_FAILED sets the failure notice.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JobInfo jobInfo = null;
					
				  try {
					  jobInfo = (JobInfo)objectMessage.getObject();
				  } catch (JMSException e) {
		              return;
		          }
				  LoginWindow loginWindow = new LoginWindow();
				  boolean lastFailed = jobInfo.getMessageType() == SQMessageType.GET_LOGIN_LAST_FAILED;
	              try
	              {
			             	if (jobInfo.getMessageType() == SQMessageType.GET_CARD) {
			             		// Card prompts always pass false, so they never show the
			             		// invalid-credentials line. The entry is sent as a card, not a
			             		// login.
			             		loginWindow.showCardUI(messages.getString("card"), false);
			             	} else {
			             	// The login prompt hides the password row and shows the red failure
			             	// line only when lastFailed is true.
			             	loginWindow.showLoginUI("", lastFailed);
			             	}
	              } catch (IOException e1)
	              {
	              	log.info("Unable to show UI");
	              }
				}
			});
		} else if (jobInfo.getMessageType() == SQMessageType.GET_PASSWORD || jobInfo.getMessageType() == SQMessageType.GET_PASSWORD_LAST_FAILED) {
			// Password prompts get the full user-and-password form, with the failure notice for
			// GET_PASSWORD_LAST_FAILED.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JobInfo jobInfo = null;
					
				  try {
					  jobInfo = (JobInfo)objectMessage.getObject();
				  } catch (JMSException e) {
		              return;
		          }
				  LoginWindow loginWindow = new LoginWindow();
				  boolean lastFailed = jobInfo.getMessageType() == SQMessageType.GET_PASSWORD_LAST_FAILED;
	              try
	              {
			             	loginWindow.showUI("", lastFailed);
	              } catch (IOException e1)
	              {
	              	log.info("Unable to show UI.");
	              }
				}
			});
		} else if (jobInfo.getMessageType() == SQMessageType.GET_CODE) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JobInfo jobInfo = null;
					
				  try {
					  jobInfo = (JobInfo)objectMessage.getObject();
				  } catch (JMSException e) {
		              return;
		          }
				  // The code string carried by the JobInfo is handed to ProjectWindow before the
				  // window is shown.
				  ProjectWindow pwindow = new ProjectWindow();
				  String jsonString = jobInfo.getCode();
	              try
	              {
	            	  pwindow.setCodes(jsonString);
	            	  pwindow.showUI();
	              } catch (IOException e1)
	              {
	              	log.info("Unable to show UI.");
	              }
				}
			});
		} else if (jobInfo.getMessageType() == SQMessageType.SERVER_UNREACHABLE) {
            // JOptionPane blocks until it is dismissed, so onMessage does not return until the
            // user closes this error dialog.
            Dialog dialog = new Dialog();
            dialog.displayLocalizedError("server.unreachable");
        } else if (jobInfo.getMessageType() == SQMessageType.SERVER_PROTOCOL_ERROR) {
            Dialog dialog = new Dialog();
            dialog.displayLocalizedError("server.protocol.error");
        }
    }
}
