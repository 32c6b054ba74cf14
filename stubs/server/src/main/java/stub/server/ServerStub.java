// Stand-in for the servers the terminal app (the Xlet of 001_com) talks to, all on this machine:
// the REST server (ET /et/v1/{terminalId}/..., TS /ts/v1/...) over HTTP, the terminal server's
// /ricoh/service.asmx/{Method} over HTTPS, the scan upload targets (WebDAV on HTTP, FTP) and the
// configuration push to the app's CONF_PORT. Settings come from a properties file, the data from
// the data file it names.
//   start: java -cp 'stubs/server/target/classes:stubs/server/target/lib/*' stub.server.ServerStub stubs/server/server.properties
//   push:  java -cp ... stub.server.ServerStub push 127.0.0.1 64098 stubs/server/server.properties
//   printer state as the server monitors it: curl -X PUT -d '{"printerStatus":"NotReady"}' http://127.0.0.1:18080/ts/v1/deviceStatus/T1
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class ServerStub {

    static Properties settings = new Properties();
    static File base;

    public static void main(String[] args) throws Exception {
        boolean push = args.length > 0 && "push".equals(args[0]);
        File file = new File(push ? (args.length > 3 ? args[3] : "server.properties") : (args.length > 0 ? args[0] : "server.properties"));
        InputStream in = new FileInputStream(file);
        try {
            settings.load(in);
        } finally {
            in.close();
        }
        base = file.getAbsoluteFile().getParentFile();
        if (push) {
            push(args[1], Integer.parseInt(args[2]));
            return;
        }
        System.setProperty("java.awt.headless", "true");
        Store store = new Store(path("data"));
        String host = setting("host");
        int sqtaPort = Integer.parseInt(setting("sqtaPort"));
        int webDavPort = Integer.parseInt(setting("webDavPort"));
        int terminalServerPort = Integer.parseInt(setting("terminalServerPort"));

        ScanTargets scanTargets = new ScanTargets(path("scanFolder"));
        HttpServer rest = HttpServer.create(new InetSocketAddress(host, sqtaPort), 50);
        rest.createContext("/", new RestApi(store, scanTargets, sqtaPort == webDavPort));
        start(rest);
        if (webDavPort != sqtaPort) {
            HttpServer webDav = HttpServer.create(new InetSocketAddress(host, webDavPort), 50);
            webDav.createContext("/", scanTargets);
            start(webDav);
        }
        HttpsServer terminalServer = HttpsServer.create(new InetSocketAddress(host, terminalServerPort), 50);
        terminalServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        terminalServer.createContext("/", new TerminalService(store));
        start(terminalServer);
        scanTargets.startFtp(host, Integer.parseInt(setting("ftpPort")), setting("ftpUser"), setting("ftpPassword"));
        System.out.println("server stand-in on " + host + ": REST (ET/TS) http port " + sqtaPort + ", terminal server https port "
                + terminalServerPort + ", WebDAV http port " + webDavPort + ", FTP port " + setting("ftpPort"));
    }

    static String setting(String key) {
        String value = settings.getProperty(key);
        if (value == null) {
            throw new IllegalArgumentException("setting " + key + " is missing");
        }
        return value.trim();
    }

    static File path(String key) {
        File file = new File(setting(key));
        return file.isAbsolute() ? file : new File(base, setting(key));
    }

    private static void start(HttpServer server) {
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** The HTTPS key: a self-signed key for the host, made with the JDK's keytool on first start. */
    private static SSLContext sslContext() throws Exception {
        File keystore = path("keystore");
        char[] password = "changeit".toCharArray();
        if (!keystore.exists()) {
            keystore.getParentFile().mkdirs();
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=" + setting("host"), "-ext", "SAN=ip:" + setting("host"),
                    "-storetype", "PKCS12", "-keystore", keystore.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                    .inheritIO().start();
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed to create " + keystore);
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(keystore);
        try {
            store.load(in, password);
        } finally {
            in.close();
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /**
     * Sends the configuration to the app's CONF_PORT as key=value lines, then closes: this
     * server's address and ports, then every push.KEY=VALUE of the settings as KEY=VALUE.
     */
    static void push(String host, int port) throws IOException {
        Map<String, String> lines = new LinkedHashMap<String, String>();
        lines.put("primaryServer", setting("host"));
        lines.put("terminalServerPort", setting("terminalServerPort"));
        lines.put("sqtaPort", setting("sqtaPort"));
        lines.put("sqtaSecured", "false");
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith("push.")) {
                lines.put(key.substring(5), settings.getProperty(key).trim());
            }
        }
        Socket socket = new Socket(host, port);
        try {
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            for (Map.Entry<String, String> line : lines.entrySet()) {
                out.write(line.getKey() + "=" + line.getValue() + "\n");
                System.out.println("pushed " + line.getKey() + "=" + line.getValue());
            }
            out.flush();
        } finally {
            socket.close();
        }
    }

    // ---- plumbing shared by the handlers

    static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Query or form text a=b&c=d into a map (values decoded; a key without '=' maps to ""). */
    static Map<String, String> form(String text) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        if (text != null && text.length() > 0) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
    }

    /** Runs a handler's work; an unexpected failure answers 500 with its message. */
    abstract static class Handler implements HttpHandler {
        public void handle(HttpExchange exchange) throws IOException {
            try {
                serve(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        }

        abstract void serve(HttpExchange exchange) throws Exception;
    }
}
