package stub.device;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static stub.device.LoginJobsTest.WAIT;
import static stub.device.LoginJobsTest.enter;
import static stub.device.LoginJobsTest.tap;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jp.co.ricoh.dsdk.auth.external.ExternalLoginContext;

/**
 * Name and password login, choosing the method, and the auto-logout on the emulator: the server's terminal offers CARD_OR_USERNAME_PASSWORD
 * and gives 5 seconds to authenticate and to stay idle in a session.
 */
class NamePasswordLoginJobsTest {
    static final String LOGIN_SCREEN = "<user_pass.jpg>";
    @TempDir
    static File dir;
    static ServerProcess server;
    static DeviceHost host;

    @BeforeAll
    static void start() throws Exception {
        String data = new String(Files.readAllBytes(new File("../server/data.json").toPath()), StandardCharsets.UTF_8)
                .replace("\"CARD_OR_PIN\"", "\"CARD_OR_USERNAME_PASSWORD\"")
                .replaceAll("\"(authentication|logout)Timeout\": *\\d+", "\"$1Timeout\": 5");
        File file = new File(dir, "data.json");
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        server = new ServerProcess(new File(dir, "server"), "127.0.0.1", ServerProcess.freePort(), ServerProcess.freePort(),
                "data=" + file.getAbsolutePath().replace('\\', '/')).start();
        host = LoginJobsTest.startDevice(new File(dir, "device"), server, "emulator=true");
        host.waitFor(LOGIN_SCREEN, WAIT);
    }

    @AfterEach
    void backToLoginScreen() throws Exception {
        LoginJobsTest.backToLoginScreen(host, LOGIN_SCREEN);
    }

    @AfterAll
    static void stop() throws Exception {
        host.quit();
        server.stop();
    }

    @Test
    void nameAndPasswordLoginChosenOnTheSelectScreen() throws Exception {
        tap(host, LOGIN_SCREEN);
        enter(host, "bob");
        enter(host, "bob1");
        host.waitFor("Poster", WAIT);
        assertNull(ExternalLoginContext.getCurrent());
        assertTrue(host.pressBelow("<logout.jpg>"));
        tap(host, "OK");
        host.waitFor(LOGIN_SCREEN, WAIT);
    }

    @Test
    void wrongPasswordShowsTheServersFailureAndTheLoginScreenStays() throws Exception {
        tap(host, LOGIN_SCREEN);
        enter(host, "bob");
        enter(host, "guess");
        host.waitFor("Invalid credentials.", WAIT);
        tap(host, "OK");
        host.waitFor(LOGIN_SCREEN, WAIT);
    }

    @Test
    void idleSessionIsLoggedOutAfterTheLogoutTimeout() throws Exception {
        host.swipe("2222");
        host.waitFor("Poster", WAIT);
        host.waitFor("Session summary", WAIT);
        tap(host, "OK");
        host.waitFor(LOGIN_SCREEN, WAIT);
    }

    @Test
    void unfinishedCardAssignmentIsCancelledAfterTheAuthenticationTimeout() throws Exception {
        host.swipe("7101");
        host.waitFor("<activation_cac.jpg>", WAIT);
        host.waitFor(LOGIN_SCREEN, WAIT);
    }
}
