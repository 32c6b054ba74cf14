package stub.device;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jp.co.ricoh.dsdk.auth.external.ColorModeName;
import jp.co.ricoh.dsdk.auth.external.DetectionFaxReceiveEvent;
import jp.co.ricoh.dsdk.auth.external.DetectionFaxSendEvent;
import jp.co.ricoh.dsdk.auth.external.DuplexModeName;
import jp.co.ricoh.dsdk.auth.external.ExternalLoginContext;
import jp.co.ricoh.dsdk.panel.Component;
import jp.co.ricoh.dsdk.panel.Container;
import jp.co.ricoh.dsdk.panel.Label;

/** Billing codes, copy accounting with credit reservation, fax accounting: a device (not the emulator) with payment on. */
class AccountingJobsTest {
    static final long WAIT = 20000;
    @TempDir
    static File dir;
    static ServerProcess server;
    static DeviceHost host;

    @BeforeAll
    static void start() throws Exception {
        server = new ServerProcess(new File(dir, "server"), "127.0.0.1", ServerProcess.freePort(), ServerProcess.freePort(), "").start();
        host = DeviceHost.start(new File(dir, "device"), "WVGA", "1.0", "CONF_PORT=" + ServerProcess.freePort(), "primaryServer=127.0.0.1",
                "terminalServerPort=" + server.terminalServerPort, "sqtaPort=" + server.sqtaPort, "terminalId=T1", "emulator=false",
                "accountingEnabled=true", "paymentEnabled=true", "sessionSummaryEnabled=true", "currencyFormat=%s EUR");
        host.waitFor("Print all", WAIT);
    }

    @AfterAll
    static void stop() throws Exception {
        host.quit();
        server.stop();
    }

    @Test
    void billingCodeBrowsedSearchedAndSelectedStartsTheSession() throws Exception {
        host.swipe("1111");
        tap("100 - Sales");
        tap("<expand.jpg>");
        host.waitFor("110 - Sales Europe", WAIT);
        tap("<search.jpg>");
        host.type("Japan");
        tap("121 - Sales Japan");
        tap("<select.jpg>");
        host.waitFor("Quarterly report.pdf", WAIT);
        assertTrue(panel().contains("121 : Sales Japan"), panel());
        server.waitFor("billingCodes/select?startAt=&pageSize=&id=121", WAIT);
        logout("1111");
    }

    @Test
    void copyReservedIncreasedAndAccountedUpdatesTheCredit() throws Exception {
        loginWithCode("1111");
        String credit = panel().replaceAll("(?s).*Alice Archer \\| ([0-9.]+) EUR.*", "$1");
        DeviceHost.copier(4);
        server.waitFor("ReserveCopy", WAIT);
        // the reservation is in place once the app logs the transaction on the copy job
        FailoverJobsTest.waitUntil(new File(dir, "device/tmp/x_sret_stdout.log"), "Transaction ID set for copyAccountedJob");
        DeviceHost.detect("copy", "-", 20, "full_color"); // colour pages are priced apart: 0.50 each
        server.waitFor("IncreaseCopy", WAIT);
        DeviceHost.copier(0);
        assertTrue(accounted(2).contains("\"UserName\":\"alice\""));
        waitPanel("Alice Archer | " + new BigDecimal(credit).subtract(new BigDecimal("10.00")) + " EUR");
        host.swipe("1111");
        assertTrue(host.waitFor("Session summary", WAIT).contains("Copy jobs: 1 Pages: 20"));
        tap("OK");
        // a copy that ends in the idle state 2 is accounted as finished too
        host.waitFor("Print all", WAIT);
        loginWithCode("1111");
        File log = new File(dir, "device/tmp/x_sret_stdout.log");
        int transactions = count(log, "Transaction ID set for copyAccountedJob"), mark = server.output().length();
        DeviceHost.copier(4);
        ScanJobsTest.until(() -> "no reservation", () -> count(log, "Transaction ID set for copyAccountedJob") > transactions);
        DeviceHost.detect("copy", "-", 4, "full_color");
        ScanJobsTest.until(() -> "no increase", () -> since(mark).contains("IncreaseCopy"));
        DeviceHost.copier(2);
        ScanJobsTest.until(() -> "not accounted", () -> since(mark).contains("accounted "));
        String job = since(mark);
        assertTrue(job.contains("\"Status\":0,") && job.contains("\"UserName\":\"alice\""), job);
        DeviceHost.copier(0);
        logout("1111");
    }

    static int count(File log, String text) {
        try {
            return log.exists() ? new String(Files.readAllBytes(log.toPath()), "UTF-8").split(text, -1).length : 1;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String since(int mark) {
        try {
            return server.output().substring(mark);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    void refusedCopyReservationBlocksTheDeviceWithItsError() throws Exception {
        host.swipe("2222");
        host.waitFor("Poster", WAIT);
        DeviceHost.copier(4);
        host.waitFor("Insufficient credit.", WAIT);
        assertFalse(ExternalLoginContext.getCurrent().isRemain());
        tap("OK");
        DeviceHost.copier(0);
        logout("2222");
    }

    @Test
    void sentFaxIsAccountedToTheLoggedUser() throws Exception {
        loginWithCode("1111");
        DeviceHost.detect(new DetectionFaxSendEvent(DeviceHost.deviceUser(), 2, 1));
        String job = accounted(5);
        assertTrue(job.contains("\"UserName\":\"alice\"") && job.contains("\"FaxType\":2"), job);
        logout("1111");
    }

    @Test
    void receivedFaxIsAccountedToNobodyWhileSomeoneIsLoggedIn() throws Exception {
        loginWithCode("1111");
        DeviceHost.detect(new DetectionFaxReceiveEvent(DeviceHost.deviceUser(), 3, ColorModeName.CHARGE_BLACK, DuplexModeName.CHARGE_FACE_1, "A4", 0, 0));
        String job = accounted(6);
        assertTrue(job.contains("\"UserName\":\"\"") && job.contains("\"FaxType\":1"), job);
        logout("1111");
    }

    // ---- the person at the panel

    /** Logs in by card and picks the first top-level billing code. */
    static void loginWithCode(String card) throws Exception {
        host.swipe(card);
        tap("300 - Marketing");
        tap("<select.jpg>");
        host.waitFor("<print_all.jpg>", WAIT);
    }

    static void logout(String card) throws Exception {
        host.swipe(card);
        host.waitFor("Session summary", WAIT);
        tap("OK");
        host.waitFor("Print all", WAIT);
    }

    /** Presses the button whose line (or a line below it) shows text, waiting for it. */
    static void tap(String text) throws Exception {
        tap(host, text);
    }

    static void tap(DeviceHost host, String text) throws Exception {
        long end = System.currentTimeMillis() + WAIT;
        while (true) {
            int button = 0;
            for (String line : host.screen().split("\n")) {
                button = !line.startsWith("[") ? button : line.contains("(disabled)") ? 0 : Integer.parseInt(line.substring(1, line.indexOf(']')));
                if (button > 0 && line.contains(text) && host.press(button)) {
                    return;
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("no button \"" + text + "\":\n" + host.screen());
            }
            Thread.sleep(100);
        }
    }

    /** The labels of every window shown, the main screen's user line among them. */
    static String panel() {
        StringBuilder out = new StringBuilder();
        for (Object window : host.frame().getShownWindows()) {
            labels((Container) window, out);
        }
        return out.toString();
    }

    private static void labels(Container container, StringBuilder out) {
        for (Component c : container.getComponents()) {
            if (c instanceof Label && c.isVisible()) {
                out.append(((Label) c).getDisplayedText()).append('\n');
            } else if (c instanceof Container) {
                labels((Container) c, out);
            }
        }
    }

    static void waitPanel(String text) throws Exception {
        long end = System.currentTimeMillis() + WAIT;
        while (!panel().contains(text)) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("panel lacks \"" + text + "\":\n" + panel());
            }
            Thread.sleep(100);
        }
    }

    /** The last job of the type the server was given to account (waits for one). */
    static String accounted(int jobType) throws Exception {
        long end = System.currentTimeMillis() + WAIT;
        while (true) {
            String job = null;
            for (String line : server.output().split("\n")) {
                job = line.startsWith("accounted ") && line.contains("\"JobType\":" + jobType) ? line : job;
            }
            if (job != null || System.currentTimeMillis() > end) {
                return String.valueOf(job);
            }
            Thread.sleep(100);
        }
    }
}
