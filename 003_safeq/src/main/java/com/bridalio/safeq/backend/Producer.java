/*
 * Opens one ActiveMQ connection and session in init. Each sendPrintJob wraps a JobInfo in an
 * ObjectMessage and sends it to a per-user queue, and close ends the connection. Calls must come
 * in the order init, send, close. If init fails, the session stays null, and sends are logged and
 * dropped.
 */
package com.bridalio.safeq.backend;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Sends messages from the backend to the user's "UI" (the SQClient agent).
 */
public class Producer {

	/**
	 * Defaults to anonymous; of the code shown, only the queue name uses it.
	 */
	private String user = "anonymous";
	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	private static String password = "BROKER_PASSWORD";
	private static String url = "failover://tcp://127.0.0.1:44557";

	private Connection connection = null;
	private Session session = null;

	public void init() {
		try {
			ActiveMQConnectionFactory connectionFactory = new ActiveMQConnectionFactory("test", password, url);
			connection = connectionFactory.createConnection();
			connection.start();
			session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		} catch (JMSException ex) {
			Logger.getLogger(Producer.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	public void sendPrintJob(JobInfo jobInfo) {
		if (session == null) {
			Logger.getLogger(Producer.class.getName()).log(Level.SEVERE, "No JMS session available; print job not sent");
			return;
		}
		try {
			// Destination represents here the user's 'ui-to-backend' queue, the one SQClient listens on
			Destination destination = session.createQueue(this.getUser() + "ui-to-backend");
			// A producer is created and closed for each message, so no producer outlives a send.
			MessageProducer producer = session.createProducer(destination);
			try {
				// The message expires 30000 ms after sending if SQClient has not taken it.
				// Non-persistent delivery means the broker does not keep it across a restart.
				producer.setTimeToLive(30000);
				producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
				ObjectMessage msg = session.createObjectMessage();
				msg.setObject(jobInfo);
				producer.send(msg);
			} finally {
				producer.close();
			}
		} catch (JMSException ex) {
			Logger.getLogger(Producer.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	public void close() {
		if (connection == null) {
			return;
		}
		try {
			// Closing the connection also closes the session created from it.
			connection.close();
		} catch (JMSException ex) {
			Logger.getLogger(Producer.class.getName()).log(Level.WARNING, null, ex);
		}
	}
}
