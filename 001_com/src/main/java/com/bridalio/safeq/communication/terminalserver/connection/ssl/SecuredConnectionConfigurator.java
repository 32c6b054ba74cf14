/*
 * Sets up the TLS handling of an outgoing HTTP connection before it is used. configureConnection
 * checks which HTTPS connection class the connection belongs to and passes it to the matching
 * private overload. With server certificate validation on, each overload installs a socket factory
 * built from the truststore under the installed path. With it off, it installs the factory from
 * createTrustedSslSocketFactory together with a custom hostname verifier. SslSocketFactoryCreator
 * builds the factories, and its CommunicationException passes straight out to the caller.
 */
package com.bridalio.safeq.communication.terminalserver.connection.ssl;

import com.bridalio.safeq.communication.exception.CommunicationException;

import java.net.HttpURLConnection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SecuredConnectionConfigurator {

    /**
     * A plain http connection is an instance of neither HTTPS class, so it returns unchanged.
     */
    public static void configureConnection(HttpURLConnection connection, boolean serverCertificateValidationEnabled, String installedPath) throws CommunicationException {
        if (connection instanceof HttpsURLConnection) {
            configureConnection((HttpsURLConnection) connection, serverCertificateValidationEnabled, installedPath);
        }
        if (connection instanceof com.sun.net.ssl.HttpsURLConnection) {
            configureConnection((com.sun.net.ssl.HttpsURLConnection) connection, serverCertificateValidationEnabled, installedPath);
        }
    }

    /**
     * The socket factory and hostname verifier are used only when the connection is opened, so the
     * caller has to configure it before connecting.
     */
    private static void configureConnection(HttpsURLConnection httpsConnection, boolean serverCertificateValidationEnabled, String installedPath) throws CommunicationException {
        if (serverCertificateValidationEnabled) {
            httpsConnection.setSSLSocketFactory(SslSocketFactoryCreator.createApplicationTrustStoreSslSocketFactory(installedPath));
        } else {
            httpsConnection.setSSLSocketFactory(SslSocketFactoryCreator.createTrustedSslSocketFactory());
            
            // lenient HTTPS hostname verifier, compares the URL host with the session's peer host only
            httpsConnection.setHostnameVerifier(new HostnameVerifier() {
                public boolean verify(String urlHostName, SSLSession sslSession) {
                    return urlHostName.equals(sslSession.getPeerHost());
                }
            });
        }
    }
    
 /**
  * Makes the same choice as the javax overload, for connections of the older com.sun.net.ssl
  * class. That class's verifier receives the peer host as a string rather than as an SSLSession.
  */
 private static void configureConnection(com.sun.net.ssl.HttpsURLConnection httpsConnection, boolean serverCertificateValidationEnabled, String installedPath) throws CommunicationException {
        if (serverCertificateValidationEnabled) {
            httpsConnection.setSSLSocketFactory(SslSocketFactoryCreator.createApplicationTrustStoreSslSocketFactory(installedPath));
        } else {
            httpsConnection.setSSLSocketFactory(SslSocketFactoryCreator.createTrustedSslSocketFactory());
            // ignoring HTTPS hostname verifier
            httpsConnection.setHostnameVerifier(new com.sun.net.ssl.HostnameVerifier() {
                public boolean verify(String urlHostName, String peerHost) {
                    return true;
                }
            });
        }
    }
}
