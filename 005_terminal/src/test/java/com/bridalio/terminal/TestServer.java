/*
 * Runs a throwaway HTTP server for client tests. The constructor binds a free local port and
 * starts the server, reply() registers canned answers keyed by method plus raw path, and handle()
 * records each incoming request before looking up its answer. Tests build clients from config(),
 * whose base URLs point at base(), then inspect last() or requests to see what the client sent.
 * Replies and requests sit in concurrent collections because handle runs on the server's threads
 * while the test thread writes replies and reads requests.
 */
package com.bridalio.terminal;

import com.bridalio.terminal.configuration.LtConfigurationProvider;
import com.bridalio.terminal.services.terminal.AccountingType;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper: an HTTP server on 127.0.0.1 (free port) that answers each "METHOD /raw/path" with
 * the reply a test set for it (404 otherwise) and records every request it received.
 */
public class TestServer implements AutoCloseable {

    /** One received request. */
    public static class Req {
        public String method;
        /**
         * path is the decoded form of rawPath. Replies are matched on rawPath, so a test must
         * register percent-encoded paths.
         */
        public String rawPath;
        public String path;
        public String query;
        public String body;
        public Headers headers;
    }

    private static class Reply {
        int status;
        byte[] body;
        String[] headers;
    }

    private final HttpServer server;
    private final Map<String, Reply> replies = new ConcurrentHashMap<>();
    public final List<Req> requests = new CopyOnWriteArrayList<>();

    public TestServer() throws IOException {
        // Port 0 lets the system pick a free port, and base() reads the actual port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Sets the reply for a method and raw path; headers are name/value pairs. */
    public TestServer reply(String method, String rawPath, int status, String body, String... headers) {
        return reply(method, rawPath, status, body.getBytes(StandardCharsets.UTF_8), headers);
    }

    public TestServer reply(String method, String rawPath, int status, byte[] body, String... headers) {
        Reply r = new Reply();
        r.status = status;
        r.body = body;
        r.headers = headers;
        // A later reply for the same method and raw path replaces the earlier one.
        replies.put(method + " " + rawPath, r);
        return this;
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Needs at least one recorded request, because on an empty list get(-1) throws.
     */
    public Req last() {
        return requests.get(requests.size() - 1);
    }

    private void handle(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.rawPath = ex.getRequestURI().getRawPath();
        req.path = ex.getRequestURI().getPath();
        req.query = ex.getRequestURI().getRawQuery();
        req.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        req.headers = ex.getRequestHeaders();
        // The request is recorded before the lookup, so requests that get a 404 also appear in
        // requests.
        requests.add(req);
        Reply r = replies.get(req.method + " " + req.rawPath);
        if (r == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        // Headers are read as name/value pairs; an odd trailing name is ignored because the loop
        // needs i+1 in range.
        for (int i = 0; i + 1 < r.headers.length; i += 2) {
            ex.getResponseHeaders().add(r.headers[i], r.headers[i + 1]);
        }
        // An empty body is sent with length -1, meaning no body, so 302 replies given "" carry
        // only status and headers. Writing the empty array afterwards adds nothing.
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Configuration pointing the clients at this server: ET base with terminal T1, TS base. */
    public Config config() {
        // For example, on port 5000 this gives an ET base ending in /et/v1/T1/ and a TS base
        // ending in /ts/v1/, which is why tests register paths such as /et/v1/T1/auth.
        return new Config(base() + "et/v1/T1/", base() + "ts/v1/");
    }

    public static class Config implements LtConfigurationProvider {
        private final String et;
        private final String ts;
        /**
         * Public so tests can read the token a client stored through setSqtaAuthenticationToken,
         * or set one for the client to send.
         */
        public String token;

        public Config(String et, String ts) {
            this.et = et;
            this.ts = ts;
        }

        public String getServerAddressBase() { return et; }
        public String getServerServicesBase() { return ts; }
        public boolean useSqtaTokenAuthentication() { return true; }
        public String getSqtaAuthenticationToken() { return token; }
        public void setSqtaAuthenticationToken(String token) { this.token = token; }
        public String getTerminalId() { return "T1"; }
        public int getDefaultJobCount() { return 10; }
        public int getDefaultBillingCodeCount() { return 10; }
        public boolean forceContinuousMode() { return false; }
        public boolean isAccountingInstalled() { return false; }
        public boolean isPaymentInstalled() { return false; }
        public String getDefaultLanguage() { return "en_US"; }
        public List getAvailableLanguages() { return null; }
        public boolean isOnlineAccountingInstalled() { return false; }
        public AccountingType getCopyAccountingType() { return null; }
        public AccountingType getPrintAccountingType() { return null; }
        public Long getDeviceSessionExtensionDelay() { return null; }
        public void setSqtaAddressBase(String addressBase) { }
    }
}
