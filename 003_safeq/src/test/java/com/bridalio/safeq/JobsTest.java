/*
 * Drives whole print jobs through the client and the backend. A @BeforeAll step builds TLS key
 * stores with keytool, writes a user list and starts a PrintServer on a free port; each job it
 * receives lands as a file in the jobs directory. The tests run in a fixed order because they
 * share that server, the client started by test 2 with its windows, and the job count used to find
 * the newest file. Each backend runs as a child JVM through java(), with its output captured to a
 * temp file that output() reads back. finished() waits for exit 0 and a new job file, while await,
 * showing and find poll the Swing windows to play the user.
 */
package com.bridalio.safeq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bridalio.printserver.PrintServer;
import com.bridalio.safeq.client.BrowserWindow;
import com.bridalio.safeq.client.LoginWindow;
import com.bridalio.safeq.client.ProjectWindow;
import com.bridalio.safeq.client.SQClient;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of SQBackend and SQClient as the programs join them: SQClient runs in
 * this JVM (it holds the broker), SQBackend runs as CUPS starts it, in a child JVM, against the
 * print server stand-in on 127.0.0.1. Swing needs a display (Xvfb).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JobsTest {
    /**
     * Owner login passed as the CUPS user argument; in users.txt it has "-" where alice has
     * "secret" and "1001", the values later tests use as her password and card number.
     */
    static final String USER = "tester";
    @TempDir
    static File work;
    /**
     * The print server writes delivered jobs here; because jobCount counts its entries, the job
     * delivered after n files exist is read as job-(n+1).prn.
     */
    static File jobs;
    /**
     * Port of the main print server, chosen by freePort just before the server starts.
     */
    static int port;
    /**
     * Messages logged by BrowserWindow's logger, filled by the handler added in startPrintServer
     * and read by tests 4 and 11.
     */
    static final List<String> browserLog = new ArrayList<>();
    /**
     * Maps each child process to the file holding its merged stdout and stderr, so output() can
     * find it after the process ends.
     */
    static final Map<Process, File> children = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * A static field keeps this logger, and the handler added to it, strongly reachable;
     * java.util.logging holds named loggers only weakly.
     */
    static final Logger browserLogger = Logger.getLogger(BrowserWindow.class.getName());

    @BeforeAll
    static void startPrintServer() throws Exception {
        // keytool is taken from the running JDK's java.home, so no PATH lookup is needed.
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        String pass = "KEYSTORE_PASSPHRASE";
        exec(List.of(keytool, "-genkeypair", "-alias", "ps", "-keyalg", "RSA", "-dname", "CN=127.0.0.1",
                "-keystore", "ssl-keystore", "-storetype", "JKS", "-storepass", pass, "-keypass", pass));
        exec(List.of(keytool, "-exportcert", "-alias", "ps", "-keystore", "ssl-keystore", "-storepass", pass,
                "-file", "ps.cer"));
        exec(List.of(keytool, "-importcert", "-noprompt", "-alias", "ps", "-file", "ps.cer",
                "-keystore", "ssl-truststore", "-storetype", "JKS", "-storepass", pass));
        // Both users get the same project list; projectSelection picks its second entry and
        // expects it delivered as "Project: 2".
        File users = new File(work, "users.txt");
        Files.writeString(users.toPath(), "alice secret 1001 1;Alpha;Docs#2;Beta;Research\n"
                + USER + " - - 1;Alpha;Docs#2;Beta;Research\n");
        jobs = new File(work, "jobs");
        port = freePort();
        // The second server in errorDialogs uses 4098 instead of 4097, a directory without key
        // stores and a null URL template.
        new PrintServer("127.0.0.1", port, 4097, users, jobs, work, "http://127.0.0.1/%%%lang%%%/jobs").start();
        // The body of every test job; its text reappears after the header lines in each delivered
        // file.
        Files.writeString(new File(work, "doc.ps").toPath(), "%!PS job body\n");
        // Appends each message of BrowserWindow's logger to browserLog; flush and close have
        // nothing to do.
        browserLogger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                browserLog.add(record.getMessage());
            }
            public void flush() { }
            public void close() { }
        });
    }

    @Test
    @Order(1)
    void brokerUnreachableShowsDialogAndExits() throws Exception {
        // A broker configuration in the working directory that cannot start: nothing listens.
        File dir = new File(work, "nobroker");
        dir.mkdirs();
        Files.writeString(new File(dir, "activemq.xml").toPath(), "<beans xmlns=\"http://www.springframework.org/schema/beans\"/>");
        // DialogCloser runs in a child JVM so the client's System.exit ends only that process; the
        // test passes when the child exits with 1 within 60 s and its output holds the dialog
        // text.
        Process p = java(dir, Map.of(), DialogCloser.class.getName(), "-systemUserName", "nobody");
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(1, p.exitValue());
        assertTrue(output(p).contains("DIALOG: The print client service is unreachable."));
    }

    @Test
    @Order(2)
    void startsBrokerAndWaits() throws Exception {
        // The client runs inside this JVM and must return from main; later tests rely on it
        // running with its broker.
        SQClient.main(new String[]{"-systemUserName", USER, "-login", "-url", "http://127.0.0.1/%%%lang%%%/help"});
        // A connection refused on 44557 throws and fails the test, so a successful open shows that
        // the broker is listening.
        new Socket("127.0.0.1", 44557).close();
    }

    @Test
    @Order(3)
    void loginWindowWithoutPassword() throws Exception {
        // The -login flag of test 2 must have opened a LoginWindow.
        LoginWindow window = await(() -> showing(LoginWindow.class));
        SwingUtilities.invokeAndWait(window::dispose); // after showLoginUI has ended on the EDT
        // When the client itself asks for a login, the password field must stay hidden.
        assertFalse(find(window, JPasswordField.class, f -> true).isVisible());
    }

    @Test
    @Order(4)
    void urlGoesToTheBrowserHelper() {
        // The browser window is a host program; here it is absent, so starting it is what shows.
        assertTrue(browserLog.stream().anyMatch(m -> m.startsWith("Unable to start SafeQClient")), browserLog.toString());
    }

    @Test
    @Order(5)
    void discovery() throws Exception {
        // With no arguments and no DEVICE_URI the backend answers as a CUPS discovery call: it
        // exits 0 and prints a device line beginning "network sqport ".
        Process p = backend(Map.of());
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
        assertTrue(output(p).startsWith("network sqport "));
    }

    @Test
    @Order(6)
    void level4HeadlessTextAuth() throws Exception {
        // text.ini selects text authentication with login bob, so the first job goes out "For:
        // bob" rather than the owner.
        Files.writeString(new File(work, "text.ini").toPath(), "authMethod=text\nauthText=bob\n");
        int before = jobCount();
        // Positional arguments follow CUPS order: job id, user, title, copies, options, file.
        String job = finished(backend(uri(port), "-headless", "-config", "text.ini", "11", USER, "Report", "1", "", "doc.ps"), before);
        assertTrue(job.startsWith("ProtocolLevel: 4\nFor: bob\n"), job);
        assertTrue(job.contains("Title: Report\nLP: office\nJobID: 2\n\n%!PS job body\n"), job);
        // -auth owner overrides the configured method and restores USER; this second job is read
        // as job-(before+2).prn, hence before + 1.
        job = finished(backend(uri(port), "-headless", "-config", "text.ini", "-auth", "owner", "11", USER, "Report", "1", "", "doc.ps"), before + 1);
        assertTrue(job.startsWith("ProtocolLevel: 4\nFor: " + USER + "\n"), job);
    }

    @Test
    @Order(7)
    void level3Headless() throws Exception {
        int before = jobCount();
        String job = finished(backend(uri(port), "-headless", "-protocol", "3", "12", USER, "Level3", "1", "", "doc.ps"), before);
        // Level 3 writes For, then LP taken from the PRINTER variable that java() sets to office,
        // then Title, a blank line and the body.
        assertEquals("For: " + USER + "\nLP: office\nTitle: Level3\n\n%!PS job body\n", job);
    }

    @Test
    @Order(8)
    void passwordLoginWithRetry() throws Exception {
        int before = jobCount();
        Process p = backend(uri(port), "-auth", "password", "13", USER, "Secret", "1", "", "doc.ps");
        LoginWindow window = await(() -> showing(LoginWindow.class));
        // The first attempt has a wrong password, so the window must come back showing the refusal
        // label.
        enterAndPrint(window, "alice", "wrong");
        // showingWith waits for that exact label, so the second attempt starts only once the
        // refusal is on screen.
        window = await(() -> showingWith(LoginWindow.class, "Invalid credentials, please try again."));
        enterAndPrint(window, "alice", "secret");
        String job = finished(p, before);
        assertTrue(job.contains("User: alice\n"), job);
    }

    @Test
    @Order(9)
    void projectSelection() throws Exception {
        int before = jobCount();
        // A level 3 job with no -auth option leads to a ProjectWindow listing the user's projects.
        Process p = backend(uri(port), "-protocol", "3", "14", USER, "Project", "1", "", "doc.ps");
        ProjectWindow window = await(() -> showing(ProjectWindow.class));
        // Selection and click run together on the EDT, and invokeAndWait returns only after the
        // click has been handled.
        SwingUtilities.invokeAndWait(() -> {
            find(window, JList.class, l -> true).setSelectedIndex(1);
            find(window, JButton.class, b -> "Print".equals(b.getText())).doClick();
        });
        assertTrue(finished(p, before).contains("Project: 2\n"));
    }

    @Test
    @Order(10)
    void cancel() throws Exception {
        int before = jobCount();
        Process p = backend(uri(port), "-auth", "login", "15", USER, "Cancelled", "1", "", "doc.ps");
        LoginWindow window = await(() -> showing(LoginWindow.class));
        // Cancel must end the backend; its exit code is not checked, but no job file may be added.
        SwingUtilities.invokeAndWait(() -> find(window, JButton.class, b -> "Cancel".equals(b.getText())).doClick());
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        assertEquals(before, jobCount());
    }

    @Test
    @Order(11)
    void browserLink() throws Exception {
        // Cleared so that get(0) below is the first message produced after this job.
        browserLog.clear();
        int before = jobCount();
        finished(backend(uri(port), "16", USER, "Linked", "1", "", "doc.ps"), before);
        // The job is delivered first; the log message can come later, so await polls for it.
        await(() -> browserLog.isEmpty() ? null : browserLog.get(0));
        assertTrue(browserLog.get(0).startsWith("Unable to start SafeQClient"), browserLog.toString());
    }

    @Test
    @Order(12)
    void errorDialogs() throws Exception {
        // A port from freePort is closed again by the time the backend dials it, so nothing
        // listens there; the backend must show the unreachable dialog and exit with 5.
        Process p = backend(uri(freePort()), "17", USER, "Nowhere", "1", "", "doc.ps");
        assertEquals("The print server is unreachable.", closeDialog());
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        assertEquals(5, p.exitValue());
        // A print server without key stores refuses TLS.
        int plainPort = freePort();
        // A fresh directory holding no ssl-keystore or ssl-truststore; the second server shares
        // users.txt and the jobs directory.
        File plain = new File(work, "plain");
        new PrintServer("127.0.0.1", plainPort, 4098, new File(work, "users.txt"), jobs, plain, null).start();
        p = backend(uri(plainPort), "18", USER, "Plain", "1", "", "doc.ps");
        assertEquals("The print server answered with a protocol error.", closeDialog());
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        assertEquals(5, p.exitValue());
    }

    @Test
    @Order(13)
    void cardThroughAgentLevel4And3() throws Exception {
        int before = jobCount();
        Process p = backend(uri(port), "-auth", "card", "19", USER, "Card", "1", "", "doc.ps");
        LoginWindow window = await(() -> showing(LoginWindow.class));
        // 9999 matches no user's card, so the login window must appear again.
        enterAndPrint(window, "9999", "");
        window = await(() -> showing(LoginWindow.class)); // a refused card asks again
        // 1001 is alice's card, so the delivered job names her as User.
        enterAndPrint(window, "1001", "");
        assertTrue(finished(p, before).contains("User: alice\n"));
        p = backend(uri(port), "-protocol", "3", "-auth", "card", "20", USER, "Card3", "1", "", "doc.ps");
        enterAndPrint(await(() -> showing(LoginWindow.class)), "1001", "");
        // The level 3 card job is the second delivered since before, so it is read with before +
        // 1.
        assertTrue(finished(p, before + 1).contains("Title: Card3\n"));
    }

    @Test
    @Order(14)
    void headlessCardAndPassword() throws Exception {
        int before = jobCount();
        String job = finished(backend(uri(port), "-headless", "-auth", "card", "-card", "1001", "21", USER, "Card", "1", "", "doc.ps"), before);
        assertTrue(job.contains("User: alice\n"), job);
        // A refused card in headless mode ends without a job; the exit code is not checked, only
        // that the count stays at before + 1.
        Process p = backend(uri(port), "-headless", "-auth", "card", "-card", "9999", "22", USER, "Card", "1", "", "doc.ps");
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(before + 1, jobCount());
        // Read as job-(before+2).prn, so finished is passed before + 1.
        job = finished(backend(uri(port), "-headless", "-auth", "password", "-login", "alice", "-password", "secret", "23", USER, "Pw", "1", "", "doc.ps"), before + 1);
        assertTrue(job.contains("User: alice\n"), job);
    }

    @Test
    @Order(15)
    void headlessNoneAndUnknownAuth() throws Exception {
        int before = jobCount();
        String job = finished(backend(uri(port), "-headless", "-auth", "none", "24", USER, "Open", "1", "", "doc.ps"), before);
        assertTrue(job.contains("Title: Open\n"), job);
        // An unknown auth method must make the backend exit with 1 and deliver nothing.
        Process p = backend(uri(port), "-headless", "-auth", "bogus", "25", USER, "Bogus", "1", "", "doc.ps");
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(1, p.exitValue());
        assertEquals(before + 1, jobCount());
    }

    @Test
    @Order(16)
    void connectionLostWhileSendingFails() throws Exception {
        // Between the backend and the print server, a link that breaks after 200 KB of the job.
        ServerSocket link = new ServerSocket(0);
        // The relay copies server-to-client traffic in its own thread and client-to-server traffic
        // here; once the byte limit is reached, try-with-resources closes both sockets.
        new Thread(() -> {
            try (Socket client = link.accept(); Socket server = new Socket("127.0.0.1", port)) {
                new Thread(() -> {
                    try {
                        server.getInputStream().transferTo(client.getOutputStream());
                    } catch (IOException e) {
                        // the link is broken
                    }
                }).start();
                byte[] buffer = new byte[8192];
                int total = 0;
                // Copying stops once total reaches 200_000: with full 8192-byte reads, 24 reads
                // make 196,608 and a 25th makes 204,800, so a little over 200 KB is forwarded.
                for (int n; total < 200_000 && (n = client.getInputStream().read(buffer)) > 0; total += n) {
                    server.getOutputStream().write(buffer, 0, n);
                }
            } catch (IOException e) {
                // the link is broken
            }
        }).start();
        // Three million zero bytes, far more than the relay forwards, so the send must break.
        Files.write(new File(work, "big.ps").toPath(), new byte[3_000_000]);
        Process p = backend(uri(link.getLocalPort()), "-headless", "26", USER, "Big", "1", "", "big.ps");
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        // The child's output is the failure message, so a wrong exit code shows what the backend
        // printed.
        assertEquals(1, p.exitValue(), output(p));
        // Closing the listening socket after the test releases the relay port.
        link.close();
    }

    // ---- helpers

    static Map<String, String> uri(int port) {
        // The backend reads the print server's host and port from DEVICE_URI, as CUPS passes it in
        // the environment.
        return Map.of("DEVICE_URI", "sqport://127.0.0.1:" + port);
    }

    static Process backend(Map<String, String> env, String... args) throws IOException {
        // The backend's main class goes first, so the arguments after it become its own.
        List<String> all = new ArrayList<>(List.of("com.bridalio.safeq.backend.SQBackend"));
        all.addAll(Arrays.asList(args));
        return java(work, env, all.toArray(new String[0]));
    }

    /**
     * Starts a JVM from the same java.home and classpath as the tests, in dir, with stderr merged
     * into stdout.
     */
    static Process java(File dir, Map<String, String> env, String... args) throws IOException {
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path")));
        cmd.addAll(Arrays.asList(args));
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
        // PRINTER is set before env is applied, so a test's env map can override it.
        pb.environment().put("PRINTER", "office");
        pb.environment().putAll(env);
        // Output goes to a temp file rather than a pipe, so a child that prints a lot cannot block
        // on a full pipe that nobody reads.
        pb.redirectOutput(File.createTempFile("child", ".out", dir));
        Process p = pb.start();
        children.put(p, pb.redirectOutput().file());
        return p;
    }

    static String output(Process p) throws IOException {
        // Reads the whole file as it stands at call time, so the text is complete only once the
        // process has ended.
        return Files.readString(children.get(p).toPath());
    }

    static void exec(List<String> cmd) throws Exception {
        // keytool's output is written to keytool.out, replaced on each call; any nonzero exit
        // fails the setup.
        Process p = new ProcessBuilder(cmd).directory(work).redirectErrorStream(true)
                .redirectOutput(new File(work, "keytool.out")).start();
        assertEquals(0, p.waitFor());
    }

    /** Waits for the backend to end with 0 and returns the text of the job it delivered. */
    static String finished(Process p, int before) throws Exception {
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        // The child's output is the assertion message, so a failing exit shows what the backend
        // printed.
        assertEquals(0, p.exitValue(), output(p));
        // The job file can appear after the backend exits, so the count is polled until it grows.
        await(() -> jobCount() > before ? "yes" : null);
        // Assumes exactly one new file, named after the count; for example, before = 3 reads
        // job-4.prn.
        return Files.readString(new File(jobs, "job-" + (before + 1) + ".prn").toPath());
    }

    static int jobCount() {
        String[] names = jobs.list();
        // list() returns null while the jobs directory does not exist yet, before any job is
        // delivered, which counts as 0.
        return names == null ? 0 : names.length;
    }

    static int freePort() throws IOException {
        // Binding to port 0 lets the OS choose a free port; the socket closes on return, leaving
        // the port unused.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    static <T> T await(Supplier<T> probe) throws InterruptedException {
        // Up to 300 probes with 100 ms sleeps, about 30 s in all; the first non-null value is
        // returned, otherwise an AssertionError is thrown.
        for (int i = 0; i < 300; i++) {
            T value = probe.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    static <W extends Window> W showing(Class<W> type) {
        return showingWith(type, null);
    }

    /**
     * Returns the first showing window of the type. When label is given, the window must also
     * contain, somewhere in its tree, a JLabel with exactly that text.
     */
    static <W extends Window> W showingWith(Class<W> type, String label) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()
                    && (label == null || find((Container) w, JLabel.class, l -> label.equals(l.getText())) != null)) {
                return type.cast(w);
            }
        }
        return null;
    }

    static String closeDialog() throws Exception {
        // Takes any showing JDialog, which makes it suitable only when a single error dialog is
        // expected.
        JDialog dialog = await(() -> showing(JDialog.class));
        String message = find(dialog, JOptionPane.class, p -> true).getMessage().toString();
        // Disposes on the EDT and waits, so the backend sees the dialog closed before this method
        // returns.
        SwingUtilities.invokeAndWait(dialog::dispose);
        return message;
    }

    static void enterAndPrint(LoginWindow window, String user, String password) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // JPasswordField extends JTextField, so the filter keeps the search from matching the
            // password field as the login field.
            find(window, JTextField.class, f -> !(f instanceof JPasswordField)).setText(user);
            find(window, JPasswordField.class, f -> true).setText(password);
            find(window, JButton.class, b -> "Print".equals(b.getText())).doClick();
        });
    }

    /**
     * Depth-first search in component order that returns the first match, or null when none
     * matches. Swing components are Containers, so the search also reaches into buttons and
     * panels.
     */
    static <C extends Component> C find(Container root, Class<C> type, Predicate<C> test) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                C found = find((Container) c, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
