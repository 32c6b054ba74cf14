package com.bridalio.safeq.session.service;

/**
 * This interface represents a general session service. In other words class, which listens
 * for session related events and reacts on them appropriately
 */
public interface SessionService
{
	
	/**
	 * Defines the event handler for session start.
	 * 
	 * Service should implement this method for all data initialization.
	 */
	public void onSessionStart();
	
	/**
	 * Defines the event handler for session end.
	 * 
	 * Service should implement this method to all data purging.
	 */
	public void onSessionEnd();
	
}
