/*
 * Pushes configuration lines through a real loopback socket into ServerConfigStore. The result
 * then goes through FileConfigStore and through the ConfigData serialize and deserialize pair, and
 * every copy must read the same. Further tests cover failover servers surviving a store and
 * reload, a push without primaryServer, and the launcher arguments read by DALPConfigStore.
 */
package eu.bridalio.intercom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bridalio.safeq.terminal.SrteFailoverStrategy;

import eu.bridalio.config.store.DALPConfigStore;
import eu.bridalio.config.store.FileConfigStore;
import eu.bridalio.config.store.ServerConfigStore;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.Arrays;

import jp.co.ricoh.dsdk.xlet.XletContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The configuration as the server pushes it to the configuration port, as it is stored in
 * SafeQTerminal.property and as the servlet gets it (String[]) must read the same.
 */
class ConfigDataRoundTripTest {

    @TempDir
    Path home;

    @Test
    void pushedLinesSurviveTheFileAndTheServletArray() throws Exception {
        // The spaces around the first equals sign, the mixed ; and , separators and the failover
        // entry that repeats the primary exercise the parser's trimming, splitting and merging.
        ServerConfigData pushed = push("primaryServer = 127.0.0.1\n"
                + "failoverServers=127.0.0.2;127.0.0.1,127.0.0.3\n"
                + "failoverStrategy=sequential\n"
                + "terminalServerPort=8080\n"
                + "sqtaSecured=true\n"
                + "terminalId=T-1\n"
                + "currencyFormat=%s EUR\n");
        // The final argument true is what isSmallMfp must still report after the servlet round
        // trip below.
        ConfigData received = new ConfigData("SQRT1", "1.0", home.resolve("scans").toString(), pushed, true);

        FileConfigStore file = new FileConfigStore(home.resolve("SafeQTerminal.property").toFile());
        assertTrue(file.store(received.getConfiguration()));
        ConfigData stored = new ConfigData("SQRT1", "1.0", received.getRootScanFolder(), file.load(), true);
        // serialize produces the String[] form the servlet receives, and deserialize must rebuild
        // a full ConfigData from that form alone.
        ConfigData servlet = ConfigData.deserialize(stored.serialize());

        ConfigData[] all = { received, stored, servlet };
        for (int i = 0; i < all.length; i++) {
            ConfigData c = all[i];
            assertEquals("127.0.0.1", c.getPrimaryServer());
            // The primary comes first, then the failover entries in their given order, with the
            // one that repeats the primary dropped.
            assertEquals(Arrays.asList("127.0.0.1", "127.0.0.2", "127.0.0.3"), c.getAvailableServers());
            assertEquals(SrteFailoverStrategy.SEQUENTIAL, c.getFailoverStrategy());
            assertEquals(8080, c.getTerminalServerPort());
            assertTrue(c.isSqtaSecured());
            // Keys that were never pushed fall back to defaults: payment is off and the failover
            // check interval is 5.
            assertFalse(c.isPaymentEnabled());
            assertEquals("T-1", c.getServerTerminalId());
            assertEquals("%s EUR", c.getCurrencyFormat());
            assertEquals(5, c.getFailoverCheckInterval());
        }
        // The stored copy gets these two values from constructor arguments, so only the
        // deserialized copy shows that serialize carries them.
        assertEquals(received.getRootScanFolder(), servlet.getRootScanFolder());
        assertEquals("1.0", servlet.getVersion());
        assertTrue(servlet.isSmallMfp());
    }

    @Test
    void clusterServersSavedOnceAreNotSeenAsChangedAfterRestart() throws Exception {
        ConfigData config = new ConfigData("SQRT1", "1.0", "scans", push("primaryServer=127.0.0.1\n"), false);
        // Failover servers set after the push and then stored must come back from a fresh load as
        // the same list, in the same order.
        config.setFailoverServers(Arrays.asList(new String[] { "127.0.0.1", "127.0.0.2" }));
        File file = home.resolve("SafeQTerminal.property").toFile();
        new FileConfigStore(file).store(config.getConfiguration());

        ConfigData restarted = new ConfigData("SQRT1", "1.0", "scans", new FileConfigStore(file).load(), false);
        assertEquals(Arrays.asList("127.0.0.1", "127.0.0.2"), restarted.getFailoverServers());
    }

    @Test
    void pushWithoutPrimaryServerIsInvalid() throws Exception {
        // ServerConfigStore.load returns null when no primaryServer line arrives.
        assertNull(push("terminalId=T-1\n"));
    }

    @Test
    void launcherArgumentsGiveAPartialConfiguration() {
        // The launcher arguments mix a bare value with key=value pairs, one of them padded with
        // spaces, and all are passed as the XletContext argument array.
        String[] args = { "1.2.3", "CONF_PORT=64099", "primaryServer = 127.0.0.1", "enterprise=true" };
        XletContext context = new XletContext(args, null, home.toString(), home.toString(), "1", null);
        ConfigData config = new ConfigData("SQRT9", "1.2.3", "scans", new DALPConfigStore(context).load(), false);

        assertEquals("127.0.0.1", config.getPrimaryServer());
        assertTrue(config.isEnterprise());
        // This source gives no failover strategy and nothing fills one in. The terminal id is the
        // constructor's SQRT9, because no terminalId argument was given.
        assertNull(config.getFailoverStrategy());
        assertEquals("SQRT9", config.getServerTerminalId());
    }

    /** Sends the lines to a configuration listener socket on loopback and reads them back. */
    private static ServerConfigData push(String lines) throws Exception {
        // Port 0 picks a free port, and a backlog of 1 is enough for the single client.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            try (Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
                OutputStream out = client.getOutputStream();
                out.write(lines.getBytes("UTF-8"));
                // Half-closing the output marks end of stream, so load can read until EOF. The
                // connection and its data wait in the backlog until accept runs.
                client.shutdownOutput();
                try (Socket accepted = server.accept()) {
                    return new ServerConfigStore(accepted).load();
                }
            }
        }
    }
}
