package stub.device;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The cluster list received at session end, and failover when the active server stops answering (two server stand-ins). */
class FailoverJobsTest {
    static final long WAIT = 20000;
    @TempDir
    File dir;
    ServerProcess primary;
    ServerProcess secondary;
    DeviceHost host;

    /** Both servers on the same ports of two loopback addresses; the device starts with primary 127.0.0.1. */
    void start(String strategy, String failoverServers) throws Exception {
        int sqtaPort = ServerProcess.freePort();
        int terminalServerPort = ServerProcess.freePort();
        primary = new ServerProcess(new File(dir, "a"), "127.0.0.1", sqtaPort, terminalServerPort, "clusterServers=127.0.0.1,127.0.0.2").start();
        secondary = new ServerProcess(new File(dir, "b"), "127.0.0.2", sqtaPort, terminalServerPort, "clusterServers=127.0.0.1,127.0.0.2").start();
        host = DeviceHost.start(new File(dir, "device"), "WVGA", "1.0", "CONF_PORT=" + ServerProcess.freePort(), "primaryServer=127.0.0.1",
                "terminalServerPort=" + terminalServerPort, "sqtaPort=" + sqtaPort, "terminalId=T1", "emulator=true", "enterprise=true",
                "failoverStrategy=" + strategy, "failoverServers=" + failoverServers);
        host.waitFor("Print all", WAIT);
    }

    @AfterEach
    void stop() throws Exception {
        host.quit();
        primary.stop();
        secondary.stop();
    }

    @Test
    void clusterListStoredAtSessionEndLetsTheAppCarryOnWithTheNextServer() throws Exception {
        start("SEQUENTIAL", "");
        host.swipe("2222");
        host.waitFor("Poster", WAIT);
        host.swipe("2222");
        host.waitFor("Print all", WAIT);
        waitUntil(new File(dir, "device/SafeQTerminal.property"), "failoverServers = 127.0.0.1,127.0.0.2");

        primary.stop();
        host.swipe("2222");
        AccountingJobsTest.tap(host, "OK");
        host.swipe("2222");
        host.waitFor("Poster", WAIT);
        secondary.waitFor("user bob logged in", WAIT);
    }

    @Test
    void withNoLiveServerTheSearchEndsInAnErrorAndALaterSearchFindsTheOneBack() throws Exception {
        start("PARALLEL_WITH_PREFERRED_NODE", "127.0.0.2");
        primary.stop();
        secondary.stop();
        new Thread(() -> host.swipe("2222")).start();
        host.waitFor("Searching for server...", WAIT);
        host.waitFor("Authentication failed.", WAIT);
        AccountingJobsTest.tap(host, "OK");

        secondary.start();
        host.swipe("2222");
        AccountingJobsTest.tap(host, "OK");
        host.swipe("2222");
        host.waitFor("Poster", WAIT);
    }

    static void waitUntil(File file, String text) throws Exception {
        long end = System.currentTimeMillis() + WAIT;
        while (!file.exists() || !new String(Files.readAllBytes(file.toPath()), "UTF-8").contains(text)) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException(file + " lacks " + text);
            }
            Thread.sleep(100);
        }
    }
}
