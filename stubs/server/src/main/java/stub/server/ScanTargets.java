// Stand-in for the scan upload targets the terminal app's ScanJobUploader sends scans to: a WebDAV
// folder (MKCOL and PUT under /scan/..., served on HTTP) and an FTP server (Apache FtpServer with
// one user from the settings). Both store the files below the scan folder of the settings.
package stub.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import com.sun.net.httpserver.HttpExchange;

class ScanTargets extends ServerStub.Handler {

    private final File root;

    ScanTargets(File root) {
        this.root = root;
        root.mkdirs();
    }

    /** WebDAV: /scan/{folder}/{sub}[/{file}] maps to the same path below the scan folder. */
    void serve(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        File file = path.startsWith("/scan/") ? new File(root, path.substring("/scan/".length())).getCanonicalFile() : null;
        if (file == null || !file.getPath().startsWith(root.getCanonicalPath())) {
            ServerStub.send(exchange, 404, null, new byte[0]);
        } else if ("MKCOL".equals(method)) {
            int status = file.exists() ? 405 : file.mkdirs() ? 201 : 409;
            ServerStub.send(exchange, status, null, new byte[0]);
        } else if ("PUT".equals(method)) {
            byte[] content = ServerStub.body(exchange);
            if (!file.getParentFile().isDirectory()) {
                ServerStub.send(exchange, 409, null, new byte[0]);
                return;
            }
            boolean existed = file.exists();
            Files.write(file.toPath(), content);
            System.out.println("WebDAV stored " + file + " (" + content.length + " bytes)");
            ServerStub.send(exchange, existed ? 200 : 201, null, new byte[0]);
        } else {
            ServerStub.send(exchange, file.exists() ? 405 : 404, null, new byte[0]);
        }
    }

    /** FTP with one user whose home is the scan folder and who may write. */
    void startFtp(String host, int port, String user, String password) throws Exception {
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(host);
        listener.setPort(port);
        serverFactory.addListener("default", listener.createListener());
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser ftpUser = new BaseUser();
        ftpUser.setName(user);
        ftpUser.setPassword(password);
        ftpUser.setHomeDirectory(root.getAbsolutePath());
        List<Authority> authorities = new ArrayList<Authority>();
        authorities.add(new WritePermission());
        ftpUser.setAuthorities(authorities);
        users.save(ftpUser);
        serverFactory.setUserManager(users);
        FtpServer server = serverFactory.createServer();
        try {
            server.start();
        } catch (Exception e) {
            throw new IOException("FTP server could not start on port " + port, e);
        }
    }
}
