/*
 * Declares the authentication operations a module exposes: loading the first login step,
 * submitting credentials, checking or cancelling a pending login, and a print flag.
 */
package com.bridalio.safeq.authentication;

import com.bridalio.safeq.authentication.entity.AuthCredentials;

import eu.bridalio.ModuleFacade;

public interface AuthenticationFacade extends ModuleFacade {
	
	public void initializeAuthentication();
	
	public void authenticate(AuthCredentials authInfo);
	
	public boolean isAuthenticating();	
	
	public void cancel();
	
	public void setPrintAll(boolean printAll);

}
