/*
 * Talks to a SafeQ server over two connections: a TLS control link to secureServerPort that
 * carries one-line text commands, whose replies count as success when they start with "OK", and a
 * plain socket to the job's print server port that carries the job. Callers set the job info
 * first; init then builds the TLS factory from local key and trust stores and attaches the control
 * link. authenticate and getProjects use that link, and sendJob writes a header and the document
 * on the second socket before closing the control link. sendHeaders and getBrowserLink do nothing
 * at this level.
 */
package com.bridalio.safeq.connector;

import com.bridalio.safeq.backend.JobInfo;
import com.bridalio.safeq.backend.SQBackendException;
import com.bridalio.safeq.backend.SQJetDirectAuthentication;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.logging.Logger;

import javax.net.SocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Provides connection layer above SafeQ JetDirect protocol level 3
 */
public class SQJetDirectConnectorLevel3 implements SQJetDirectConnector {
    private static final Logger log = Logger.getLogger(SQJetDirectConnectorLevel3.class.getName());

    /**
     * Value containing information about print job and client computer
     */
    private JobInfo jobInfo;
    public int getSecureServerPort() {
        return secureServerPort;
    }

    public void setSecureServerPort(int secureServerPort) {
        this.secureServerPort = secureServerPort;
    }

    /**
     * Port of the TLS control link; the job itself goes to the job's own print server port.
     */
    private int secureServerPort = 4097;
    private String dataDir;

    public String getDataDir() {
        return dataDir;
    }

    public void setDataDir(String dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Reader and writer of the control link, replaced on each attachSafeQ.
     */
    private BufferedReader safeQReader;

    private PrintWriter safeQWriter;

    private SocketFactory secureSocketFactory;

    private Socket safeQSocket;

    /**
     * Builds the socket factory used by attachSafeQ from a client keystore and a truststore; every
     * failure ends in false rather than an exception, and init turns false into an
     * SQBackendException.
     */
    public boolean initSSLFactory() {
        // This is a JVM-wide system property, so it also affects default TLS contexts created
        // later in the process; the truststore is still loaded explicitly below.
        System.setProperty("javax.net.ssl.trustStore", "ssl-truststore");
        SSLContext ctx;
        try {
            ctx = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            log.warning("No such algorithm for TLS.");
            return false;
        }

        SecureRandom sr = new SecureRandom();
        sr.nextInt();
        // One passphrase opens the keystore, the truststore and the private key.
        char[] passphrase = "KEYSTORE_PASSPHRASE".toCharArray();
        FileInputStream keyStoreInputStream;
        KeyStore ks;
        String keyStoreFileName;
        try {
            ks = KeyStore.getInstance("JKS");
            keyStoreInputStream = null;
            keyStoreFileName = "ssl-keystore";
        } catch (KeyStoreException e) {
            log.warning("Unable to initialize JKS keystore.");
            return false;
        }
        try {
            // Both store files are opened by relative name, so they are looked up in the working
            // directory.
            keyStoreInputStream = new FileInputStream(keyStoreFileName);
        } catch (FileNotFoundException e) {
            log.warning("Keystore not found:" + keyStoreFileName);
            return false;
        }
        try {
            ks.load(keyStoreInputStream, passphrase);
        } catch (NoSuchAlgorithmException e) {
            log.warning("Load key - no such algorithm");
            return false;
        } catch (CertificateException e) {
            log.warning("Load key - certificate problem:");
            return false;
        } catch (IOException e) {
            log.warning("Load key - IO Error");
            return false;
        } finally {
            try {
                keyStoreInputStream.close();
            } catch (IOException e) {
                log.warning("Closing keystore - IO problem");
            }
        }

        try {
            KeyStore trusts = KeyStore.getInstance("JKS");
            FileInputStream trustStoreInputStream = new FileInputStream("ssl-truststore");
            try {
                trusts.load(trustStoreInputStream, passphrase);
            } finally {
                trustStoreInputStream.close();
            }

            // Trust managers are requested from a named provider; if that provider is not
            // installed, NoSuchProviderException makes the method return false.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509", "SunJSSE");
            tmf.init(trusts);

            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, passphrase);

            log.warning("SSL, SSL: Creating CTX");
            ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), sr);
        } catch (NoSuchAlgorithmException e) {
            return false;
        } catch (NoSuchProviderException e) {
            return false;
        } catch (KeyStoreException e) {
            return false;
        } catch (UnrecoverableKeyException e) {
            return false;
        } catch (KeyManagementException e) {
            return false;
        } catch (CertificateException e) {
            log.warning("Load trust store - certificate problem");
            return false;
        } catch (IOException e) {
            log.warning("Load trust store - IO Error");
            return false;
        }
        // Set only on full success; attachSafeQ creates its socket from this factory, so it must
        // not run before this method returns true.
        secureSocketFactory = ctx.getSocketFactory();
        log.info("SSL, OK");
        return true;
    }

    /**
     * Opens the control link to the job's print server address on the secure port, returning false
     * instead of throwing on I/O errors.
     */
    public boolean attachSafeQ() {
        log.warning("Connecting to secure port @ " + jobInfo.getPrintServerAddress() + ":" + secureServerPort);
        try {
            safeQSocket = secureSocketFactory.createSocket();
            safeQSocket.connect(new InetSocketAddress(jobInfo.getPrintServerAddress(), secureServerPort));
            safeQReader = new BufferedReader(new InputStreamReader(safeQSocket.getInputStream(), "UTF-8"));
            // The writer auto-flushes and uses UTF-8 like the reader, so each println reaches the
            // server at once.
            safeQWriter = new PrintWriter(new OutputStreamWriter(safeQSocket.getOutputStream(), "UTF-8"), true);
        } catch(IOException e) {
            return false;
        }
        return true;
    }

    /**
     * After this call, reads and writes on the control link fail until attachSafeQ runs again.
     */
    public void detachSafeQ() {
        try {
            safeQWriter.close();
            safeQSocket.close();
        } catch (IOException e) {
            log.warning("SafeQ closing socket - IO problem");
        }
    }

    public void sendSafeQCommand(String command) throws IOException {
        // println ends the command with the platform line separator, not a fixed newline.
        safeQWriter.println(command);
        safeQWriter.flush();
    }

    public void sendJob(InputStream inputStream) throws IOException {
        // A plain, unencrypted socket that is separate from the control link.
        Socket sock = new Socket();
        try {
            sock.connect(new InetSocketAddress(jobInfo.getPrintServerAddress(), jobInfo.getPrintServerPort()));
        } catch(IOException e) {
            log.warning("Unable to connect to print server - IO problem");
            throw e;
        }
        StringBuilder header = new StringBuilder();
        // A login starting with '#' is sent as a Sec header with the '#' removed, e.g. "#4711"
        // gives "%%%SmartQ-Sec: 4711"; any other login goes in a For header, and a null login is
        // written as the text null.
        if ((jobInfo.getLogin() != null) && jobInfo.getLogin().startsWith("#")) {
            header.append("%%%SmartQ-Sec: ");
            header.append(jobInfo.getLogin().substring(1));
            header.append("\n");
        } else {
            header.append("%%%SmartQ-For: ");
            header.append(jobInfo.getLogin());
            header.append("\n");
        }
        header.append("%%%SmartQ-LP: ");
        header.append(jobInfo.getQueue());
        header.append("\n%%%SmartQ-Title: ");
        header.append(jobInfo.getTitle());
        header.append("\n");
        // The project line is written only when a code was set, for instance the "0" assigned by
        // getProjects.
        if (jobInfo.getCode() != null) {
            header.append("%%%SmartQ-Project: ");
            header.append(jobInfo.getCode());
            header.append("\n");
        }

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(sock.getOutputStream());
            // The header is encoded with the platform default charset, while the control link uses
            // UTF-8.
            bos.write(header.toString().getBytes());
            // Copies the document in 20480-byte blocks until end of stream; closing the buffered
            // stream also closes the socket.
            byte[] buf = new byte[20480];
            int read = 0;
            while((read = inputStream.read(buf)) != -1) {
                bos.write(buf, 0, read);
            }
            bos.flush();
            bos.close();
        } catch (IOException e) {
            log.warning("Sending job to SafeQ - IO problem");
            // On failure the print socket is closed and the original exception rethrown, while the
            // control link stays open.
            try {
                sock.close();
            } catch (IOException ce) {
                log.warning("Closing print socket - IO problem");
            }
            throw e;
        }

        // Reached only after a successful send; the control link is closed here, so the connector
        // needs attachSafeQ again before any further command.
        detachSafeQ();
        log.info("Job has been delivered to SafeQ");
    }

    public boolean readBoolean() throws IOException {
        // End of stream (null) counts as failure; any reply starting with "OK", e.g. "OK 12",
        // counts as success.
        String result = read();
        if(result == null) {
            return false;
        }
        return result.startsWith("OK");
    }

    /**
     * Blocks until the server sends a line; a null return means the control link has been closed.
     */
    public String read() throws IOException {
        String line = safeQReader.readLine();
        // Echoes every raw reply to standard output.
        System.out.println(line);
        return line;
    }

    /**
     * Unlike read, this logs the reply and turns an I/O error into null.
     */
    public String readMessageFromSafeQ() {
        String response = null;
        try {
            response = safeQReader.readLine();
        } catch (IOException e) {
            return null;
        }
        log.info("UI>> " + response);
        return response;
    }

    public boolean authenticate() {
        SQJetDirectAuthentication authMethod = jobInfo.getAuthMethod();
        // NONE succeeds without contacting the server; UNKNOWN fails at once.
        if (authMethod == SQJetDirectAuthentication.NONE) {
            return true;

        } else if (authMethod == SQJetDirectAuthentication.UNKNOWN) {
            return false;

        }

        StringBuilder command = new StringBuilder();

        // Builds one command line: PASSWORD sends the login and password; LOGIN, JOB_OWNER and
        // TEXT send the login with NO-PASSWORD; CARD sends the card value.
        if (authMethod == SQJetDirectAuthentication.PASSWORD) {
            command.append("LOGIN ");
            command.append(jobInfo.getLogin());
            command.append(" ");
            command.append(jobInfo.getPassword());
        } else if (authMethod == SQJetDirectAuthentication.LOGIN ||
                authMethod == SQJetDirectAuthentication.JOB_OWNER ||
                authMethod == SQJetDirectAuthentication.TEXT) {

            command.append("LOGIN ");
            command.append(jobInfo.getLogin());
            command.append(" NO-PASSWORD");
        } else if (authMethod == SQJetDirectAuthentication.CARD) {

            command.append("CARD ");
            command.append(jobInfo.getCard());
        }

        try {
            sendSafeQCommand(command.toString());
            if (readBoolean()) {
                return true;

            }
            // A rejected login closes and reopens the control link before the method returns
            // false.
            detachSafeQ();
            attachSafeQ();
        } catch (IOException e) {
            return false;

        }
        return false;
    }

    /**
     * Asks the server for the user's project codes over the control link.
     */
    public String getProjects() {
        // Try to get the projects
        try {
            sendSafeQCommand("PROJECT " + jobInfo.getLogin());
        } catch (IOException e) {
            System.out.println("PROJECT command failed. Unable to get list of projects.");
            return null;
        }
        String projectString = readMessageFromSafeQ();
        // Null means end of stream or a read error; a blank reply also means there are no
        // projects.
        if (projectString == null || projectString.trim().length() == 0) {
            log.warning("No project available to user ...");
            return null;
        }

        // Check whether user has at least 1 project code
        if (projectString.trim().split("#").length > 1) {
            return projectString;
        } else {
            // No projects available, assign default project code
            log.info("Set to default project");
            // With no project codes the job gets code "0", so sendJob then writes a Project header
            // with it.
            jobInfo.setCode("0");
            return null;
        }
    }

    @Override
    public void setJobInfo(JobInfo jobInfo) {
        this.jobInfo = jobInfo;
    }

    @Override
    public void sendHeaders() {

    }

    @Override
    public String getBrowserLink() {
        return null;
    }

    @Override
    public void init() throws SQBackendException, IOException {
        // The SSL factory must exist before attaching, because attachSafeQ creates its socket from
        // it.
        if (!initSSLFactory()) {
            throw new SQBackendException("Unable to initialize SSL.");
        }
        if(!attachSafeQ()) {
            throw new SQBackendException("Unable to connect to SafeQ server.");
        }
    }

}
