package com.bridalio.safeq.backend;

import java.util.Arrays;
import java.util.logging.Logger;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Broker between "UI" and backend.
 */
public class SQClientUIConnector {
	private static final Logger log = Logger.getLogger(SQClientUIConnector.class.getName());
	/**
	 * For communication to UI.
	 */
	private Producer producer;
	/**
	 * Connection to ActiveMQ message server.
	 */
	private Connection connection = null;
	
	/**
	 * Current user.
	 */
	private String user = "anonymous";
	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}


	/**
	 * Configuration of message server.
	 */
	private String password = "BROKER_PASSWORD";
	private String url = "failover://(tcp://127.0.0.1:44557)?startupMaxReconnectAttempts=3";
	/**
	 * Main broker ensuring communication to print server and GUI.
	 */
	private SQBackendBroker broker;
	
	public SQBackendBroker getBroker() {
		return broker;
	}

	public void setBroker(SQBackendBroker broker) {
		this.broker = broker;
	}
	
	/**
	 * Connect to message server and register listener for messages from UI.
	 * @throws JMSException
	 */
	public void init() throws JMSException {
		Destination destination = null;
		ActiveMQConnectionFactory	connectionFactory;

		connectionFactory = new ActiveMQConnectionFactory (
				"test", password, url
		);
		connectionFactory.setTrustedPackages(Arrays.asList(
				"com.bridalio.safeq",
				"java.lang",
				"java.util",
				"java.net"
		));
		connection = connectionFactory.createConnection();
		connection.start();

		Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);

		destination = session.createQueue(getUser() + "backend-to-ui");
    	MessageConsumer consumer = session.createConsumer(destination);

		UIDataListener listener;
    	listener = new UIDataListener();
    	listener.setBroker(broker);
    	consumer.setMessageListener(listener);
	}
	
	public Producer getProducer() {
		if(producer == null) {
			producer = new Producer();	
			producer.setUser(getUser());
			producer.init();
		}
		return producer;
	}
	/**
	 * Send link to "UI" backend.
	 * @param url Link to send; nothing is sent when null.
	 */
	public void sendBrowserLink(String url) {
		if(url == null) return;
		
		Producer dataProducer = getProducer();
		JobInfo jobInfo = new JobInfo();
		jobInfo.setMessageType(SQMessageType.BROWSER_LINK);
		jobInfo.setMessageContent(url);
		dataProducer.sendPrintJob(jobInfo);
	}
	/**
	 * Send message to "UI" backend that we need login.
	 * @param lastFailed Whether last login has failed or not.
	 */
	public void sendGetLogin(boolean lastFailed) {
		Producer dataProducer = getProducer();
		JobInfo jobInfo = new JobInfo();
		if(lastFailed) {
			jobInfo.setMessageType(SQMessageType.GET_LOGIN_LAST_FAILED);
		} else {
			jobInfo.setMessageType(SQMessageType.GET_LOGIN);
		}
		dataProducer.sendPrintJob(jobInfo);
	}
	/**
	 * Send message to "UI" backend that we need password.
	 * @param lastFailed Whether last password has failed or not.
	 */
	public void sendGetPassword(boolean lastFailed) {
		Producer dataProducer = getProducer();
		JobInfo jobInfo = new JobInfo();
		if(lastFailed) {
			jobInfo.setMessageType(SQMessageType.GET_PASSWORD_LAST_FAILED);
		} else {
			jobInfo.setMessageType(SQMessageType.GET_PASSWORD);
		}
		dataProducer.sendPrintJob(jobInfo);
	}
	public void sendGetCard() {
		Producer dataProducer = getProducer();
		JobInfo jobInfo = new JobInfo();
		jobInfo.setMessageType(SQMessageType.GET_CARD);
		dataProducer.sendPrintJob(jobInfo);
	}
	
	public void sendGetCode(String codeString) {
		Producer dataProducer = getProducer();
		JobInfo jobInfo = new JobInfo();
		jobInfo.setMessageType(SQMessageType.GET_CODE);
		jobInfo.setCode(codeString);
		dataProducer.sendPrintJob(jobInfo);
	}
	public void sendMessage(SQMessageType messageType) {
		Producer dataProducer = getProducer();
		JobInfo jobInfo = new JobInfo();
		jobInfo.setMessageType(messageType);
		dataProducer.sendPrintJob(jobInfo);
	}
	/**
	 * Closes producer and connection to message server.
	 */
	public void close() {
		if (producer != null ) {
			producer.close();
		}
		if(connection != null) {
			try {
				connection.close();
			} catch (JMSException e) {
				log.warning("Problem with closing connection: " + e.toString());
			}
		}
	}
}
