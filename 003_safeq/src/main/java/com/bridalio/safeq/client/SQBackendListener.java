/*
 * Connects to an ActiveMQ broker and registers a DataListener on the queue named by the user
 * prefix followed by "ui-to-backend", so messages arriving there are handed to that listener.
 * setUser must be called before init, because init reads the queue name from it.
 */
package com.bridalio.safeq.client;

import java.util.logging.Logger;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;

/* JMS Interface between backend and client. */
public class SQBackendListener {

    private static final Logger log = Logger.getLogger(SQBackendListener.class.getName());

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
    private String user = "test";
    private static String password = "BROKER_PASSWORD";
    /**
     * The failover transport makes at most three connection attempts at startup, so an unreachable
     * broker surfaces as a JMSException from init.
     */
    private static String url = "failover://(tcp://127.0.0.1:44557)?startupMaxReconnectAttempts=3";

    public void init() throws JMSException {

        log.info("Backend receiver - init - connecting to service.");
        Connection connection = null;
        Destination destination = null;

        ActiveMQConnectionFactory connectionFactory = new ActiveMQConnectionFactory("test", password, url);
        // Limits which packages ObjectMessage bodies may deserialize into.
        connectionFactory.setTrustedPackages(java.util.Arrays.asList("com.bridalio.safeq", "java.lang", "java.util", "java.net"));
        connection = connectionFactory.createConnection();
        // Messages are delivered to the listener only after the connection has been started.
        connection.start();

        Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        destination = session.createQueue(getUser() + "ui-to-backend");

        MessageConsumer consumer = session.createConsumer(destination);
        MessageListener listener = new DataListener();
        consumer.setMessageListener(listener);

        log.info("Backend receiver - connected.");

    }
}
