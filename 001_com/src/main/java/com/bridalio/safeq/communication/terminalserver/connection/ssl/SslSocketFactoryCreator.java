/*
 * Builds TLS socket factories for the connection configurator. The truststore variant loads a key
 * store file named truststore from the given install directory. It uses that store both as key
 * material for a KeyManagerFactory and as trust anchors for a TrustManagerFactory, then
 * initialises a TLS SSLContext with both. The other variant initialises a TLS context with a
 * single IgnoringTrustManager. Each checked exception from the JSSE calls becomes a
 * CommunicationException whose message names the stage that failed.
 */
package com.bridalio.safeq.communication.terminalserver.connection.ssl;

import com.bridalio.safeq.communication.exception.CommunicationException;

import eu.bridalio.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SslSocketFactoryCreator {
    
    /**
     * Log subsystem tag shared by the debug messages of both methods.
     */
    private static final String SUBSYS = SSLSocketFactory.class.getName();
    /**
     * Password used to recover private keys in the KeyManagerFactory. The store itself is loaded
     * without a password.
     */
    private static final String TRUSTSTORE_PASSWORD = "changeit";
    private static final String SSL_ALGORITHM = "TLS";

    public static SSLSocketFactory createApplicationTrustStoreSslSocketFactory(String installedPath) throws CommunicationException {
        Logger.writeMessage("Creating application truststore SSL Socket Factory", SUBSYS, Logger.DEBUG);
        
        try {
            KeyStore trustStore  = KeyStore.getInstance(KeyStore.getDefaultType());
            // The path is the install directory, the platform separator and the file name, e.g.
            // /opt/app becomes /opt/app/truststore on Unix. A missing file raises
            // FileNotFoundException, reported as 'Truststore could not be located'.
            InputStream trustStoreStream = new FileInputStream(new StringBuffer().append(installedPath).append(File.separator).append("truststore").toString());
            
            try {
                // With a null password the store is read without an integrity check. The finally
                // block closes the stream whether or not loading succeeds.
                trustStore.load(trustStoreStream, null);
            } finally {
                trustStoreStream.close();
            }
            
            KeyManagerFactory keyFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // Any private key entries must be protected by TRUSTSTORE_PASSWORD. Otherwise init
            // throws UnrecoverableKeyException, which is reported as a KeyManager failure.
            keyFactory.init(trustStore, TRUSTSTORE_PASSWORD.toCharArray());
            
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);
            
            SSLContext context = SSLContext.getInstance(SSL_ALGORITHM);
            context.init(keyFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), new SecureRandom());
            
            SSLSocketFactory result = context.getSocketFactory();
            
            Logger.writeMessage("Application truststore SSL Socket Factory created successfully.", SUBSYS, Logger.DEBUG);
            return result;
        } catch (KeyStoreException e) {
            throw new CommunicationException("KeyStore could not be created.", e);
        } catch (FileNotFoundException e) {
            throw new CommunicationException("Truststore could not be located.", e);
        } catch (NoSuchAlgorithmException e) {
            throw new CommunicationException("Truststore could not be loaded.", e);
        } catch (CertificateException e) {
            throw new CommunicationException("Truststore could not be loaded.", e);
        } catch (IOException e) {
            throw new CommunicationException("Truststore could not be loaded.", e);
        } catch (UnrecoverableKeyException e) {
            throw new CommunicationException("KeyManager could not be initialized.", e);
        } catch (KeyManagementException e) {
            throw new CommunicationException("SSLContext could not be initialized.", e);
        }
    }
    
    public static SSLSocketFactory createTrustedSslSocketFactory() throws CommunicationException {
        Logger.writeMessage("Creating ssl socket factory for ignoring server certificate errors", SUBSYS, Logger.DEBUG);
        
        // IgnoringTrustManager is the only trust manager handed to the context.
        TrustManager[] trustAllCerts = new TrustManager[] {
            new IgnoringTrustManager()
        };
        
        try {
            SSLContext sc = SSLContext.getInstance(SSL_ALGORITHM);
            // A null key manager array lets the installed security providers supply the default
            // key managers.
            sc.init(null, trustAllCerts, new java.security.SecureRandom());
            return sc.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            throw new CommunicationException("Algorithm " + SSL_ALGORITHM + " is not supported.", e);
        } catch (KeyManagementException e) {
            throw new CommunicationException("Unknown problem with certificate occured.", e);
        }
    }
    
}
