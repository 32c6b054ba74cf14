/* Stand-in for the device JVM's old com.sun.net.ssl API (absent from JDK 17), so 001_com compiles; on this machine connections are javax.net.ssl ones. */
package com.sun.net.ssl;

/** Decides whether a host name matches the server's certificate host. */
public interface HostnameVerifier {
    boolean verify(String urlHostName, String certHostName);
}
