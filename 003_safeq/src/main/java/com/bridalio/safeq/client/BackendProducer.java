/*
 * Sends JobInfo objects to a user's ActiveMQ queue over JMS. init opens and starts one shared
 * connection and must run first. If init fails, the connection stays null, and every later
 * sendPrintJob only logs and drops its message. Each send opens its own session and producer on
 * the queue named after the current user, sends one non-persistent ObjectMessage, and closes the
 * session again. JMS failures are logged and never thrown to the caller.
 */
package com.bridalio.safeq.client;

import com.bridalio.safeq.backend.JobInfo;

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
import org.apache.activemq.ActiveMQSession;

public class BackendProducer {

	/**
	 * Prefix of the destination queue name, so changing it redirects later sends.
	 */
	private String user = "anonymous";
    public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}
	
	private static String password = "BROKER_PASSWORD";
    /**
     * The failover prefix lets the ActiveMQ client reconnect to the listed broker instead of
     * failing on the first dropped connection.
     */
    private static String url = "failover://tcp://127.0.0.1:44557";

    private Connection connection = null;
	private Destination destination = null;
	
	public void init() {
	    try {
            // Getting JMS connection from the server and starting it
	        ActiveMQConnectionFactory connectionFactory = new ActiveMQConnectionFactory("test", password, url);
	        connection = connectionFactory.createConnection();
            connection.start();
        } catch (JMSException ex) {
            Logger.getLogger(BackendProducer.class.getName()).log(
                    Level.SEVERE, null, ex);
        }
	}
	
	public void sendPrintJob(JobInfo jobInfo) {
		if (connection == null) {
			Logger.getLogger(BackendProducer.class.getName()).log(Level.SEVERE, "No JMS connection available; message not sent");
			return;
		}
		ActiveMQSession session = null;
		try {
            // Creating a non transactional session to send/receive JMS message.
            session = (ActiveMQSession) (connection.createSession(false,
                    Session.AUTO_ACKNOWLEDGE));
            // Destination represents here the user's 'backend-to-ui' queue
            String queueName = this.getUser() + "backend-to-ui";
            // The user name and suffix are joined with no separator, so the default user sends to
            // "anonymousbackend-to-ui".
            destination = session.createQueue(queueName);
            // MessageProducer is used for sending messages (as opposed
            // to MessageConsumer which is used for receiving them)
            MessageProducer producer = session.createProducer(destination);
            // Messages expire after 30 seconds (30000 ms) if no consumer has taken them by then.
            producer.setTimeToLive(30000);
            ObjectMessage msg = session.createObjectMessage();
            msg.setObject(jobInfo);
            // Non-persistent delivery keeps the message only in broker memory, so it is lost if
            // the broker restarts before delivery.
            producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
            // Here we are sending the message!
            producer.send(msg);
            
        } catch (JMSException ex)  {
            Logger.getLogger(BackendProducer.class.getName()).log(
                    Level.SEVERE, null, ex);
        } finally {
            if (session != null) {
                try {
                    // Closing the session also closes its producer
                    session.close();
                } catch (JMSException ex) {
                    Logger.getLogger(BackendProducer.class.getName()).log(
                            Level.SEVERE, null, ex);
                }
            }
        }
	}
}
