/*
 * Checks the failover pieces together against two live TestServers and one URL where nothing
 * listens. It covers the strategies that pick a live server from a list, DefaultServerProvider
 * switching the active server after a communication failure, and DefaultServerSearchTask finding a
 * server in the background. A DefaultServerChecker built on an authentication client judges
 * whether a URL is live. The callback appends resolved and failed events to events, so tests can
 * check what the UI would be told.
 */
package com.bridalio.terminal.failover;

import static org.junit.jupiter.api.Assertions.*;

import com.bridalio.terminal.TestServer;
import com.bridalio.terminal.authentication.DefaultAuthenticationClient;
import com.bridalio.terminal.failover.checker.DefaultServerChecker;
import com.bridalio.terminal.failover.checker.DefaultServerSearchTask;
import com.bridalio.terminal.failover.checker.ServerChecker;
import com.bridalio.terminal.failover.strategy.FailoverStrategy;
import com.bridalio.terminal.failover.strategy.LinearStrategy;
import com.bridalio.terminal.failover.strategy.ParallelStrategy;
import com.bridalio.terminal.failover.strategy.PreferredNodeStrategy;
import com.bridalio.terminal.failover.utils.FailoverConfiguration;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FailoverTest {

    private TestServer a;
    private TestServer b;
    private String urlA;
    private String urlB;
    private String dead;
    private ServerChecker checker;
    private final List<String> events = new ArrayList<>();
    private final FailoverUiCallback callback = new FailoverUiCallback() {
        public void newAddressResolved(String address) { events.add("resolved " + address); }
        public void failoverFailed() { events.add("failed"); }
    };

    /** Servers, primary and strategy as a test sets them; the active server as the code stores it. */
    private static class Config implements FailoverConfiguration {
        List<String> servers;
        String primary;
        FailoverStrategy strategy;
        /**
         * Defaults to 60 seconds; only searchTaskResolvesServerPeriodically lowers it, to 50 ms.
         */
        int interval = 60000;
        /**
         * volatile because the search task may set it from its own thread while the test thread
         * polls it.
         */
        volatile String active;

        public String getPrimaryServer() { return primary; }
        public List getServers() { return servers; }
        public FailoverStrategy getFailoverStrategy() { return strategy; }
        public int getCheckIntervalMillis() { return interval; }
        public String getActiveServer() { return active; }
        public void setActiveServer(String activeServer) { active = activeServer; }
        public boolean isFailoverAvailable() { return servers.size() > 1; }
    }

    @BeforeEach
    void start() throws Exception {
        a = new TestServer().reply("GET", "/ts/v1/hello", 200, "{}");
        b = new TestServer().reply("GET", "/ts/v1/hello", 200, "{}");
        urlA = a.base() + "ts/v1/{terminalId}";
        urlB = b.base() + "ts/v1/{terminalId}";
        // Binds a free port and closes the socket at once, so the URL points at a port with
        // nothing listening and serves as the dead server.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            dead = "http://127.0.0.1:" + socket.getLocalPort() + "/ts/v1/{terminalId}";
        }
        checker = new DefaultServerChecker(new DefaultAuthenticationClient(a.config()), callback);
    }

    @AfterEach
    void stop() {
        a.close();
        b.close();
    }

    private Config config(FailoverStrategy strategy, String... servers) {
        Config config = new Config();
        config.servers = Arrays.asList(servers);
        config.strategy = strategy;
        return config;
    }

    @Test
    void communicationFailureSwitchesToFirstLiveServer() {
        // The dead server comes first, so the linear strategy must skip it and settle on urlA
        // before reaching urlB.
        Config config = config(new LinearStrategy(checker), dead, urlA, urlB);
        DefaultServerSearchTask task = new DefaultServerSearchTask(config);
        DefaultServerProvider provider = new DefaultServerProvider(config, task, callback);
        provider.onCommunicationFailed();
        assertEquals(urlA, provider.getActiveServer());
        assertEquals(Arrays.asList("resolved " + urlA), events);
        // After a failure the search task is left running, and dispose on the provider must stop
        // it.
        assertTrue(task.isActive());
        provider.dispose();
        assertFalse(task.isActive());
    }

    @Test
    void strategiesChooseALiveServer() {
        assertEquals(urlB, new ParallelStrategy(checker).checkServers(Arrays.asList(dead, urlB)));
        // An empty list yields null rather than an exception.
        assertNull(new LinearStrategy(checker).checkServers(new ArrayList<String>()));

        Config preferred = config(null, urlA, urlB);
        preferred.primary = urlB;
        // With a live primary, the preferred strategy returns it even though urlA comes first in
        // the list.
        assertEquals(urlB, new PreferredNodeStrategy(preferred, checker).checkServers(preferred.servers));
        preferred.primary = dead;
        preferred.servers = Arrays.asList(dead, urlA);
        // When the primary is dead, it falls back to the first live server of the list.
        assertEquals(urlA, new PreferredNodeStrategy(preferred, checker).checkServers(preferred.servers));
    }

    @Test
    void noLiveServerReportsFailureAndStopsSearch() {
        Config config = config(new ParallelStrategy(checker), dead);
        DefaultServerSearchTask task = new DefaultServerSearchTask(config);
        DefaultServerProvider provider = new DefaultServerProvider(config, task, callback);
        // initialize itself fires no callback, since events holds only "failed" afterwards.
        provider.initialize();
        provider.onCommunicationFailed();
        assertEquals(Arrays.asList("failed"), events);
        // With no live server, the task is expected to stop rather than keep searching.
        assertFalse(task.isActive());
        provider.dispose();
    }

    @Test
    void searchTaskResolvesServerPeriodically() throws Exception {
        Config config = config(new LinearStrategy(checker), dead, urlB);
        config.interval = 50;
        DefaultServerSearchTask task = new DefaultServerSearchTask(config);
        task.start();
        try {
            // Polls every 50 ms for up to 100 rounds, about 5 seconds, until the task stores an
            // active server.
            for (int i = 0; i < 100 && config.active == null; i++) {
                Thread.sleep(50);
            }
            assertEquals(urlB, config.active);
        } finally {
            // dispose runs in finally so the task's thread stops even when the assertion fails.
            task.dispose();
        }
    }
}
