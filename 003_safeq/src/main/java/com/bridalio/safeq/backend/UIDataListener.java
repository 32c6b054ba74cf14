/*
 * Unwraps JobInfo objects that arrive as JMS object messages and passes each to the broker handler
 * for its message type: SUCCESS carries UI credentials, CANCEL ends the job and GET_CODE returns
 * the chosen project code.
 */
package com.bridalio.safeq.backend;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

/**
 * Encapsulate incoming communication from "UI" handler.
 */
public class UIDataListener implements MessageListener {
	private SQBackendBroker broker;
	
	public SQBackendBroker getBroker() {
		return broker;
	}
	public void setBroker(SQBackendBroker broker) {
		this.broker = broker;
	}


	@Override
	public void onMessage(Message msg) {
		// Non-object messages, and payloads that cannot be read, are dropped without reply.
		if (!(msg instanceof ObjectMessage)) return;
		
		ObjectMessage objectMessage = (ObjectMessage) msg;
		JobInfo jobInfo = null;
		try {
			jobInfo = (JobInfo) objectMessage.getObject();
		} catch (JMSException e) {
			return;
		}
		// Messages received before setBroker is called are ignored.
		if(broker == null) return;
		
		// Any other message type is ignored.
		if(jobInfo.getMessageType() == SQMessageType.SUCCESS) {
			broker.authenticateResponseHandler(jobInfo);
		} else if(jobInfo.getMessageType() == SQMessageType.CANCEL) {
			broker.cancelJobResponseHandler();
		} else if(jobInfo.getMessageType() == SQMessageType.GET_CODE) {
			broker.projectResponseHandler(jobInfo);
		}
	}
}
