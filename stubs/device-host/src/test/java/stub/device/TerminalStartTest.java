package stub.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jp.co.ricoh.dsdk.auth.external.ExternalAuthManager;
import stub.server.ServerStub;

/** The terminal app started on the device stand-in against the server stand-in. */
class TerminalStartTest {
    static final long WAIT = 20000;
    static File settings;
    static Properties pushed = new Properties();

    @TempDir
    Path home;
    int confPort;
    DeviceHost host;

    @BeforeAll
    static void startServer(@TempDir Path dir) throws Exception {
        Properties p = new Properties();
        InputStream in = new FileInputStream("../server/server.properties");
        p.load(in);
        in.close();
        int web = freePort();
        p.setProperty("sqtaPort", "" + web);
        p.setProperty("webDavPort", "" + web);
        p.setProperty("terminalServerPort", "" + freePort());
        p.setProperty("ftpPort", "" + freePort());
        p.setProperty("keystore", dir.resolve("stub.p12").toString());
        p.setProperty("scanFolder", dir.resolve("scans").toString());
        p.setProperty("data", new File("../server/data.json").getAbsolutePath());
        settings = dir.resolve("server.properties").toFile();
        OutputStream out = new FileOutputStream(settings);
        p.store(out, null);
        out.close();
        ServerStub.main(new String[] {settings.getPath()});
        pushed.setProperty("primaryServer", "127.0.0.1");
        pushed.setProperty("terminalServerPort", p.getProperty("terminalServerPort"));
        pushed.setProperty("sqtaPort", "" + web);
        pushed.setProperty("sqtaSecured", "false");
        for (String key : p.stringPropertyNames()) {
            if (key.startsWith("push.")) {
                pushed.setProperty(key.substring(5), p.getProperty(key));
            }
        }
    }

    static int freePort() throws Exception {
        ServerSocket s = new ServerSocket(0);
        s.close();
        return s.getLocalPort();
    }

    DeviceHost start(String panel) throws Exception {
        confPort = confPort == 0 ? freePort() : confPort;
        host = DeviceHost.start(home.toFile(), panel, "1.0", "CONF_PORT=" + confPort);
        return host;
    }

    /** What the device holds after a configuration push: the stored file. */
    void storeConfiguration() throws Exception {
        OutputStream out = new FileOutputStream(home.resolve("SafeQTerminal.property").toFile());
        pushed.store(out, null);
        out.close();
    }

    @AfterEach
    void quit() throws Exception {
        if (host != null) {
            host.quit();
        }
    }

    @Test
    void startWithoutConfigurationWaitsForServer() throws Exception {
        start("WVGA").waitFor("Waiting for server", WAIT);
        host.servlet("IS_XLET_READY");
        assertEquals("XLET_NOT_READY", host.waitSent("XLET_", WAIT));
    }

    @Test
    void pushedConfigurationIsStoredAndRestartFindsServer() throws Exception {
        start("UWVGA").waitFor("Waiting for server", WAIT);
        ServerStub.main(new String[] {"push", "127.0.0.1", "" + confPort, settings.getPath()});
        assertEquals("XLET_READY", host.waitSent("XLET_", WAIT));
        host.waitFor("User authentication", WAIT);
        String stored = new String(Files.readAllBytes(home.resolve("SafeQTerminal.property")), "UTF-8");
        assertTrue(stored.contains("terminalServerPort = " + pushed.getProperty("terminalServerPort")), stored);
        host.quit();

        start("UWVGA").waitFor("User authentication", WAIT);
        // the facades are built from the stored file: emulator=true registers no device login module
        assertTrue(ExternalAuthManager.getExternalLoginModules((byte) 0).isEmpty());
        // the session needs the terminal server: its port comes from the stored file
        host.swipe("2222");
        host.waitFor("Poster", WAIT);
    }

    @Test
    void servletConfigurationMarksAppReady() throws Exception {
        start("WVGA").waitFor("Waiting for server", WAIT);
        // the servlet sends the server's values only; the device keeps its own
        List<String> config = new ArrayList<String>();
        for (String key : pushed.stringPropertyNames()) {
            config.add(key + "=" + pushed.getProperty(key));
        }
        host.servlet(config.toArray(new String[0]));
        assertEquals("XLET_READY", host.waitSent("XLET_", WAIT));
        host.waitFor("User authentication", WAIT);
        assertTrue(home.resolve("SafeQTerminal.property").toFile().exists());
        host.clearSent();
        host.servlet("CONFIG");
        String answer = DeviceHost.text(host.waitSent("[", WAIT));
        assertTrue(answer.contains("terminalSn=SQRT") && answer.contains("rootScanFolder="), answer);
        DeviceHost quitted = host;
        host = null;
        quitted.quit(); // releases everything: the root scan folder is still known
    }

    @Test
    void servletMessagesAnswer() throws Exception {
        storeConfiguration();
        start("WVGA").waitFor("User authentication", WAIT);
        host.clearSent();
        host.servlet("IS_XLET_READY");
        assertEquals("XLET_READY", host.waitSent("XLET_", WAIT));
        File log = new File(home.toFile(), "tmp/x_sret_stdout.log");
        for (long end = System.currentTimeMillis() + WAIT; !log.exists() && System.currentTimeMillis() < end;) {
            Thread.sleep(100); // the logger writes its file in the background
        }
        host.servlet("LOGS");
        assertEquals("LOGS " + log.getAbsolutePath(), host.waitSent("LOGS", WAIT));
        host.servlet("CONFIG");
        String config = DeviceHost.text(host.waitSent("[", WAIT));
        assertTrue(config.contains("terminalId=T1") && config.contains("terminalSn=SQRT"), config);
        host.servlet("DELETE_LOGS");
        assertFalse(log.exists() && new String(Files.readAllBytes(log.toPath())).contains("Init XLET - start"));
    }

    @Test
    void suspendEndsSessionResumeAndQuit() throws Exception {
        storeConfiguration();
        start("WVGA").waitFor("User authentication", WAIT);
        host.swipe("2222");
        host.waitFor("Poster", WAIT);
        host.suspend();
        host.waitFor("User authentication", WAIT);
        host.resume();
        assertTrue(host.context().isPausedNotified());
        host.clearSent();
        DeviceHost quitted = host;
        host = null;
        quitted.quit();
        assertEquals("XLET_NOT_READY", quitted.waitSent("XLET_", WAIT));
        for (long end = System.currentTimeMillis() + WAIT; ; Thread.sleep(200)) { // the configuration port is free again
            try (ServerSocket socket = new ServerSocket(confPort)) {
                break;
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
    }
}
