// Stand-in for the print server that SQBackend delivers jobs to (the peer of
// SQJetDirectConnectorLevel3 and SQJetDirectConnectorLevel4). It speaks both line protocols,
// checks logins against a users file and writes each received job, with its headers, to a file.
//
// One port takes both the level 4 session (lines "<prefix>Command:value", TLS after
// Get-Encryption, Data:N blocks) and the level 3 data connection (header lines, then the job to
// the end of the stream); a TLS control port (4097) takes the level 3 LOGIN / CARD / PROJECT
// lines. The JKS files ssl-keystore and ssl-truststore are read from the key store directory.
package com.bridalio.printserver;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public class PrintServer {
    /** Line prefix of the level 4 protocol. */
    static final String LEVEL4_PREFIX = "%%%SafeQ-";
    /** Header prefix of the level 3 data connection. */
    static final String LEVEL3_PREFIX = "%%%SmartQ-";
    static final char[] PASSPHRASE = "KEYSTORE_PASSPHRASE".toCharArray();

    /** A user of the print server: login, password, card and project list (null when none). */
    static final class User {
        final String login, password, card, projects;

        User(String[] fields) {
            login = fields[0];
            password = none(fields, 1);
            card = none(fields, 2);
            projects = none(fields, 3);
        }

        private static String none(String[] fields, int i) {
            return fields.length > i && !"-".equals(fields[i]) ? fields[i] : null;
        }
    }

    private final String host;
    private final int port;
    private final int controlPort;
    private final File jobsDir;
    private final String browserLink;
    private final Map<String, User> users = new HashMap<>();
    private final SSLContext ssl;
    private final AtomicInteger jobNumber = new AtomicInteger();
    private ServerSocket dataSocket;
    private ServerSocket controlSocket;

    /**
     * @param storeDir directory holding ssl-keystore and ssl-truststore; without them the server
     *                 refuses TLS and opens no control port.
     */
    public PrintServer(String host, int port, int controlPort, File usersFile, File jobsDir,
                       File storeDir, String browserLink) throws IOException {
        this.host = host;
        this.port = port;
        this.controlPort = controlPort;
        this.jobsDir = jobsDir;
        this.browserLink = browserLink;
        for (String line : Files.readAllLines(usersFile.toPath(), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            User user = new User(line.trim().split("\\s+", 4));
            users.put(user.login, user);
        }
        ssl = loadSsl(storeDir);
    }

    private static SSLContext loadSsl(File storeDir) {
        File keyStoreFile = new File(storeDir, "ssl-keystore");
        File trustStoreFile = new File(storeDir, "ssl-truststore");
        if (!keyStoreFile.exists() || !trustStoreFile.exists()) {
            System.out.println("No ssl-keystore / ssl-truststore in " + storeDir + ": TLS is off.");
            return null;
        }
        try (InputStream keyIn = new FileInputStream(keyStoreFile);
             InputStream trustIn = new FileInputStream(trustStoreFile)) {
            KeyStore keys = KeyStore.getInstance("JKS");
            keys.load(keyIn, PASSPHRASE);
            KeyStore trusts = KeyStore.getInstance("JKS");
            trusts.load(trustIn, PASSPHRASE);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(keys, PASSPHRASE);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
            tmf.init(trusts);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            return context;
        } catch (Exception e) {
            System.out.println("Unable to load the key stores: " + e + ". TLS is off.");
            return null;
        }
    }

    public void start() throws IOException {
        InetAddress address = InetAddress.getByName(host);
        dataSocket = new ServerSocket();
        dataSocket.setReuseAddress(true);
        dataSocket.bind(new InetSocketAddress(address, port));
        acceptLoop(dataSocket, false);
        if (ssl != null) {
            SSLServerSocket secure = (SSLServerSocket) ssl.getServerSocketFactory().createServerSocket();
            secure.setReuseAddress(true);
            secure.setWantClientAuth(true);
            secure.bind(new InetSocketAddress(address, controlPort));
            controlSocket = secure;
            acceptLoop(controlSocket, true);
        }
        System.out.println("Print server on " + host + ":" + port
                + (ssl != null ? ", control port " + controlPort : ", no control port"));
    }

    public void stop() throws IOException {
        dataSocket.close();
        if (controlSocket != null) {
            controlSocket.close();
        }
    }

    private void acceptLoop(ServerSocket server, boolean control) {
        new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread session = new Thread(() -> serve(socket, control));
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "print-server-" + server.getLocalPort()).start();
    }

    private void serve(Socket socket, boolean control) {
        try (socket) {
            if (control) {
                controlSession(socket);
                return;
            }
            InputStream in = socket.getInputStream();
            byte[] first = readRaw(in);
            if (first == null) {
                return;
            }
            if (text(first).startsWith(LEVEL3_PREFIX)) {
                level3Data(first, in);
            } else {
                level4Session(text(first), socket);
            }
        } catch (IOException e) {
            System.out.println("Session ended: " + e);
        }
    }

    /** Level 4: command lines, optional TLS, authentication, headers and the Data:N blocks. */
    private void level4Session(String line, Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        Map<String, String> headers = new LinkedHashMap<>();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        String login = null, password = null, card = null;
        long jobSize = 0;
        while (line != null) {
            int colon = line.indexOf(':');
            if (!line.startsWith(LEVEL4_PREFIX) || colon < 0) {
                System.out.println("Not a protocol line, closing: " + line);
                return;
            }
            String command = line.substring(LEVEL4_PREFIX.length(), colon);
            String value = line.substring(colon + 1);
            switch (command) {
                case "Check":
                    break;
                case "Get-Encryption":
                    if (ssl == null || !"TLS".equalsIgnoreCase(value)) {
                        answer(out, "Encryption", "NO");
                        break;
                    }
                    answer(out, "Encryption", "OK");
                    SSLSocket tls = (SSLSocket) ssl.getSocketFactory()
                            .createSocket(socket, null, socket.getPort(), true);
                    tls.setUseClientMode(false);
                    tls.setWantClientAuth(true);
                    tls.startHandshake();
                    in = tls.getInputStream();
                    out = tls.getOutputStream();
                    break;
                case "Login":
                    login = value;
                    break;
                case "Password":
                    password = value;
                    break;
                case "Card":
                    card = value;
                    break;
                case "Get-Authentication":
                    User user = authenticate(value, login, password, card);
                    if (user != null) {
                        headers.put("User", user.login);
                    }
                    answer(out, "Authentication", user != null ? "OK" : "DENIED");
                    break;
                case "Get-BrowserLink":
                    answer(out, "BrowserLink", browserLink == null ? "" : browserLink);
                    break;
                case "Data":
                    int size = Integer.parseInt(value.trim());
                    if (size > 0) {
                        data.write(in.readNBytes(size));
                    } else {
                        jobSize = data.size();
                        writeJob(headers, data.toByteArray());
                        data.reset();
                    }
                    break;
                case "Get-JobSize":
                    answer(out, "JobSize", Long.toString(jobSize));
                    break;
                default:
                    // For, ProtocolLevel, Version, Note, Domain, MachineName, Title, LP, JobID ...
                    headers.put(command, value);
            }
            byte[] raw = readRaw(in);
            line = raw == null ? null : text(raw);
        }
    }

    /**
     * Level 4 authentication: the method names what must match (login, password or card).
     */
    User authenticate(String method, String login, String password, String card) {
        User user = login == null ? null : users.get(login);
        switch (method.toLowerCase()) {
            case "login":
                return user;
            case "password":
                return user != null && user.password != null && user.password.equals(password) ? user : null;
            case "card":
                return users.values().stream()
                        .filter(u -> u.card != null && u.card.equals(card)).findFirst().orElse(null);
            default:
                return null;
        }
    }

    /** Level 3 control connection: LOGIN user password|NO-PASSWORD, CARD card, PROJECT user. */
    private void controlSession(Socket socket) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        PrintWriter writer = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
        User loggedIn = null;
        String line;
        while ((line = reader.readLine()) != null) {
            String[] words = line.trim().split(" ");
            if ("LOGIN".equals(words[0]) && words.length == 3) {
                User user = users.get(words[1]);
                boolean noPassword = "NO-PASSWORD".equals(words[2]);
                loggedIn = user != null && (noPassword || words[2].equals(user.password)) ? user : null;
            } else if ("CARD".equals(words[0]) && words.length == 2) {
                loggedIn = authenticate("card", null, null, words[1]);
            } else if ("PROJECT".equals(words[0]) && words.length == 2) {
                boolean own = loggedIn != null && loggedIn.login.equals(words[1]);
                writer.println(own && loggedIn.projects != null ? loggedIn.projects : "");
                continue;
            } else {
                writer.println("ERROR unknown command");
                continue;
            }
            writer.println(loggedIn != null ? "OK" : "ERROR invalid credentials");
        }
    }

    /** Level 3 data connection: header lines, then the job up to the end of the stream. */
    private void level3Data(byte[] first, InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] raw = first;
        while (raw != null && text(raw).startsWith(LEVEL3_PREFIX)) {
            String header = text(raw).substring(LEVEL3_PREFIX.length());
            int colon = header.indexOf(':');
            headers.put(header.substring(0, colon), header.substring(colon + 1).trim());
            raw = readRaw(in);
        }
        if (raw != null) {
            data.write(raw);
        }
        in.transferTo(data);
        writeJob(headers, data.toByteArray());
    }

    private File writeJob(Map<String, String> headers, byte[] data) throws IOException {
        jobsDir.mkdirs();
        File file;
        do {
            file = new File(jobsDir, "job-" + jobNumber.incrementAndGet() + ".prn");
        } while (!file.createNewFile());
        try (OutputStream out = new FileOutputStream(file)) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                out.write((header.getKey() + ": " + header.getValue() + "\n").getBytes(StandardCharsets.UTF_8));
            }
            out.write('\n');
            out.write(data);
        }
        System.out.println("Job received: " + file + " (" + data.length + " bytes)");
        return file;
    }

    private static void answer(OutputStream out, String command, String value) throws IOException {
        out.write((LEVEL4_PREFIX + command + ":" + value + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** One line as raw bytes, with its line end; null at the end of the stream. */
    private static byte[] readRaw(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            line.write(b);
            if (b == '\n') {
                break;
            }
        }
        return line.size() == 0 ? null : line.toByteArray();
    }

    private static String text(byte[] raw) {
        return new String(raw, StandardCharsets.UTF_8).replaceAll("\r?\n$", "");
    }

    /**
     * Options: -host 127.0.0.1 -port 4096 -controlPort 4097 -users users.txt -jobs jobs -link URL.
     * The key stores are read from the working directory.
     */
    public static void main(String[] args) throws IOException {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i], args[i + 1]);
        }
        new PrintServer(options.getOrDefault("-host", "127.0.0.1"),
                Integer.parseInt(options.getOrDefault("-port", "4096")),
                Integer.parseInt(options.getOrDefault("-controlPort", "4097")),
                new File(options.getOrDefault("-users", "users.txt")),
                new File(options.getOrDefault("-jobs", "jobs")),
                new File("."),
                options.get("-link")).start();
    }
}
