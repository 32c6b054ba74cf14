package stub.device;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The server stand-in (stub.server.ServerStub) run as a process of its own on a loopback address,
 * so a test can stop it the way a server stops answering. What it did is read from its output.
 */
class ServerProcess {
    final String host;
    final int sqtaPort;
    final int terminalServerPort;
    private final File dir;
    private final String extra;
    private Process process;

    ServerProcess(File dir, String host, int sqtaPort, int terminalServerPort, String extra) {
        this.dir = dir;
        this.host = host;
        this.sqtaPort = sqtaPort;
        this.terminalServerPort = terminalServerPort;
        this.extra = extra;
    }

    static int freePort() throws IOException {
        ServerSocket socket = new ServerSocket(0);
        try {
            return socket.getLocalPort();
        } finally {
            socket.close();
        }
    }

    /** Writes its settings (data from stubs/server/data.json) and starts it; returns once it listens. */
    ServerProcess start() throws Exception {
        dir.mkdirs();
        File settings = new File(dir, "server.properties");
        FileWriter out = new FileWriter(settings);
        out.write("host=" + host + "\nsqtaPort=" + sqtaPort + "\nwebDavPort=" + sqtaPort + "\nterminalServerPort=" + terminalServerPort
                + "\nkeystore=keystore.p12\nftpPort=" + freePort() + "\nftpUser=scan\nftpPassword=scan1\nscanServerTypes=WebDAV,FTP"
                + "\nscanFolder=scans\ndata=" + new File("../server/data.json").getAbsolutePath().replace('\\', '/') + "\n" + extra + "\n");
        out.close();
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "stub.server.ServerStub", settings.getPath())
                .directory(dir).redirectErrorStream(true).redirectOutput(log()).start();
        waitFor("server stand-in on", 30000);
        return this;
    }

    void stop() throws InterruptedException {
        if (process != null) {
            process.destroy();
            process.waitFor();
        }
    }

    private File log() {
        return new File(dir, "server.log");
    }

    String output() throws IOException {
        return log().exists() ? new String(Files.readAllBytes(log().toPath()), StandardCharsets.UTF_8) : "";
    }

    /** Waits until the server has printed text; returns its output. */
    String waitFor(String text, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        String output = output();
        while (!output.contains(text)) {
            if (System.currentTimeMillis() > end || (process != null && !process.isAlive())) {
                throw new IllegalStateException("server " + host + " printed no \"" + text + "\":\n" + output);
            }
            Thread.sleep(100);
            output = output();
        }
        return output;
    }
}
