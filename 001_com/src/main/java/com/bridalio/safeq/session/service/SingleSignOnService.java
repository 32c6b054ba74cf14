/*
 * At session start, sends the user's display name and login as a Properties message through the
 * registry's servlet commander; at session end, sends the plain logout message through the same
 * commander.
 */
package com.bridalio.safeq.session.service;

import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.service.DefaultServiceRegistry;

import eu.bridalio.net.ServletCommander;

import java.util.Properties;

/**
 * This service is responsible for propagation the logged in user information to
 * external apps. This information is sent using ServletCommander.
 */
public class SingleSignOnService implements SessionService
{
	private UserInfo user;

	public SingleSignOnService(UserInfo user)
	{
		this.user = user;
	}

	public void onSessionStart()
	{
		Properties sessionProperties = createSessionProperties(user);
		getServletCommander().sendMessage(sessionProperties);
	}

	public void onSessionEnd()
	{
		getServletCommander().sendMessage("AUTH_LOGOUT");
	}

	private Properties createSessionProperties(UserInfo user)
	{
		Properties properties = new Properties();
		// Properties.setProperty stores into a Hashtable, which throws NullPointerException on a
		// null value, so the user must have both a name and a login.
		properties.setProperty("DISPLAY_NAME", user.getName());
		properties.setProperty("USER_ID", user.getLogin());

		return properties;
	}

	private ServletCommander getServletCommander()
	{
		return DefaultServiceRegistry.getInstance().getIntercomFacade().getServletCommander();
	}
}
