/*
 * Runs the Request builder against an in-process HttpServer on loopback and checks both
 * directions. On the way out it checks what the server saw: method, path with URI parameters,
 * encoded query, headers and body. On the way back it checks what Response exposes: status, token
 * and Location headers, and asJson conversion into plain beans with nested objects, arrays, dates
 * and a type with a private constructor. The handler stores the last exchange and body, then
 * replies with whatever status, body and headers the test set before calling execute.
 */
package com.bridalio.http.client;

import static org.junit.jupiter.api.Assertions.*;

import com.bridalio.http.client.parser.ResponseParserException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RequestResponseTest {

    /** Enum-like type built from its JSON string through a private String constructor. */
    static class Kind {
        private final String value;
        private Kind(String value) { this.value = value; }
    }

    public static class Inner {
        String label;
    }

    /**
     * The fields cover boxed and primitive numbers, a boolean, a Date, a type built from a String,
     * a nested bean, and arrays of String, long and beans. They have no setters, so conversion
     * must set the package-private fields directly.
     */
    public static class Bean {
        String name;
        Long id;
        int count;
        boolean on;
        Double ratio;
        Date when;
        Kind kind;
        Inner inner;
        String[] tags;
        long[] numbers;
        Inner[] items;
    }

    private HttpServer server;
    private String base;
    /**
     * These are volatile because the handler writes them on the server's thread while the test
     * reads them after execute returns.
     */
    private volatile HttpExchange seen;
    private volatile String seenBody;
    private volatile int status = 200;
    private volatile String reply = "{}";
    private volatile String[] replyHeaders = new String[0];

    @BeforeEach
    void start() throws Exception {
        // Port 0 gives a free port; the real one is read back into base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            seen = ex;
            seenBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // replyHeaders holds name and value pairs in turn; an odd trailing entry is ignored.
            for (int i = 0; i + 1 < replyHeaders.length; i += 2) {
                ex.getResponseHeaders().add(replyHeaders[i], replyHeaders[i + 1]);
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // For HttpServer, -1 means no response body and 0 would mean chunked, so an empty
            // reply must map to -1.
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterEach
    void stop() {
        server.stop(0);
    }

    @Test
    void sendsRequestAndConvertsJsonResponseToBean() throws Exception {
        status = 201;
        // The extra "unknown" key has no field in Bean; it must be ignored and must not make the
        // conversion fail.
        reply = "{\"name\":\"Žofia\",\"id\":12,\"count\":3,\"on\":true,\"ratio\":0.5,"
                + "\"when\":\"2024-05-06T07:08:09.010+01:00\",\"kind\":\"Big\",\"inner\":{\"label\":\"in\"},"
                + "\"tags\":[\"x\",\"y\"],\"numbers\":[1,2],\"items\":[{\"label\":\"i1\"},{\"label\":\"i2\"}],\"unknown\":1}";
        replyHeaders = new String[] {"Content-Type", "application/json; charset=UTF-8",
                "Auth-SQTA-Token", "tok", "Location", "/next"};

        // {id} is filled in from setUriParam. A null query value still appears as an empty
        // parameter, and the space in "a b" is sent as +.
        Response response = Request.post(base + "/items/{id}")
                .setUriParam("id", Long.valueOf(7))
                .addQueryParam("q", "a b")
                .addQueryParam("empty", null)
                .addHeader("X-Test", "1")
                .setBody("{\"a\":1}")
                .execute();

        assertEquals("POST", seen.getRequestMethod());
        assertEquals("/items/7", seen.getRequestURI().getPath());
        assertEquals("q=a+b&empty=", seen.getRequestURI().getRawQuery());
        assertEquals("1", seen.getRequestHeaders().getFirst("X-Test"));
        // No Accept header was added, so application/json must come from the builder itself.
        assertEquals("application/json", seen.getRequestHeaders().getFirst("Accept"));
        assertEquals("{\"a\":1}", seenBody);

        assertEquals(201, response.getStatusCode());
        assertEquals("tok", response.getSqtaAuthenticationToken());
        assertEquals("/next", response.getLocation());
        Bean bean = response.asJson(Bean.class);
        assertEquals("Žofia", bean.name);
        assertEquals(Long.valueOf(12), bean.id);
        assertEquals(3, bean.count);
        assertTrue(bean.on);
        assertEquals(Double.valueOf(0.5), bean.ratio);
        Calendar when = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        when.setTime(bean.when);
        // 07:08:09.010 at offset +01:00 is 06:08:09.010 in UTC, so hour 6 and millisecond 10 prove
        // that both the offset and the fraction were parsed.
        assertEquals(6, when.get(Calendar.HOUR_OF_DAY));
        assertEquals(10, when.get(Calendar.MILLISECOND));
        // Kind has no public constructor and no setter, so conversion must reach the private
        // String constructor.
        assertEquals("Big", bean.kind.value);
        assertEquals("in", bean.inner.label);
        assertArrayEquals(new String[] {"x", "y"}, bean.tags);
        assertArrayEquals(new long[] {1, 2}, bean.numbers);
        assertEquals("i2", bean.items[1].label);
    }

    @Test
    void topLevelJsonArrayConvertsToBeanArray() throws Exception {
        reply = "[{\"label\":\"a\"},{\"label\":\"b\"}]";
        // A top-level JSON array converts when the target is an array class.
        Inner[] items = Request.get(base + "/list").execute().asJson(Inner[].class);
        assertEquals(2, items.length);
        assertEquals("b", items[1].label);
    }

    @Test
    void invalidValuesFailConversion() throws Exception {
        // Each failure surfaces at asJson, not at execute. execute succeeds on the 200 reply, and
        // conversion raises ResponseParserException for a wrong type, an unparseable date and
        // truncated JSON.
        reply = "{\"count\":\"many\"}";
        Response badNumber = Request.get(base + "/x").execute();
        assertThrows(ResponseParserException.class, () -> badNumber.asJson(Bean.class));
        reply = "{\"when\":\"yesterday\"}";
        Response badDate = Request.get(base + "/x").execute();
        assertThrows(ResponseParserException.class, () -> badDate.asJson(Bean.class));
        reply = "{\"name\":";
        Response badJson = Request.get(base + "/x").execute();
        assertThrows(ResponseParserException.class, () -> badJson.asJson(Bean.class));
    }

    @Test
    void getDoesNotFollowRedirectAndExposesLocation() throws Exception {
        status = 302;
        reply = "";
        replyHeaders = new String[] {"Location", base + "/elsewhere"};
        Response response = Request.get(base + "/start").execute();
        assertEquals(302, response.getStatusCode());
        assertEquals(base + "/elsewhere", response.getLocation());
        // The 302 comes back as it is, and the server saw only /start, so execute did not follow
        // Location.
        assertEquals("/start", seen.getRequestURI().getPath());
        // Without an Auth-SQTA-Token header, the token getter returns null.
        assertNull(response.getSqtaAuthenticationToken());
    }

    @Test
    void postWithoutBodySendsEmptyBody() throws Exception {
        // setBody is never called, yet the request must still go out with an empty body and the
        // replaced Content-Type.
        Response response = Request.post(base + "/empty").replaceContentType("application/json").execute();
        assertEquals(200, response.getStatusCode());
        assertEquals("", seenBody);
        assertEquals("application/json", seen.getRequestHeaders().getFirst("Content-Type"));
    }
}
