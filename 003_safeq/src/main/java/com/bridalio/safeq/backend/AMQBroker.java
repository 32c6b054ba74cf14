/*
 * Keeps at most one ActiveMQ broker per class loader, built from the activemq.xml XBean
 * configuration. start creates and starts it only when none exists. stop shuts it down and clears
 * it so that a later start builds a fresh one. Both methods synchronize on the class.
 */
package com.bridalio.safeq.backend;

import java.net.URI;

import org.apache.activemq.broker.BrokerFactory;
import org.apache.activemq.broker.BrokerService;

/**
 * Semi-singleton AMQ broker.
 */
public class AMQBroker {
	private static BrokerService broker = null;
	
	private AMQBroker() {
		
	}

	public static synchronized void start() throws Exception {
		if (broker == null) {
			broker = BrokerFactory.createBroker(new URI("xbean:activemq.xml"));
			broker.start();
		}
	}
	
	public static synchronized void stop() throws Exception {
		if (broker != null) {
			broker.stop();
			broker = null;
		}
	}
}
