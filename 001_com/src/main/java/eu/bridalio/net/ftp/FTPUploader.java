package eu.bridalio.net.ftp;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;
import eu.bridalio.net.FileUpload;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * Uploads files into a new subfolder, named after the current time, under the hot folder. A fresh
 * subfolder is created on every connect().
 */
public class FTPUploader implements FileUpload {
	
	private static final Log log = LoggerFactory.getLogger("FTPUploader");
	
	/** Specifies the maximum number of attempts to create the session subfolder */
	private static final int MAX_CONNECT_ATTEMPTS = 3;
	
	/** FTP server */
	private final String server;
	
	/** FTP server port */
	private final int ftpPort;
	
	/** Directory on the FTP server where we store uploaded files. */
	private final String hotFolder;
	
	/** Authentication - login */
	private final String ftpLogin;
	
	/** Authentication - password */
	private final String ftpPassword;
	
	/** Actual FTP object used to upload files to the server */
	private FTP ftp;
	
	/** True if we are connected to the FTP server */
	private boolean isConnected = false;

	
	/**
	 * Instantiates the {@code FTPUploader} and sets up server information
	 * @param server the FTP server address
	 * @param port the FTP server port
	 * @param hotFolder the directory where we store uploaded files
	 * @param login user's login on the FTP server
	 * @param password user's password on the FTP server
	 */
	public FTPUploader(String server, int port, String hotFolder, String login, String password) {
		this.server = server;
		this.ftpPort = port;
		this.hotFolder = hotFolder;
		this.ftpLogin = login;
		this.ftpPassword = password;
	}
	
	/* (non-Javadoc)
	 * @see eu.bridalio.net.FileUpload#connect()
	 */
	public void connect() throws IOException {
		if(isConnected)
			this.disconnect();
		isConnected = false;
		try {
			log.info("Connecting to FTP server " + server + ":" + ftpPort + 
					" with login \"" + ftpLogin + "\"");
			// A new FTP object is created on each connect, so any earlier session object is
			// replaced.
			ftp = new FTP(server, ftpPort, ftpLogin, ftpPassword);
			ftp.connect();
			// The hot folder is entered first, so the session subfolder is created inside it.
			this.changeToHotFolder();
			this.createSubFolder();
			// Set only after login and both folder steps succeed. Any failure leads to the
			// IOException at the end.
			isConnected = true;
			return;
		} catch(InterruptedException e) {
			Thread.currentThread().interrupt();
			log.error("Interrupted while creating subfolder for storing files on " +
					server + ":" + ftpPort);
		} catch(IOException e) {
			log.error("Unable to connect to " + server + ":" + ftpPort, e);
		}
		if(ftp != null)
			this.disconnect();
		throw new IOException("Unable to connect to the FTP server " + server + " on port " + ftpPort + " with login \"" + ftpLogin + "\"");
	}
	
	/**
	 * Changes the current directory to hotFolder - attempts to create it first if
	 * the folder does not exist.
	 * @throws IOException 
	 * @throws FtpException 
	 * @throws FtpNotConnectedException 
	 */
	private void changeToHotFolder() throws FtpNotConnectedException, FtpException, IOException {
		// FtpException is an IOException, so a rejected CWD lands in the catch block. If the
		// second CWD also fails, that error propagates.
		try {
			ftp.setCurrentDirectory(hotFolder);
		} catch(IOException e) {
			ftp.makeDirectory(hotFolder);
			ftp.setCurrentDirectory(hotFolder);
		}
	}
	
	/**
	 * Establishes a folder for storing all files from the current session in
	 * and changes into it.
	 * @throws InterruptedException 
	 * @throws IOException 
	 */
	private void createSubFolder() throws InterruptedException, IOException {
		int attempts = 1;
		while(true) {
			try {
				// The name is the current millisecond count. After the one-second pause each retry
				// uses a different name.
				String subFolder = String.valueOf(System.currentTimeMillis());
				log.info("Attempt #" + attempts + " to create subfolder " + subFolder);
				ftp.makeDirectory(subFolder);
				ftp.setCurrentDirectory(subFolder);
				return;
			} catch(IOException e) {
				log.error("Unable to create subfolder for storing scans");
				// At most three attempts are made, with a one-second sleep between them, so the
				// sleeps add up to 2 s at most.
				if(attempts >= MAX_CONNECT_ATTEMPTS) {
					log.error("Exceeded maximum number of attempts");
					throw e;
				}
				attempts++;
				Thread.sleep(1000);
			}
		}
	}

	/* (non-Javadoc)
	 * @see eu.bridalio.net.FileUpload#upload(java.util.List)
	 */
	public void upload(List files) throws IOException {
		if(!this.isConnected)
			throw new IOException("The FTP client is not connected");
		// Every element must be a File. It is stored in the session subfolder under its own name.
		for(Iterator iterFiles = files.iterator(); iterFiles.hasNext(); ) {
			File f = (File) iterFiles.next();
			log.info("Putting file " + f + " to the FTP server");
			// setTransferType is never called here, so the default type "I" applies and files are
			// sent in binary.
			ftp.put(f.getAbsolutePath(), f.getName());
		}
	}

	/* (non-Javadoc)
	 * @see eu.bridalio.net.FileUpload#disconnect()
	 */
	public void disconnect() {
		try {
			ftp.disconnect();
			log.info("FTP client disconnected");
			// Stays true if closing fails.
			this.isConnected = false;
		} catch(IOException e) {
			log.error("Error when disconnection FTP client", e);
		}
	}

	/* (non-Javadoc)
	 * @see eu.bridalio.net.FileUpload#forceDisconnect()
	 */
	public void forceDisconnect() {
		// Behaves exactly like disconnect().
		this.disconnect();
	}

	/* (non-Javadoc)
	 * @see eu.bridalio.net.FileUpload#isConnected()
	 */
	public boolean isConnected() {
		return isConnected;
	}
}
