package stub.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jp.co.ricoh.dsdk.auth.external.ExternalLoginContext;
import jp.co.ricoh.dsdk.panel.LED;
import jp.co.ricoh.dsdk.system.LockMachineState;

/**
 * Card, PIN and PUK login, card assignment, the main menu, logout and the
 * device locks, on a device (not the emulator) with payment and session summary on; the server's
 * terminal offers CARD_OR_PIN and assigns unknown cards (CARD_REGISTRATION_BOTH).
 */
class LoginJobsTest {
    static final long WAIT = 20000;
    static final String LOGIN_SCREEN = "<PIN_authentication.jpg>";
    @TempDir
    static File dir;
    static ServerProcess server;
    static DeviceHost host;

    @BeforeAll
    static void start() throws Exception {
        server = new ServerProcess(new File(dir, "server"), "127.0.0.1", ServerProcess.freePort(), ServerProcess.freePort(), "").start();
        host = startDevice(new File(dir, "device"), server, "emulator=false");
        host.waitFor(LOGIN_SCREEN, WAIT);
    }

    static DeviceHost startDevice(File home, ServerProcess server, String emulator) throws Exception {
        return DeviceHost.start(home, "WVGA", "1.0", "CONF_PORT=" + ServerProcess.freePort(), "primaryServer=127.0.0.1",
                "terminalServerPort=" + server.terminalServerPort, "sqtaPort=" + server.sqtaPort, "terminalId=T1", emulator,
                "accountingEnabled=true", "paymentEnabled=true", "sessionSummaryEnabled=true", "currencyFormat=%s EUR");
    }

    /** Each job starts at the login screen: a test that failed midway is logged out. */
    @AfterEach
    void backToLoginScreen() throws Exception {
        backToLoginScreen(host, LOGIN_SCREEN);
    }

    static void backToLoginScreen(DeviceHost host, String loginScreen) throws Exception {
        if (!host.screen().contains(loginScreen)) {
            host.press("OK");
            logoutByKey(host, loginScreen);
        }
    }

    @AfterAll
    static void stop() throws Exception {
        host.quit();
        server.stop();
    }

    @Test
    void cardLoginUnlocksTheDeviceForTheUser() throws Exception {
        host.swipe("2222");
        host.waitFor("Poster", WAIT);
        assertTrue(ExternalLoginContext.getCurrent().isLogin());
        logoutByKey(host);
        assertNull(ExternalLoginContext.getCurrent());
    }

    @Test
    void pinLoginWithSoftKeys() throws Exception {
        tap(host, LOGIN_SCREEN);
        enter(host, "5678");
        host.waitFor("Poster", WAIT);
        logoutByKey(host);
    }

    @Test
    void pinLoginWithHardKeys() throws Exception {
        tap(host, LOGIN_SCREEN);
        host.waitFor("PIN", WAIT);
        keys("5678");
        host.key("submit");
        host.waitFor("Poster", WAIT);
        logoutByKey(host);
    }

    @Test
    void unknownCardIsAssignedByPukTypedOnHardKeys() throws Exception {
        host.swipe("7001");
        tap(host, "<activation_cac.jpg>");
        host.waitFor("PUK", WAIT);
        keys("55556666");
        host.key("submit");
        waitPanel(host, "Carol Cole");
        assertTrue(server.output().contains("card 7001 assigned to carol"));
        logoutByKey(host);
    }

    @Test
    void unknownCardIsAssignedByNameAndPassword() throws Exception {
        host.swipe("7002");
        tap(host, "<activation_cac.jpg>");
        tap(host, "Cancel");
        tap(host, "<activation_user_pass.jpg>");
        enter(host, "carol");
        enter(host, "carol1");
        waitPanel(host, "Carol Cole");
        logoutByKey(host);
        host.swipe("7002");
        waitPanel(host, "Carol Cole");
        logoutByKey(host);
    }

    @Test
    void swipeDuringCardAssignmentCancelsIt() throws Exception {
        host.swipe("7003");
        host.waitFor("<activation_cac.jpg>", WAIT);
        host.swipe("7003");
        host.waitFor(LOGIN_SCREEN, WAIT);
    }

    @Test
    void mainMenuShowsNameCreditAndApplications() throws Exception {
        host.swipe("2222");
        host.waitFor("Poster", WAIT);
        String panel = panel(host);
        assertTrue(panel.contains("Bob Baker | 0.30 EUR") && panel.contains("Print") && panel.contains("Scan"), panel);
        logoutByKey(host);
    }

    @Test
    void logoutByButtonShowsTheSessionSummary() throws Exception {
        host.swipe("2222");
        host.waitFor("Poster", WAIT);
        assertTrue(host.pressBelow("<logout.jpg>"));
        assertTrue(host.waitFor("Session summary", WAIT).contains("Total: 0.00 EUR"));
        tap(host, "OK");
        host.waitFor(LOGIN_SCREEN, WAIT);
        assertTrue(server.output().contains("GET /et/v1/T1/auth/logout"));
    }

    @Test
    void logoutBySwipingTheCardAgain() throws Exception {
        host.swipe("2222");
        host.waitFor("Poster", WAIT);
        host.swipe("2222");
        host.waitFor("Session summary", WAIT);
        tap(host, "OK");
        host.waitFor(LOGIN_SCREEN, WAIT);
    }

    @Test
    void sessionLocksHardKeysAndLightsTheLedForASelectedJob() throws Exception {
        LockMachineState locks = LockMachineState.getInstance();
        host.swipe("2222");
        tap(host, "Poster");
        host.waitFor("LED: GRN_ON", WAIT);
        assertTrue(locks.isIntShiftLocked() && locks.isPowerOffLocked() && locks.isPanelOffLocked());
        logoutByKey(host);
        assertEquals(LED.Operation.OFF, LED.getCurrentOperation());
        assertFalse(locks.isIntShiftLocked() || locks.isPowerOffLocked() || locks.isPanelOffLocked());
    }

    @Test
    void wrongPinShowsTheServersFailureAndTheLoginScreenStays() throws Exception {
        tap(host, LOGIN_SCREEN);
        host.waitFor("PIN", WAIT);
        keys("0000");
        host.key("submit");
        host.waitFor("Invalid credentials.", WAIT);
        tap(host, "OK");
        host.waitFor(LOGIN_SCREEN, WAIT);
        assertNull(ExternalLoginContext.getCurrent());
    }

    // ---- the person at the panel

    static void keys(String digits) {
        for (char c : digits.toCharArray()) {
            host.key(String.valueOf(c));
        }
    }

    static void logoutByKey(DeviceHost host) throws Exception {
        logoutByKey(host, LOGIN_SCREEN);
    }

    static void logoutByKey(DeviceHost host, String loginScreen) throws Exception {
        host.key("logout");
        long end = System.currentTimeMillis() + WAIT;
        while (!host.screen().contains(loginScreen)) {
            if (host.screen().contains("Session summary")) {
                host.press("OK");
            }
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("no login screen after logout:\n" + host.screen());
            }
            Thread.sleep(100);
        }
    }

    /** Presses the button whose line shows text, waiting for it. */
    static void tap(DeviceHost host, String text) throws Exception {
        long end = System.currentTimeMillis() + WAIT;
        while (!host.press(text)) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("no button \"" + text + "\":\n" + host.screen());
            }
            Thread.sleep(100);
        }
    }

    /** Types text on the soft keyboard of the first empty input field (a button showing nothing) of the screen. */
    static void enter(DeviceHost host, String text) throws Exception {
        long end = System.currentTimeMillis() + WAIT;
        while (true) {
            for (String line : host.screen().split("\n")) {
                if (line.matches("\\[\\d+\\]\\s*") && host.press(Integer.parseInt(line.substring(1, line.indexOf(']'))))) {
                    host.type(text);
                    return;
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("no empty input field:\n" + host.screen());
            }
            Thread.sleep(100);
        }
    }

    /** Every window shown, the main screen's user line and menu under the sub screen among them. */
    static String panel(DeviceHost host) {
        return host.screen() + host.below();
    }

    static void waitPanel(DeviceHost host, String text) throws Exception {
        long end = System.currentTimeMillis() + WAIT;
        while (!panel(host).contains(text)) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("panel lacks \"" + text + "\":\n" + panel(host));
            }
            Thread.sleep(100);
        }
    }
}
