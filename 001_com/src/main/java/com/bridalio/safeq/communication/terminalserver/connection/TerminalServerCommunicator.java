/*
 * Posts JSON bodies over HTTPS to named methods of the terminal server's web service and returns
 * the reply text with its "d" wrapper removed. The host is a fixed address given at construction
 * or, when that is null, the service registry's active server, and the port can be changed later
 * through setTerminalServerPort. Each call creates, connects, writes, reads the status and body,
 * and then disconnects its own connection. Network failures in a named request notify the server
 * provider before becoming CommunicationException, while HTTP error statuses become
 * CommunicationException or RemoteServerException.
 */
package com.bridalio.safeq.communication.terminalserver.connection;

import com.bridalio.safeq.communication.entity.ResponseErrorMessage;
import com.bridalio.safeq.communication.exception.CommunicationException;
import com.bridalio.safeq.communication.exception.RemoteServerException;
import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.communication.terminalserver.connection.ssl.SecuredConnectionConfigurator;
import com.bridalio.safeq.communication.terminalserver.serialization.json.JSONResponseError;
import com.bridalio.safeq.service.DefaultServiceRegistry;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;
import eu.bridalio.utils.Base64Coder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class TerminalServerCommunicator implements HTTPCommunicator {

    private static final Log log = LoggerFactory.getLogger("TerminalServerCommunicator");

    /**
     * Joined as "user:password" and Base64-encoded once in the constructor for the Basic
     * Authorization header.
     */
    private static final String USERNAME = "USERNAME_PLACEHOLDER";
    private static final String PASSWORD = "PASSWORD_PLACEHOLDER";

    /**
     * This class does not apply it; callers pass the port explicitly.
     */
    public static final int DEFAULT_PORT = 5012;

    private final String encodedCredentials;

    private final String staticTerminalServerAddress;
    /**
     * Not final, because setTerminalServerPort may change it; each sendRequest reads the current
     * value.
     */
    private int terminalServerPort;
    private final String installedPath;

    private final boolean serverCertificateValidationEnabled;

    public TerminalServerCommunicator(String staticTerminalServerAddress, int terminalServerPort, boolean serverCertificateValidationEnabled, String installedPath) {
        this.encodedCredentials = Base64Coder.encode((USERNAME + ":" + PASSWORD).getBytes());

        this.staticTerminalServerAddress = staticTerminalServerAddress;
        this.terminalServerPort = terminalServerPort;

        this.serverCertificateValidationEnabled = serverCertificateValidationEnabled;
        this.installedPath = installedPath;
    }

    /**
     * Both shorter overloads default to logging on, and this one also sends an empty body.
     */
    public String sendRequest(String method) throws CommunicationException, RemoteServerException {
        return sendRequest(method, "", true);
    }

    public String sendRequest(String method, String query) throws CommunicationException, RemoteServerException {
        return sendRequest(method, query, true);
    }

    public String sendRequest(String method, String query, boolean logResponse) throws CommunicationException,
            RemoteServerException {

        // A null server is rejected before any URL is built, so no connection is attempted.
        String activeServer = getActiveServer();
        log.trace("Sending request [" + method + "] to [" + activeServer + "]");
        if (activeServer == null) {
            throw new CommunicationException("No servers are available when sending request");
        }

        String endpointURL = resolveServiceEndpoint(activeServer, terminalServerPort, method);

        // Only a raw IOException reaching this point, such as from connect or getResponseCode,
        // triggers onCommunicationFailed. URL, protocol, write and read errors are already wrapped
        // as CommunicationException further down, so they skip this notice.
        try {
            return sendRequestInternal(endpointURL, query, logResponse);
        } catch (IOException e) {
            log.debug("Unable to connect to [" + endpointURL + "], notifying communication issue...");
            DefaultServiceRegistry.getInstance().getServerProvider().onCommunicationFailed();

            throw new CommunicationException("Unable to connect to configured server");
        }
    }

    /**
     * Probes the given server and port directly, bypassing getActiveServer. The reply is
     * discarded, and a connection failure is logged but not reported to the server provider.
     */
    public void sendHello(String server, int port) throws RemoteServerException, CommunicationException {
        String endpointURL;

        try {
            endpointURL = resolveServiceEndpoint(server, port, "Hello");
            sendRequestInternal(endpointURL, false);
        } catch (IOException e) {
            log.error("Unable to connect to send [Hello] request.", e);
            throw new CommunicationException("Unable to connect to configured server");
        }
    }

    private String sendRequestInternal(String endpointURL, boolean logResponse) throws CommunicationException,
            RemoteServerException, IOException {
        return sendRequestInternal(endpointURL, "", logResponse);
    }

    private String sendRequestInternal(String endpointURL, String query, boolean logResponse)
            throws CommunicationException, RemoteServerException, IOException {

        // Null becomes "" so that the logging check, Content-Length and body write all work on a
        // string.
        if (query == null) {
            query = "";
        }

        String response = null;
        HttpURLConnection connection = null;
        try {
            log.debug("Sending request to " + endpointURL
                      + (query.trim().length() > 0 ? " with query " + query : ""));

            connection = createConnection(endpointURL, query);
            // The connection must be opened before the body is written, and the body must be
            // written before the status is read.
            connection.connect();
            writeRequest(connection, query);

            int responseCode = connection.getResponseCode();
            // 200 and 202 count as success. Every branch of handleErrorResponse throws, so
            // response is assigned only on success.
            if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_ACCEPTED) {
                handleErrorResponse(responseCode, connection);
            } else {
                String rawResponse = readResponse(connection);
                response = HttpHelper.normalizeServerResponse(rawResponse);
            }
        } finally {
            // Disconnect runs even when an exception is thrown, so each call releases its
            // connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached only on success; with logging off, binary replies stay out of the log.
        if(logResponse) {
            log.debug("Response from " + endpointURL + " is " + response);
        }
        return response;
    }

    public void setTerminalServerPort(int port) {
        this.terminalServerPort = port;
    }

    private HttpURLConnection createConnection(String urlPath, String urlParameters) throws CommunicationException,
            IOException {

        try {
            final URL url = new URL(urlPath);

            final HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            // The certificate validation flag and installed path are passed on, and the
            // configurator decides how they are applied.
            SecuredConnectionConfigurator.configureConnection(connection, serverCertificateValidationEnabled,
                    installedPath);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Authorization", "Basic " + encodedCredentials);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");

            int contentLength = 0;
            if (urlParameters != null) {
                // the body is written as UTF-8, so the length must be counted in the same encoding
                contentLength = urlParameters.getBytes("UTF-8").length;
            }

            connection.setRequestProperty("Content-Length", Integer.toString(contentLength));
            connection.setRequestProperty("Content-Language", "en-US");

            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);

            return connection;
        } catch (MalformedURLException e) {
            throw new CommunicationException("Request URL set incorrectly.", e);
        } catch (ProtocolException e) {
            throw new CommunicationException("Request method set incorrectly.", e);
        }
    }

    private void writeRequest(HttpURLConnection connection, String query) throws CommunicationException {
        try {
            DataOutputStream request = new DataOutputStream(connection.getOutputStream());
            request.write(query.getBytes("UTF-8"));

            request.flush();
            request.close();
        } catch (IOException e) {
            throw new CommunicationException("Unable to write to the output stream.", e);
        }
    }

    private String readResponse(HttpURLConnection connection) throws CommunicationException {
        try {
            InputStream inputStream = connection.getInputStream();
            return readInputStream(inputStream);
        } catch (IOException e) {
            throw new CommunicationException("Unable access input stream.", e);
        }
    }

    private void handleErrorResponse(int responseCode, HttpURLConnection connection) throws RemoteServerException,
            CommunicationException {
        // 404 and 401 become CommunicationException without reading the body; every other status
        // reads the error stream.
        if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new CommunicationException("Called web service method was not found.");
        } else if(responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new CommunicationException("Terminal Server service credentials are not valid.");
        } else {
            InputStream errorStream = connection.getErrorStream();
            if (errorStream == null) {
                throw new RemoteServerException("An unkown error occurred in TerminalServer, server responded with error "
                                                + "code " + responseCode);
            }
            String rawErrorMessage = readInputStream(errorStream);

            // For example, a 500 whose body parses as an error message gives a
            // RemoteServerException carrying that message and stack trace. An unparsable body
            // falls back to the status-code message.
            try {
                ResponseErrorMessage message = JSONResponseError.parse(rawErrorMessage);
                throw new RemoteServerException("An error occured in Terminal Server. Message: "
                                                + message.getMessage() + " Stack Trace:" + message.getStackTrace());
            } catch (SerializationException e) {
                throw new RemoteServerException("An unkown error occurred in TerminalServer, server responded with error "
                                                + "code " + responseCode);
            }
        }
    }

    /**
     * Each line is followed by '\r', so "a\nb" becomes "a\rb\r" and an empty stream gives "".
     */
    private String readInputStream(InputStream stream) throws CommunicationException {
        try {
            BufferedReader streamReader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            StringBuffer response = new StringBuffer();
            String line;

            while ((line = streamReader.readLine()) != null) {
                response.append(line);
                response.append('\r');
            }
            streamReader.close();

            return response.toString();
        } catch (IOException e) {
            throw new CommunicationException("Unable to read from the input stream.", e);
        }
    }

    /**
     * A non-null fixed address always wins over the registry's server provider.
     */
    private String getActiveServer() {
        return staticTerminalServerAddress == null
               ? DefaultServiceRegistry.getInstance().getServerProvider().getActiveServer()
               : staticTerminalServerAddress;
    }

    private String resolveServiceEndpoint(String server, int port, String method) {
        return "https://" + server + ":" + port + "/ricoh/service.asmx/" + (method != null ? method : "");
    }

}
