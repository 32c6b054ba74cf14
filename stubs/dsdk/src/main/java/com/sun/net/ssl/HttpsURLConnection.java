/* Stand-in for the device JVM's old com.sun.net.ssl API (absent from JDK 17), so 001_com compiles; on this machine connections are javax.net.ssl ones. */
package com.sun.net.ssl;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLSocketFactory;

/** An HTTPS connection of the old API: socket factory and host name verifier. */
public abstract class HttpsURLConnection extends HttpURLConnection {
    private SSLSocketFactory sslSocketFactory;
    private HostnameVerifier hostnameVerifier;

    protected HttpsURLConnection(URL url) {
        super(url);
    }

    public void setSSLSocketFactory(SSLSocketFactory factory) {
        this.sslSocketFactory = factory;
    }

    public void setHostnameVerifier(HostnameVerifier verifier) {
        this.hostnameVerifier = verifier;
    }
}
