package com.bridalio.safeq.backend;

import com.bridalio.safeq.connector.SQJetDirectConnector;

import java.io.IOException;

import javax.jms.JMSException;

/**
 * Broker ensures, that all parts of application works fine. 
 * Default state machine:
 * <ul>
 * 		<li>Send headers</li>
 * 		<li>Read response</li>
 * 		<li>If error then quit, otherwise send job</li>
 * 		
 * </ul>
 */
public class SQBackendBroker {
	/**
	 * For communication with Print Server.
	 */
	private SQJetDirectConnector jetDirectConnector;
	/**
	 * Login of user running print job. Needed for sending messages to
	 * user-specific queue.
	 */
	private String systemUserLogin;
	/**
	 * @param jetDirectConnector the jetDirectConnector to set
	 */
	public void setJetDirectConnector(SQJetDirectConnector jetDirectConnector) {
		this.jetDirectConnector = jetDirectConnector;
	}

	public String getSystemUserLogin() {
		return systemUserLogin;
	}

	public void setSystemUserLogin(String systemUserLogin) {
		this.systemUserLogin = systemUserLogin;
	}

	public JobInfo getJobInfo() {
		return jobInfo;
	}

	public void setJobInfo(JobInfo jobInfo) {
		this.jobInfo = jobInfo;
	}

	private JobInfo jobInfo;
	/**
	 * Whether graphic user interface is enabled or not.
	 */
	private boolean isUIEnabled = true;
	/**
	 * For communication with UI.
	 */
	SQClientUIConnector uiConnector;
	
	/**
	 * @return the isUIEnabled
	 */
	public boolean isUIEnabled() {
		return isUIEnabled;
	}

	/**
	 * @param isUIEnabled the isUIEnabled to set
	 */
	public void setUIEnabled(boolean isUIEnabled) {
		this.isUIEnabled = isUIEnabled;
	}
	
	public void initUI() throws JMSException {
		if (!isUIEnabled) {
			return;
		}
		uiConnector = new SQClientUIConnector();
		uiConnector.setUser(getSystemUserLogin());
		uiConnector.setBroker(this);
		uiConnector.init();
	}
	
	/**
	 * Sends link for browser if url is set and UI is enabled.
	 * @param browserLink Whole URI to web page.
	 */
	public void sendBrowserLink(String browserLink) {
		if (!isUIEnabled || browserLink == null) {
			return;
		}
		
		uiConnector.sendBrowserLink(browserLink);
	}
	
	public void authenticate(boolean retriedLogin) {
		if(jobInfo.getAuthMethod() == SQJetDirectAuthentication.LOGIN && isUIEnabled) {
			// Login is requested from the UI.
			uiConnector.sendGetLogin(retriedLogin);
		} else if(jobInfo.getAuthMethod() == SQJetDirectAuthentication.PASSWORD && isUIEnabled) {
			// Password is requested from the UI.
			uiConnector.sendGetPassword(retriedLogin);
		} else if((jobInfo.getAuthMethod() == SQJetDirectAuthentication.CARD
				|| jobInfo.getAuthMethod() == SQJetDirectAuthentication.LOGIN
				|| jobInfo.getAuthMethod() == SQJetDirectAuthentication.PASSWORD) && !isUIEnabled) {
			// Without UI the card comes from -card and credentials from the job; a refusal ends the job.
			if(jetDirectConnector.authenticate()) {
				preprocessJob();
			} else {
				close();
			}
		} else if(jobInfo.getAuthMethod() == SQJetDirectAuthentication.CARD) {
			uiConnector.sendGetCard();
		} else if(jobInfo.getAuthMethod() == SQJetDirectAuthentication.JOB_OWNER ||
				jobInfo.getAuthMethod() == SQJetDirectAuthentication.TEXT ||
				jobInfo.getAuthMethod() == SQJetDirectAuthentication.NONE) {
			jetDirectConnector.authenticate();
			preprocessJob();
		} else {
			// An unknown method cannot be authenticated: the job fails.
			close();
			SQBackend.systemExit(CUPSReturnCode.CUPS_BACKEND_FAILED);
		}
	}
	
	public void authenticateResponseHandler(JobInfo uiJobInfo) {
		if(jobInfo.getAuthMethod() == SQJetDirectAuthentication.CARD) {
			// The card window answers with the card only; the job owner's login stays.
			jobInfo.setCard(uiJobInfo.getCard());
		} else {
		jobInfo.setLogin(uiJobInfo.getLogin());
		jobInfo.setPassword(uiJobInfo.getPassword());
		}
		
		jetDirectConnector.setJobInfo(jobInfo);
		if(!jetDirectConnector.authenticate()) {
			authenticate(true);
			return;
		}
		preprocessJob();
	}
	
	public void projectResponseHandler(JobInfo uiJobInfo) {
		uiJobInfo.getMessageContent();
		
		jobInfo.setCode(uiJobInfo.getCode());
		sendJobBody();
	}
	
	public void cancelJobResponseHandler() {
		close();
	}
	
	/**
	 * Closes Job input stream, and producer for UI.
	 */
	public void close() {
		jobInfo.closeJobInputStream();
		if (uiConnector != null) {
			uiConnector.close();
		}
	}
	
	public void preprocessJob() {
		jetDirectConnector.sendHeaders();
		if (isUIEnabled) {
			sendBrowserLink(jetDirectConnector.getBrowserLink());
			String projectString = jetDirectConnector.getProjects();
			if (projectString != null) {
				uiConnector.sendGetCode(projectString);
				return;
			}
		}
		sendJobBody();
	}
	
	public void sendJobBody() {
		try {
			jetDirectConnector.sendJob(jobInfo.getJobInputStream());
		} catch (IOException e) {
			// The job did not reach the print server.
			if (uiConnector != null) {
				uiConnector.sendMessage(SQMessageType.SERVER_UNREACHABLE);
			}
			close();
			SQBackend.systemExit(CUPSReturnCode.CUPS_BACKEND_FAILED);
		}
		close();
	}
	
	public CUPSReturnCode run() throws SQBackendException {
		try {
			initUI();
		} catch (JMSException e) {
			return CUPSReturnCode.CUPS_BACKEND_FAILED;
		}
		jetDirectConnector.setJobInfo(jobInfo);
		try {
			jetDirectConnector.init();
		} catch (SQBackendException e) {
			if (uiConnector != null) {
				uiConnector.sendMessage(SQMessageType.SERVER_PROTOCOL_ERROR);
			}
			close();
			return CUPSReturnCode.CUPS_BACKEND_CANCEL;
		} catch (IOException e) {
			if (uiConnector != null) {
				uiConnector.sendMessage(SQMessageType.SERVER_UNREACHABLE);
			}
			close();
			return CUPSReturnCode.CUPS_BACKEND_CANCEL;
		}
		authenticate(false);
		return CUPSReturnCode.CUPS_BACKEND_OK;
	}
}
