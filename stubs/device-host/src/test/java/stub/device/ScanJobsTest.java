package stub.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.ServerSocket;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import jp.co.ricoh.dsdk.panel.Button;
import jp.co.ricoh.dsdk.panel.Container;
import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.Label;
import jp.co.ricoh.dsdk.panel.LabelArea;
import jp.co.ricoh.dsdk.panel.Window;
import stub.server.ServerStub;

/**
 * Scan to a workflow from the app's start, after a card login, against the stand-in server
 * (WebDAV upload, payment on, PDF rotation on); the scanner's originals are three images.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ScanJobsTest {
    static final long WAIT = 20000;

    @TempDir
    static Path dir;
    static DeviceHost host;
    /** Where the server's output stood when the current test's scan started; -1 without a scan. */
    static int scanMark = -1;
    static ServerProcess server;

    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    @BeforeAll
    static void start() throws Exception {
        host = start(dir, "push.wpsEnabled=false\npush.pdfRotation=true", "CONF_PORT=" + freePort());
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    /** Server stand-in (bob's credit raised), three originals, the app started and configured by a push. */
    static DeviceHost start(Path dir, String extra, String... args) throws Exception {
        Files.writeString(dir.resolve("data.json"), Files.readString(Path.of("../server/data.json")).replace("\"credit\": 0.30", "\"credit\": 30.00"));
        server = new ServerProcess(dir.toFile(), "127.0.0.1", freePort(), freePort(), "data=data.json\nclusterServers=127.0.0.1\npush.terminalId=T1\npush.failoverStrategy="
                + "SEQUENTIAL\npush.failoverServers=127.0.0.1\npush.emulator=true\npush.accountingEnabled=true\npush.paymentEnabled=true"
                + "\npush.sessionSummaryEnabled=false\npush.checkDeviceStatus=false\n" + extra).start();
        File originals = dir.resolve("originals").toFile();
        originals.mkdirs();
        for (int i = 1; i <= 3; i++) {
            BufferedImage page = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
            page.getGraphics().fillRect(0, 0, 600, 100 * i);
            ImageIO.write(page, "png", new File(originals, "page" + i + ".png"));
        }
        DeviceHost.scanFolder(originals);
        List<String> launcher = new ArrayList<String>(List.of("1.0"));
        launcher.addAll(List.of(args));
        DeviceHost host = DeviceHost.start(dir.resolve("home").toFile(), "WVGA", launcher.toArray(new String[0]));
        Thread.sleep(1000);
        ServerStub.main(new String[] {"push", "127.0.0.1", args[0].substring(10), dir.resolve("server.properties").toString()});
        host.waitFor("User authentication", WAIT);
        return host;
    }

    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    @BeforeEach
    void login() throws Exception {
        login(host);
    }

    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    @AfterEach
    void logout() throws Exception {
        logout(host);
    }

    static void login(DeviceHost host) throws Exception {
        host.swipe("2222");
        waitShown(host, "Bob Baker");
        tap(host, "Scan");
        waitShown(host, "Scan to my home");
    }

    static void logout(DeviceHost host) throws Exception {
        awaitAccounting();
        host.key("logout");
        host.waitFor("User authentication", WAIT);
    }

    @Test
    void scanToWorkflowWithParametersAndOptionsUploadsRotatedPdfAndAccounts() throws Exception {
        tap(host, "Scan to folder", "scan_options.jpg");
        tap(host, "Color", 1);
        assertTrue(waitShown(host, "Grayscale").contains("Multi PDF"));
        tap(host, "arrow_left.jpg", "workflow_parameters.jpg", "browseFolder", "Projects", "Beta");
        waitShown(host, "/Projects/Beta");
        tap(host, "folderUp.jpg", "Alpha");
        waitShown(host, "/Projects/Alpha");
        tap(host, "select.jpg", "selectList", "Best", "select.jpg");
        waitShown(host, "Best");
        tap(host, "Text recognition");
        waitShown(host, "Yes");
        tap(host, "Copies to keep");
        host.type("2");
        File pdf = scan(host, dir, ".pdf", "button_scan.jpg");
        assertEquals("3 270 270 270", pages(pdf));
        Properties meta = metadata(pdf);
        assertEquals("Projects/Alpha|best|true|2|2", meta.getProperty("folder") + "|" + meta.getProperty("quality") + "|"
                + meta.getProperty("ocr") + "|" + meta.getProperty("copies") + "|" + meta.getProperty("DStemplateID"));
        int mark = scanMark;
        awaitAccounting();
        String server = server().substring(mark);
        assertTrue(server.contains("ReserveScan -> 200") && server.contains("\"Status\":0,\"Stapling\":0,\"JobType\":3,\"UserName\":\"bob\""), server);
        tap(host, "OK");
    }

    @Test
    void blackAndWhiteScanBecomesUnrotatedMultipageTiff() throws Exception {
        tap(host, "Scan to folder", "workflow_parameters.jpg", "browseFolder", "Archive", "2026", "select.jpg");
        waitShown(host, "Archive/2026");
        try (ImageInputStream in = ImageIO.createImageInputStream(scan(host, dir, ".tiff", "button_scan.jpg"))) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
            reader.setInput(in);
            assertEquals(3, reader.getNumImages(true));
            assertEquals("600x800", reader.getWidth(2) + "x" + reader.getHeight(2));
            assertEquals(BufferedImage.TYPE_BYTE_BINARY, reader.read(0).getType());
        }
        tap(host, "OK");
    }

    @Test
    void serverValidationErrorIsShownForTheParameterAndNothingIsScanned() throws Exception {
        tap(host, "Scan to e-mail", "workflow_parameters.jpg", "Recipient");
        host.type("nobody");
        List<File> before = files(dir, "");
        tap(host, "button_scan.jpg");
        waitShown(host, "recipient must be an e-mail address.");
        tap(host, "OK");
        assertTrue(waitShown(host, "Recipient").contains("nobody"));
        assertEquals(before, files(dir, ""));
    }

    @Test
    void failedUploadIsReportedAndAccountedAsError() throws Exception {
        Path user = Files.createDirectories(dir.resolve("scans/bob")), kept = dir.resolve("kept");
        Files.move(user, kept);
        Files.createFile(user);
        try {
            int mark = scanMark = server().length();
            tap(host, "Scan to my home", "button_scan.jpg");
            waitShown(host, "Unable to send the scanned documents.");
            awaitAccounting();
            assertTrue(server().substring(mark).contains("\"Status\":1,\"Stapling\":0,\"JobType\":3"), server());
            tap(host, "OK");
        } finally {
            Files.delete(user);
            Files.move(kept, user);
        }
    }

    // ---- the person at the panel, and what the server stored

    /** Waits until the scan's accounting has ended (the job accounted, the user's balance read again). */
    static void awaitAccounting() throws InterruptedException {
        int mark = scanMark;
        until(() -> "no accounting: " + server(), () -> mark < 0 || server().substring(mark).matches("(?s).*accounted .*GetUserBalance.*"));
        Thread.sleep(300);
        scanMark = -1;
    }

    static void until(Supplier<String> failure, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + WAIT; !done.getAsBoolean(); Thread.sleep(100)) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException(failure.get());
            }
        }
    }

    static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    static String server() {
        try {
            return server.output();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The items of the shown windows, top window first: each button then its text and icons, label texts. */
    static List<List<Object>> shown(DeviceHost host) {
        List<List<Object>> windows = new ArrayList<List<Object>>();
        for (Object w : host.frame().getShownWindows()) {
            windows.add(0, flatten((Window) w, (Window) w, new ArrayList<Object>()));
        }
        return windows;
    }

    static List<Object> flatten(Window window, Container container, List<Object> items) {
        for (jp.co.ricoh.dsdk.panel.Component c : container.getComponents()) {
            if (c instanceof Button && c.isVisible()) {
                String text = ((Button) c).getDisplayedText();
                for (ImageIcon i : window.getIcons()) {
                    boolean in = i.getX() >= c.getX() && i.getX() < c.getX() + c.getWidth() && i.getY() >= c.getY() && i.getY() < c.getY() + c.getHeight();
                    text += i.isVisible() && in ? " <" + i.getSource() + ">" : "";
                }
                items.addAll(List.of(c, text));
            } else if ((c instanceof Label || c instanceof LabelArea) && c.isVisible()) {
                items.add(String.valueOf(c instanceof Label ? ((Label) c).getDisplayedText() : ((LabelArea) c).getDisplayedText()));
            } else if (c instanceof Container && c.isVisible()) {
                flatten(window, (Container) c, items);
            }
        }
        return items;
    }

    static String waitShown(DeviceHost host, String text) throws InterruptedException {
        until(() -> "no " + text + " in " + shown(host), () -> shown(host).toString().contains(text));
        return shown(host).toString();
    }

    static void tap(DeviceHost host, String... texts) throws InterruptedException {
        for (String text : texts) {
            tap(host, text, 0);
        }
    }

    /** Presses in the topmost window showing text its item's button (that before it), or the after-th button after it. */
    static void tap(DeviceHost host, String text, int after) throws InterruptedException {
        until(() -> "no button " + text + " in " + shown(host), () -> {
            for (List<Object> items : shown(host)) {
                Button last = null;
                for (int i = 0; i < items.size(); i++) {
                    last = items.get(i) instanceof Button ? (Button) items.get(i) : last;
                    if (String.valueOf(items.get(i)).contains(text) && !(items.get(i) instanceof Button)) {
                        for (int j = i + 1, n = after; n > 0 && j < items.size(); j++) {
                            last = items.get(j) instanceof Button && --n == 0 ? (Button) items.get(j) : last;
                        }
                        return last != null && last.fireActionPerformed();
                    }
                }
            }
            return false;
        });
        Thread.sleep(150);
    }

    static List<File> files(Path dir, String suffix) throws IOException {
        List<File> files = new ArrayList<File>();
        if (Files.isDirectory(dir.resolve("scans"))) {
            Files.walk(dir.resolve("scans")).filter(p -> p.toString().endsWith(suffix) && Files.isRegularFile(p)).forEach(p -> files.add(p.toFile()));
        }
        return files;
    }

    /** Taps (the last starts the scan), waits for the upload and returns the one file of the type uploaded. */
    static File scan(DeviceHost host, Path dir, String type, String... taps) throws Exception {
        List<File> after = files(dir, type), before = new ArrayList<File>(after);
        scanMark = server().length();
        tap(host, taps);
        waitShown(host, "The documents were sent.");
        after = files(dir, type);
        after.removeAll(before);
        assertEquals(1, after.size(), "uploaded: " + after);
        return after.get(0);
    }

    /** Page count and page rotations of a PDF. */
    static String pages(File pdf) throws IOException {
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            String pages = "" + doc.getNumberOfPages();
            for (int i = 0; i < doc.getNumberOfPages(); i++) {
                pages += " " + doc.getPage(i).getRotation();
            }
            return pages;
        }
    }

    /** The metafile uploaded beside a scan. */
    static Properties metadata(File scan) throws IOException {
        Properties meta = new Properties();
        for (File f : scan.getParentFile().listFiles((d, name) -> name.endsWith(".properties"))) {
            meta.load(new StringReader(Files.readString(f.toPath())));
        }
        return meta;
    }
}
