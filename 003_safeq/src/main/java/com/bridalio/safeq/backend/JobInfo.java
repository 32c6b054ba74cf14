package com.bridalio.safeq.backend;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;

/**
 * Information about the actual print job. It is also the message passed between the backend
 * and the "UI" (SQClient), so it is serializable; the job data stream stays on the backend.
 */
public class JobInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String login;
	private String password;
	private String card;
	private String title;
	private String copies;
	private String options;
	private String code;
	private String note;
	private String jobFile;
	private String messageContent;
	private String printServerAddress;
	private int printServerPort;
	private SQMessageType messageType;
	private SQJetDirectAuthentication authMethod = SQJetDirectAuthentication.UNKNOWN;
	/**
	 * Job data: the job file, or standard input when CUPS gives no file.
	 */
	private transient InputStream jobInputStream;

	public JobInfo() {
	}

	/**
	 * @param uri Print server as sqport://host:port; null leaves the server unset.
	 */
	public void setPrintServerURI(String uri) throws URISyntaxException {
		if (uri == null) {
			return;
		}
		URI serverUri = new URI(uri);
		printServerAddress = serverUri.getHost();
		printServerPort = serverUri.getPort();
	}

	public String getPrintServerAddress() {
		return printServerAddress;
	}

	public int getPrintServerPort() {
		return printServerPort;
	}

	public void setAuthMethod(String authMethod) {
		this.authMethod = SQJetDirectAuthentication.parse(authMethod);
	}

	public void setAuthMethod(SQJetDirectAuthentication authMethod) {
		this.authMethod = authMethod;
	}

	public SQJetDirectAuthentication getAuthMethod() {
		return authMethod;
	}

	/**
	 * CUPS passes printer commands (not documents) with this content type.
	 */
	public boolean isControlCommand() {
		return "application/vnd.cups-command".equals(System.getenv("CONTENT_TYPE"));
	}

	public boolean isDataAvailable() throws IOException {
		return getJobInputStream().available() > 0;
	}

	public InputStream getJobInputStream() {
		if (jobInputStream == null) {
			try {
				jobInputStream = jobFile != null ? new FileInputStream(jobFile) : System.in;
			} catch (FileNotFoundException e) {
				throw new UncheckedIOException(e);
			}
		}
		return jobInputStream;
	}

	public void closeJobInputStream() {
		if (jobInputStream == null) {
			return;
		}
		try {
			jobInputStream.close();
		} catch (IOException e) {
			// Nothing more to read anyway.
		}
		jobInputStream = null;
	}

	/**
	 * Name of this computer, sent to the print server.
	 */
	public String getMachineName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			return null;
		}
	}

	/**
	 * CUPS queue (printer) the job was printed to.
	 */
	public String getQueue() {
		return System.getenv("PRINTER");
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public String getNote() {
		return note;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCopies(String copies) {
		this.copies = copies;
	}

	public void setOptions(String options) {
		this.options = options;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getJobFile() {
		return jobFile;
	}

	public void setJobFile(String jobFile) {
		this.jobFile = jobFile;
	}

	public SQMessageType getMessageType() {
		return messageType;
	}

	public void setMessageType(SQMessageType messageType) {
		this.messageType = messageType;
	}
}
