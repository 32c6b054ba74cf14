package stub.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static stub.device.ScanJobsTest.pages;
import static stub.device.ScanJobsTest.scan;
import static stub.device.ScanJobsTest.server;
import static stub.device.ScanJobsTest.tap;
import static stub.device.ScanJobsTest.waitShown;

import java.io.File;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The WPS scan screens when the configuration enables WPS, on a small device (even pages of
 * a two-sided colour or grayscale PDF turned), uploading through FTP.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ScanWpsJobsTest {

    @TempDir
    static Path dir;

    @Test
    void wpsTemplatesDetailOptionsParametersHelpThenScanAndQuickScan() throws Exception {
        DeviceHost host = ScanJobsTest.start(dir, "push.wpsEnabled=true\nscanServerTypes=FTP", "CONF_PORT=" + ScanJobsTest.freePort(), "SMALL_DEVICE_IDS=M0A1");
        ScanJobsTest.login(host);
        waitShown(host, "Quick scan");
        tap(host, "More");
        waitShown(host, "No questions asked");
        tap(host, "scan_param_cancel", "Scan to folder", "Settings");
        tap(host, "Color", 1);
        assertTrue(waitShown(host, "Grayscale").contains("Multi PDF"));
        tap(host, "Help");
        waitShown(host, "Stores the scan in a project folder");
        tap(host, "Scan to folder", "browseFolder", "Archive", "2026");
        waitShown(host, "/Archive/2026");
        tap(host, "select.jpg");
        waitShown(host, "Archive/2026");
        File pdf = scan(host, dir, ".pdf", "button_scan.jpg");
        assertEquals("3 0 180 0", pages(pdf));
        Properties meta = ScanJobsTest.metadata(pdf);
        assertEquals("T1 Archive/2026", meta.getProperty("DSdeviceID") + " " + meta.getProperty("folder"));
        assertFalse(server().substring(ScanJobsTest.scanMark).contains("WebDAV stored"));
        ScanJobsTest.awaitAccounting();
        assertEquals("3 0 0 0", pages(scan(host, dir, ".pdf", "OK", "scan_param_cancel", "Scan to my home")));
        tap(host, "OK");
        ScanJobsTest.logout(host);
    }

    @AfterAll
    static void stop() throws Exception {
        ScanJobsTest.server.stop();
    }
}
