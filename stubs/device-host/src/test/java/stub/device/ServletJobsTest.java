package stub.device;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.bridalio.safeq.terminal.accounting.sret.StartAccountingRequest;

/**
 * What the app tells the servlet of a session (single sign-on Properties at login,
 * AUTH_LOGOUT at logout) and its answer to a start-accounting request (ACC_PROCESSED), on a
 * device (not the emulator, which skips single sign-on).
 */
class ServletJobsTest {
    static final long WAIT = 20000;
    @TempDir
    static File dir;
    static ServerProcess server;
    static DeviceHost host;

    @BeforeAll
    static void start() throws Exception {
        server = new ServerProcess(new File(dir, "server"), "127.0.0.1", ServerProcess.freePort(), ServerProcess.freePort(), "").start();
        host = LoginJobsTest.startDevice(new File(dir, "device"), server, "emulator=false");
        host.waitFor(LoginJobsTest.LOGIN_SCREEN, WAIT);
    }

    @AfterEach
    void backToLoginScreen() throws Exception {
        LoginJobsTest.backToLoginScreen(host, LoginJobsTest.LOGIN_SCREEN);
    }

    @AfterAll
    static void stop() throws Exception {
        host.quit();
        server.stop();
    }

    @Test
    @Timeout(60)
    void loginSendsTheUserToTheServletForSingleSignOn() throws Exception {
        host.clearSent();
        host.swipe("2222");
        Properties user = (Properties) host.waitSent("{", WAIT);
        assertEquals("bob", user.getProperty("USER_ID"));
        assertEquals("Bob Baker", user.getProperty("DISPLAY_NAME"));
        host.waitFor("Poster", WAIT);
        LoginJobsTest.logoutByKey(host);
    }

    @Test
    @Timeout(60)
    void logoutSendsAuthLogout() throws Exception {
        host.swipe("2222");
        host.waitFor("Poster", WAIT);
        host.clearSent();
        LoginJobsTest.logoutByKey(host);
        assertEquals("AUTH_LOGOUT", host.waitSent("AUTH_", WAIT));
    }

    /** The servlet is answered even when a request cannot be prepared. */
    @Test
    @Timeout(60)
    void startAccountingRequestIsAnsweredWithAccProcessed() throws Exception {
        host.clearSent();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(new StartAccountingRequest[] {null});
        host.servlet(bytes.toByteArray());
        assertEquals("ACC_PROCESSED", host.waitSent("ACC_", WAIT));
    }
}
