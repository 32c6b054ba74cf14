package stub.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import jp.co.ricoh.dsdk.auth.external.ColorModeName;
import jp.co.ricoh.dsdk.auth.external.DetectionPrinterEvent;
import jp.co.ricoh.dsdk.auth.external.DuplexModeName;

/** Print jobs, servlet print requests and the device status from the app's start on a device (not the emulator) with payment on. */
class PrintJobsTest {
    static final long WAIT = 20000;
    @TempDir
    static File dir;
    static ServerProcess server;
    static DeviceHost host;

    @BeforeAll
    static void start() throws Exception {
        start("ACCOUNTING_TIMEOUT=500", "paymentEnabled=true", "finishingOptionsEnabled=true", "checkDeviceStatus=true", "currencyFormat=%s EUR");
    }

    /** The server with the data below, the app on a device (not the emulator) configured by launcher arguments. */
    static void start(String... config) throws Exception {
        server = new ServerProcess(new File(dir, "server"), "127.0.0.1", ServerProcess.freePort(), ServerProcess.freePort(),
                "data=" + data().getPath().replace('\\', '/')).start();
        List<String> args = new ArrayList<String>(Arrays.asList("1.0", "CONF_PORT=" + ServerProcess.freePort(), "primaryServer=127.0.0.1",
                "terminalServerPort=" + server.terminalServerPort, "sqtaPort=" + server.sqtaPort, "terminalId=T1", "emulator=false",
                "accountingEnabled=true", "sessionSummaryEnabled=true", "printingApplicationLayout=WAITING_PRINTED_FAVORITE"));
        args.addAll(Arrays.asList(config));
        host = DeviceHost.start(new File(dir, "device"), "WVGA", args.toArray(new String[0]));
        host.waitFor("Print all", WAIT);
    }

    /** The stand-in's data with users of these tests (card = pin, credit 20) and their jobs (2 black pages each). */
    static File data() throws Exception {
        JSONObject data = (JSONObject) JSONValue.parse(new FileReader("../server/data.json"));
        String[][] users = {{"pat", "7777", "Job 1", "Job 2", "Job 3", "Job 4", "Job 5", "Job 6", "Old job"},
            {"tom", "7701", "Memo", "Invoice"}, {"rex", "7702", "Report A", "Report B", "Report C"}, {"dan", "7703", "Direct", "Offline", "Counted"},
            {"amy", "7704", "Flyer", "Card"}};
        for (int u = 0; u < users.length; u++) {
            String name = users[u][0], card = users[u][1];
            ((JSONArray) data.get("users")).add(JSONValue.parse("{\"username\":\"" + name + "\",\"name\":\"" + name + "\",\"card\":\"" + card
                    + "\",\"pin\":\"" + card + "\",\"credit\":20,\"entitlement\":true,\"rights\":[\"printBw\"],\"applications\":[\"printApplication\"]}"));
            for (int j = 2; j < users[u].length; j++) {
                String title = users[u][j];
                ((JSONArray) data.get("jobs")).add(JSONValue.parse("{\"Id\":" + (300 + 10 * u + j - 1) + ",\"Owner\":\"" + name + "\",\"Title\":\"" + title
                        + "\",\"Queue\":\"q\",\"Status\":" + (title.startsWith("Old") ? 2 : 1) + ",\"IsFavorite\":" + (title.equals("Job 2"))
                        + ",\"IsMultiLang\":" + title.equals("Direct") + ",\"CompatibleWithDevice\":true,\"AcceptTime\":\"2026-12-17T07:0" + j
                        + ":00\",\"FinishingOptions\":{\"Color\":1,\"Copies\":1,\"Side\":0,\"Stapling\":0,\"Punching\":0,\"Folding\":0,\"Binding\":0,"
                        + "\"PageRange\":{\"FirstPage\":0,\"LastPage\":0}},\"Detail\":{\"PagesBw\":2,\"PagesColor\":0,\"PaperSize\":\"A4\",\"Origin\":\"PC\",\"FileName\":\"f\"}}"));
            }
        }
        File file = new File(dir, "data.json");
        Files.write(file.toPath(), data.toJSONString().getBytes("UTF-8"));
        return file;
    }

    @AfterAll
    static void stop() throws Exception {
        host.quit();
        server.stop();
    }

    @AfterEach
    void backToLogin() throws Exception { // a ready printer and, after a failure, no session left for the next test
        printer("Ready");
        for (int i = 0; i < 3 && !host.screen().contains("User authentication"); i++) {
            host.swipe("7777");
            Thread.sleep(1500);
            host.press("OK");
        }
    }

    @Test
    void jobListShowsFoldersAndPages() throws Exception {
        login("7777", "Job 1");
        String first = host.screen();
        assertTrue(first.contains("Job 5") && !first.contains("Job 6"), first);
        tap("<arrow_down.jpg>");
        assertFalse(host.waitFor("Job 6", WAIT).contains("Job 1"));
        tap("Printed");
        assertFalse(host.waitFor("Old job", WAIT).contains("Job 6"));
        Thread.sleep(500); // the folder's list is drawn
        tap("Favorites");
        assertFalse(host.waitFor("Job 2", WAIT).contains("Job 3"));
        logout("7777");
    }

    @Test
    void jobInfoShowsDetailAndPreviewAndFinishingOptionsAreSaved() throws Exception {
        login("7777", "Job 4");
        int previews = server.output().split("LoadJobPreview").length;
        tap("Job 4");
        tap("<info.jpg>");
        String info = host.waitFor("<preview_", WAIT);
        assertTrue(info.contains("2 (black and white: 2, color: 0)") && info.contains("Simplex"), info);
        tap("<scan_options.jpg>");
        String options = host.waitFor("Stapling", WAIT);
        assertFalse(options.contains("Folding") || options.contains("Binding"), options);
        tap("Color", ">");
        tap("Sides", ">");
        tap("Copies", "+");
        tap("Page range", "-");
        tap("Stapling", ">");
        tap("OK");
        assertTrue(host.waitFor("Duplex", WAIT).contains("Color\n  Color"));
        host.waitFor("<preview_", WAIT);
        server.waitFor("SetFinishingOptions -> 200", WAIT);
        assertEquals(previews + 1, server.output().split("LoadJobPreview").length);
        tap("<arrow_down.jpg>");
        String saved = host.waitFor("Page range", WAIT);
        assertTrue(saved.contains("Copies\n  2") && saved.contains("1 - 1") && saved.contains("Top left"), saved);
        tap("OK");
        logout("7777");
    }

    @Test
    void deletedAndFavouredJobsChangeTheLists() throws Exception {
        login("7701", "Invoice");
        tap("Memo");
        tap("<trash.jpg>");
        server.waitFor("DeleteJobs -> 200", WAIT);
        tap("Invoice");
        tap("<star.jpg>");
        server.waitFor("ToggleFavorite -> 200", WAIT);
        assertFalse(host.waitFor("Invoice", WAIT).contains("Memo"));
        tap("Favorites");
        host.waitFor("Invoice", WAIT);
        logout("7701");
        login("7701", "Invoice");
        assertFalse(host.screen().contains("Memo"));
        logout("7701");
    }

    @Test
    @Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void releasedJobsArePrintedAndAccountedWithTheDetectedPages() throws Exception {
        host.servlet(DeviceHost.request("offline", "334", "Pending", "dan", "55500003")); // another user's job that never arrives
        login("7702", "Report A");
        tap("Report A");
        assertTrue(watchTap("<print_large.jpg>").contains("Printing Report A..."));
        String code = printedCode("Report A");
        assertTrue(DeviceHost.incomingJob(code));
        DeviceHost.detect(new DetectionPrinterEvent(code, 3, ColorModeName.CHARGE_BLACK, DuplexModeName.CHARGE_FACE_1, "A4", 0));
        String job = printed("Report A");
        assertTrue(job.contains("\"UserName\":\"rex\"") && job.contains("\"Sheets\":[{"), job);
        assertFalse(host.waitFor("Report B", WAIT).contains("Report A"));
        host.swipe("7702");
        assertTrue(host.waitFor("Session summary", WAIT).contains("Print jobs: 1 Pages: 3"), host.screen());
        tap("OK");
        login("7702", "Report B");
        tap("<print_all.jpg>");
        assertTrue(DeviceHost.incomingJob(printedCode("Report B")));
        assertTrue(DeviceHost.incomingJob(printedCode("Report C")));
        printed("Report C");
        host.waitFor("No jobs", WAIT);
        // the second session's print stopped and restarted that session's own auto-logout
        assertFalse(new String(Files.readAllBytes(new File(dir, "device/tmp/x_sret_stdout.log").toPath())).contains("was cleaned up"));
        logout("7702");
    }

    @Test
    void printAllTickedAtLoginReleasesEveryWaitingJob() throws Exception {
        tap("<checkbox.jpg>");
        host.swipe("7704");
        printedCode("Flyer");
        printedCode("Card");
        host.waitFor("No jobs", WAIT);
        printed("Card");
        logout("7704");
        assertTrue(host.screen().contains("<checkbox.jpg>"));
    }

    @Test
    void servletRequestsArePrintedAndAccounted() throws Exception {
        host.servlet(DeviceHost.request("direct", "331", "Direct", "dan"));
        assertTrue(DeviceHost.incomingJob(printedCode("Direct")));
        printed("Direct");
        host.servlet(DeviceHost.request("offline", "332", "Offline", "dan", "55500001"));
        printed(null);
        assertFalse(server.output().contains("\"JobTitle\":\"Offline\""));
        assertFalse(DeviceHost.incomingJob("55500009"));
        assertTrue(DeviceHost.incomingJob("55500001"));
        printed("Offline");
        host.servlet(DeviceHost.request("accounting", "333", "Counted", "dan", "55500002"));
        host.waitSent("ACC_PROCESSED", WAIT);
        assertTrue(DeviceHost.incomingJob("55500002"));
        assertTrue(printed("Counted").contains("\"UserName\":\"dan\""));
    }

    @Test
    void releaseIsStoppedByANotReadyPrinterThenByARefusedReservation() throws Exception {
        printer("NotReady");
        host.swipe("2222");
        host.waitFor("The device is not ready.", WAIT);
        tap("OK");
        tap("Poster");
        int before = server.output().length();
        tap("<print_large.jpg>");
        host.waitFor("The device is not ready. The jobs were not printed.", WAIT);
        tap("OK");
        assertFalse(server.output().substring(before).contains("ReservePrint"));
        printer("Ready");
        tap("Poster");
        tap("<print_large.jpg>");
        host.waitFor("Insufficient credit to print Poster.", WAIT);
        tap("OK");
        host.waitFor("Poster", WAIT);
        assertTrue(server.output().substring(before).contains("ReservePrint") && !server.output().contains("[Poster]"));
        logout("2222");
    }

    // ---- the person at the panel and the device

    static void login(String card, String job) throws Exception {
        host.swipe(card);
        host.waitFor(job, WAIT);
    }

    static void logout(String card) throws Exception {
        host.swipe(card);
        host.waitFor("Session summary", WAIT);
        tap("OK");
        host.waitFor("Print all", WAIT);
    }

    static void tap(String text) throws Exception {
        tap("", text);
    }

    /** Presses the first button below the line showing after whose line shows text, waiting for it to be shown and enabled. */
    static void tap(String after, String text) throws Exception {
        long end = System.currentTimeMillis() + WAIT;
        while (true) {
            boolean below = false;
            for (String line : host.screen().split("\n")) {
                below |= line.contains(after);
                if (below && line.startsWith("[") && line.contains(text) && !line.contains("(disabled)")
                        && host.press(Integer.parseInt(line.substring(1, line.indexOf(']'))))) {
                    return;
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("no button \"" + text + "\":\n" + host.screen());
            }
            Thread.sleep(100);
        }
    }

    /** Taps the button while watching the screens shown meanwhile (the panel's thread runs the print); returns them. */
    static String watchTap(String text) throws Exception {
        StringBuffer screens = new StringBuffer();
        Thread watcher = new Thread(() -> {
            for (String last = "", screen; !Thread.interrupted(); last = screen) {
                screen = host.screen();
                screens.append(screen.equals(last) ? "" : screen);
            }
        });
        watcher.start();
        tap(text);
        watcher.interrupt();
        watcher.join();
        return screens.toString();
    }

    /** The user code the server sent the job to the device with. */
    static String printedCode(String title) throws Exception {
        String out = server.waitFor("[" + title + "]", WAIT);
        return out.substring(out.indexOf("[" + title + "]")).split("user code ")[1].split("\\s")[0];
    }

    /** The printer's job table (polled each second): printing, then complete for longer than ACCOUNTING_TIMEOUT; returns what the server was given to account for the job. */
    static String printed(String title) throws Exception {
        DeviceHost.printer(6);
        Thread.sleep(1200);
        DeviceHost.printer(1);
        try {
            return title == null ? null : accounted(title);
        } finally {
            Thread.sleep(title == null ? 2500 : 0);
            DeviceHost.printer(0);
            Thread.sleep(1200);
        }
    }

    /** What the server was given to account for the job (waits for it). */
    static String accounted(String title) throws Exception {
        String out = server.waitFor("\"JobTitle\":\"" + title + "\"", WAIT);
        return out.substring(out.lastIndexOf("accounted ", out.indexOf("\"JobTitle\":\"" + title + "\""))).split("\n")[0];
    }

    /** The printer's state as the server monitors it (the stand-in takes it by PUT). */
    static void printer(String status) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.sqtaPort + "/ts/v1/deviceStatus/T1").openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"printerStatus\":\"" + status + "\"}").getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
    }

}
