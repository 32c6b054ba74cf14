package stub.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static stub.device.PrintJobsTest.*;

import java.io.File;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Print answers 1 (device not ready) and 2 (insufficient balance) on a device that neither checks its status nor reserves credit, with job titles rendered by the server (multi-language). */
class PrintBranchesTest {
    @TempDir
    static File dir;

    @BeforeAll
    static void start() throws Exception {
        PrintJobsTest.dir = dir;
        PrintJobsTest.start("paymentEnabled=false", "checkDeviceStatus=false", "multiLanguageSupportEnabled=true");
    }

    @AfterAll
    static void stop() throws Exception {
        PrintJobsTest.stop();
    }

    @AfterEach
    void backToLogin() throws Exception {
        new PrintJobsTest().backToLogin();
    }

    @Test
    void printerNotReadyAtPrintLeavesTheMultiLanguageJobWaiting() throws Exception {
        printer("NotReady");
        login("7703", "<job_title_331_6.jpg>");
        tap("<job_title_331_6.jpg>");
        tap("<info.jpg>");
        assertTrue(host.waitFor("<preview_", WAIT).contains("<job_title_331_6.jpg>"));
        assertEquals(2, server.output().split("RenderString").length);
        tap("OK");
        tap("<print_large.jpg>");
        host.waitFor("The device is not ready. The jobs were not printed.", WAIT);
        tap("OK");
        host.waitFor("<job_title_331_6.jpg>", WAIT);
        assertFalse(server.output().contains("[Direct]"));
        logout("7703");
    }

    @Test
    void creditShortAtPrintPrintsNothing() throws Exception {
        login("2222", "Poster");
        tap("Poster");
        tap("<print_large.jpg>");
        host.waitFor("Insufficient credit to print the job.", WAIT);
        tap("OK");
        host.waitFor("Poster", WAIT);
        assertFalse(server.output().contains("[Poster]"));
        logout("2222");
    }
}
