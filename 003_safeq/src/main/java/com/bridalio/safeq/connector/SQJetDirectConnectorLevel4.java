/*
 * Talks to a SafeQ server over a single socket to the job's print server. Each request is sent as
 * a header line built from an SQJetDirectProtocol key, and each reply is read as one line. init
 * opens the socket and announces protocol level 4; if encryption is enabled, it upgrades the same
 * socket to TLS, after which reader and output point at the TLS streams that every later call
 * uses. The expected order is setJobInfo, init, authenticate, sendHeaders and sendJob, and each
 * step writes to the shared output.
 */
package com.bridalio.safeq.connector;

import com.bridalio.safeq.backend.JobInfo;
import com.bridalio.safeq.backend.SQBackendException;
import com.bridalio.safeq.backend.SQJetDirectAuthentication;
import com.bridalio.safeq.backend.SQJetDirectCommand;
import com.bridalio.safeq.backend.SQJetDirectProtocol;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Provides connection layer above SafeQ JetDirect protocol level 4
 */
public class SQJetDirectConnectorLevel4 implements SQJetDirectConnector {
    private static final Logger log = Logger.getLogger(SQJetDirectConnectorLevel4.class.getName());

    /**
     * Largest chunk read from the document for each Data frame in sendJob.
     */
    private static final int MEMORY_BUFFER_SIZE = 8912;

    /**
     * Value containing information about print job and client computer
     */
    private JobInfo jobInfo;

    /**
     * Object to read data from socket - from SafeQ server
     */
    private BufferedReader reader;

    /**
     * Output stream to SafeQ server
     */
    private OutputStream output;

    /**
     * Returns jobInfo object that describes current print job
     * @return    Object describing the print job.
     */
    public JobInfo getJobInfo() {
        return jobInfo;
    }

    /**
     * Set jobInfo object describing the current print job
     * @param jobInfo    Object describing the print job
     */
    public void setJobInfo(JobInfo jobInfo) {
        this.jobInfo = jobInfo;
    }

    /**
     * Returns reader that is connected to SafeQ server
     * @return    Reader connected to SafeQ server
     */
    public BufferedReader getReader() {
        return reader;
    }

    public void setReader(BufferedReader reader) {
        this.reader = reader;
    }

    /**
     * Returns output stream used to write to SafeQ server
     * @return    Stream connected to SafeQ server
     */
    public OutputStream getOutput() {
        return output;
    }

    public void setOutput(OutputStream output) {
        this.output = output;
    }

    /**
     * Flag determines if encryption is enabled
     */
    private boolean isEncryptionEnabled = true;

    /**
     * Flag indicates that data body has to be encrypted, too
     */
    public boolean isEncryptedBodyEnabled() {
        return isEncryptedBodyEnabled;
    }

    public void setEncryptedBodyEnabled(boolean encryptedBodyEnabled) {
        isEncryptedBodyEnabled = encryptedBodyEnabled;
    }

    public boolean isEncryptionEnabled() {
        return isEncryptionEnabled;
    }

    public void setEncryptionEnabled(boolean encryptionEnabled) {
        isEncryptionEnabled = encryptionEnabled;
    }

    /**
     * Flag determines if encryption of body is enabled
     */
    private boolean isEncryptedBodyEnabled = true;

    public boolean isEncryptionRequired() {
        return isEncryptionRequired;
    }

    public void setEncryptionRequired(boolean encryptionRequired) {
        isEncryptionRequired = encryptionRequired;
    }

    /**
     * When true, a refused TLS request makes init fail; when false, the session stays in plain
     * text.
     */
    private boolean isEncryptionRequired = true;

    /**
     * SSL socket factory
     */
    private SSLSocketFactory sslSocketFactory;

    /**
     * Set by startTLS and null when the upgrade failed; init checks it to decide whether TLS
     * succeeded.
     */
    private SSLSocket tlsClient;
    private Socket client;

    public void initSSLFactory() {
        if (!isEncryptionEnabled) {
            return;
        }
        // Any failure is only logged and leaves sslSocketFactory null; startTLS then fails, so
        // init fails if the server accepts TLS.
        try {
            KeyStore keys = KeyStore.getInstance("JKS");
            // One passphrase opens the keystore, the truststore and the key; both files are found
            // by relative name in the working directory.
            char[] password = "KEYSTORE_PASSPHRASE".toCharArray();
            try (FileInputStream keyIn = new FileInputStream("ssl-keystore")) {
                keys.load(keyIn, password);
            }

            KeyStore trusts = KeyStore.getInstance("JKS");
            try (FileInputStream trustIn = new FileInputStream("ssl-truststore")) {
                trusts.load(trustIn, password);
            }

            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(keys, password);

            TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
            tmf.init(trusts);

            SSLContext sslContext = null;
            sslContext = SSLContext.getInstance("TLS");
            SecureRandom sr = new SecureRandom();
            sr.nextInt();
            sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), sr);
            sslSocketFactory = sslContext.getSocketFactory();

        } catch (Exception e) {
            log.warning("Unable to initialize SSL factory: " + e.toString());
        }


    }

    public void startTLS() {
        try {
            // Wraps the existing plain socket without a host name; with autoClose true, closing
            // the TLS socket also closes the plain one.
            tlsClient = (SSLSocket)sslSocketFactory.createSocket(client, null, 0, true);
            tlsClient.setUseClientMode(true);
            tlsClient.startHandshake();
            // Replacing reader and output makes every later command and the job body travel over
            // TLS; lines are decoded with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(tlsClient.getInputStream()));
            output = tlsClient.getOutputStream();
        } catch (Exception e) {
            // A null tlsClient is the only failure signal, because the exception is printed, not
            // thrown.
            tlsClient = null;
            e.printStackTrace();
        }
    }

    /**
     * Restricts the TLS session to NULL cipher suites and renegotiates it,
     * so that the data body is no longer encrypted.
     */
    public void turnOffEncryption() {
        if (tlsClient==null) {
            return;
        }
        try {
            tlsClient.getEnabledCipherSuites();
            ArrayList<String> enabled = new ArrayList<String>();
            enabled.add("SSL_RSA_WITH_NULL_MD5");
            enabled.add("SSL_RSA_WITH_NULL_SHA");
            tlsClient.setEnabledCipherSuites(enabled.toArray(new String[0]));
            // The new handshake applies the restricted list; a failure is only printed.
            tlsClient.startHandshake();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void write(SQJetDirectProtocol command) throws IOException {
        // Sends the command with nothing after the colon.
        write(command, null);
    }

    /**
     * Blocks until a line arrives or the 100-second timeout set in init expires.
     */
    public SQJetDirectCommand read() throws IOException {
        String line = reader.readLine();
        SQJetDirectCommand command = new SQJetDirectCommand();
        // The raw line is echoed to standard output before parsing.
        System.out.println(line);
        command.parse(line);
        return command;
    }

    public boolean readBoolean() throws IOException {
        SQJetDirectCommand result = read();
        // Succeeds only when the parsed value equals OK in any letter case, e.g. "ok".
        return "OK".equalsIgnoreCase(result.getValue());
    }

    /**
     * Builds one request line from the protocol header key, the command key, a colon, the value if
     * given and a newline; a null value gives a line that ends right after the colon.
     */
    public String commandToString(SQJetDirectProtocol command, String value) {
        StringBuilder request = new StringBuilder(SQJetDirectProtocol.SAFEQ_HEADER.getKey());
        request.append(command.getKey());
        request.append(":");
        if (value != null) {
            request.append(value);
        }
        request.append("\n");
        return request.toString();
    }

    public void write(SQJetDirectProtocol command, String value) throws IOException {
        String requestString = commandToString(command, value);
        // Encoded with the platform default charset and written straight to the current stream,
        // whether plain or TLS.
        output.write(requestString.getBytes());
    }

    public void flush() throws IOException {
        output.flush();
    }

    public void init() throws SQBackendException, IOException {
        initSSLFactory();

        // Get input and output stream
        String address = jobInfo.getPrintServerAddress();
        int port = jobInfo.getPrintServerPort();
        // Control requests and the job share this one connection to the print server port.
        client = new Socket(address, port);
        try {
            // Each read blocks at most 100000 ms, that is 100 seconds, before a
            // SocketTimeoutException.
            client.setSoTimeout(100000);
            output = client.getOutputStream();
            InputStream i = client.getInputStream();
            reader = new BufferedReader(new InputStreamReader(i));

            // Send check
            write(SQJetDirectProtocol.CHECK);
            // Request protocol level field
            write(SQJetDirectProtocol.PROTOCOL_LEVEL, "4");
            // No reply is read for CHECK or for the level request; only the encryption request
            // below is answered.
            flush();
            if (isEncryptionEnabled()) {
                write(SQJetDirectProtocol.GET_ENCRYPTION, "TLS");
                flush();
                // An OK reply upgrades the socket to TLS; any other reply fails init when
                // encryption is required and otherwise continues in plain text.
                if(readBoolean()) {
                    startTLS();
                    if (tlsClient == null) {
                        throw new SQBackendException("Unable to establish encrypted connection.");
                    }
                } else if(isEncryptionRequired) {
                    throw new SQBackendException("Unable to establish encrypted connection.");
                }
            }
        } catch (SQBackendException e) {
            // The socket is closed before rethrowing, so a failed init leaves no open connection
            // behind.
            client.close();
            throw e;
        } catch (IOException e) {
            client.close();
            throw e;
        }
    }

    public boolean authenticate() {
        // Export authentication method
        SQJetDirectAuthentication authMethod = jobInfo.getAuthMethod();

        if (authMethod == SQJetDirectAuthentication.NONE) {
            return true;

        } else if (authMethod == SQJetDirectAuthentication.UNKNOWN) {
            return false;

        }

        try {
            // JOB_OWNER and TEXT only name the owner in a FOR line and succeed without waiting for
            // the server.
            if (authMethod == SQJetDirectAuthentication.JOB_OWNER ||
                authMethod == SQJetDirectAuthentication.TEXT) {
                write(SQJetDirectProtocol.FOR, jobInfo.getLogin());
                //All set right away
                return true;
            } else if (authMethod == SQJetDirectAuthentication.LOGIN) {
                // LOGIN, PASSWORD and CARD send their credentials followed by a GET_AUTHENTICATION
                // request naming the method, and the reply to that request decides the result.
                write(SQJetDirectProtocol.LOGIN, jobInfo.getLogin());
                write(SQJetDirectProtocol.GET_AUTHENTICATION, authMethod.toString());
            } else if (authMethod == SQJetDirectAuthentication.PASSWORD) {
                write(SQJetDirectProtocol.LOGIN, jobInfo.getLogin());
                write(SQJetDirectProtocol.PASSWORD, jobInfo.getPassword());
                write(SQJetDirectProtocol.GET_AUTHENTICATION, authMethod.toString());
            } else if (authMethod == SQJetDirectAuthentication.CARD) {
                write(SQJetDirectProtocol.CARD, jobInfo.getCard());
                write(SQJetDirectProtocol.GET_AUTHENTICATION, authMethod.toString());
            }

            // Check the answer whether it was OK
            return readBoolean();
        } catch (Exception e) {
            // Any error, from I/O or from parsing the reply, counts as a failed authentication.
            return false;
        }

    }

    public void sendHeaders() {
        // Encryption is dropped before the headers are sent, so with body encryption off, both the
        // headers and the job go over NULL cipher suites.
        if (!isEncryptedBodyEnabled) {
            // Client does not want the body encrypted
            turnOffEncryption();
        }
        try {
            write(SQJetDirectProtocol.VERSION, "Mac 2.0");
            write(SQJetDirectProtocol.NOTE, jobInfo.getNote());
            write(SQJetDirectProtocol.DOMAIN, jobInfo.getNote());
            write(SQJetDirectProtocol.MACHINE_NAME, jobInfo.getMachineName());
            write(SQJetDirectProtocol.TITLE, jobInfo.getTitle());
            write(SQJetDirectProtocol.QUEUE, jobInfo.getQueue());
            flush();

        } catch (IOException e) {
            // Header errors are only logged and are not reported to the caller.
            log.warning("Problem with sending headers: " + e.toString());
        }
    }

    public String getBrowserLink() {
        try {
            output.write("%%%SafeQ-Get-BrowserLink:\n".getBytes());
        } catch (IOException e1) {
            log.warning("Unable to send request Get-BrowserLink.");
            return null;
        }
        String browserLink;
        try {
            browserLink = reader.readLine();
        } catch (IOException e) {
            log.warning("Unable to read Get-BrowserLink response from server.");
            return null;
        }
        // A reply with the BrowserLink prefix is cut after its first colon, so
        // "%%%SafeQ-BrowserLink:abc" gives "abc"; other lines come back whole, and null means end
        // of stream.
        if (browserLink != null && browserLink.startsWith("%%%SafeQ-BrowserLink:")) {
            browserLink = browserLink.substring(browserLink.indexOf(":")+1);
        }
        return browserLink;
    }

    public void sendJob(InputStream inputStream) throws IOException {
        try {
            output.write("%%%SafeQ-JobID:2\n".getBytes());

            // The body is sent as framed chunks of at most 8912 bytes, each preceded by a Data
            // line giving its length, and ends with Data:0; a 20000-byte document goes out as
            // 8912, 8912 and 2176, then 0.
            byte[] buffer = new byte[MEMORY_BUFFER_SIZE];
            int readSize = 0;
            int chunkSize = MEMORY_BUFFER_SIZE;
            while((readSize = inputStream.read(buffer, 0, chunkSize)) != -1) {
                // A zero-length read also ends the body.
                if (readSize == 0) {
                    break;
                }
                String sizeString = "%%%SafeQ-Data:" + Long.toString(readSize) + "\n";
                output.write(sizeString.getBytes());
                output.write(buffer, 0, readSize);
            }
            output.write("%%%SafeQ-Data:0\n".getBytes());
            output.flush();
            output.write("%%%SafeQ-Get-JobSize:\n".getBytes());
            output.flush();
            // The job-size reply is read only to consume it, and its value is discarded.
            read();
        } catch (Exception e) {
            // Errors are printed and rethrown; the socket is left open for the caller.
            e.printStackTrace();
            throw e;
        }

    }

    public String getProjects() {
        // No project list is requested at this level, so no project code is chosen here.
        return null;
    }


}
