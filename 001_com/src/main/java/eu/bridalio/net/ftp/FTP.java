package eu.bridalio.net.ftp;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The <b>FTP</b> class is a basic FTP client working in the passive operating
 * mode. It supports both file download and upload.
 */
public class FTP {

	private static final Log log = LoggerFactory.getLogger("FTP");

	/** FTP default port. */
	public static final int DEFAULT_FTP_PORT = 21;

	/**
	 * Reading accessType for the openFile method.
	 */
	private static final int FTP_READ = 0;

	/**
	 * Writing accessType for the openFile method.
	 */
	private static final int FTP_WRITE = 1;

	/**
	 * Default ACSII file transfer type for the FTP protocol.
	 */
	private static final String FTP_TYPE_ASCII = "A";

	/**
	 * Default binary file transfer type for the FTP protocol.
	 */
	private static final String FTP_TYPE_BINARY = "I";

	/**
	 * Socket carrying the control communication with the FTP server.
	 */
	private ControlSocket controlSocket;

	/**
	 * Data connection in the passive operating mode.
	 */
	private PassiveDataSocket dataSocket;

	/**
	 * When in passive operating mode this is the data input stream.
	 */
	private InputStream dataIn;

	/**
	 * Passive operating mode data output stream.
	 */
	private OutputStream dataOut;

	/**
	 * FTP server host.
	 */
	private String hostName;

	/**
	 * FTP login.
	 */
	private String userName = "anonymous";

	/**
	 * FTP password.
	 */
	private String password = "";

	/**
	 * FTP port.
	 */
	private int port = DEFAULT_FTP_PORT;

	/**
	 * FTP transfer type.
	 */
	private String type = FTP_TYPE_BINARY;

	/**
	 * Only stores the settings; no connection is made until connect() is called.
	 */
	public FTP(String hostname, int port, String userName, String password) throws FtpException, IOException {
		this.hostName = hostname;
		this.userName = userName;
		this.password = password;
		this.port = port;
	}

	/**
	 * This method should be called before any other FTP class method can be
	 * used. It connects to the control port by creating a new socket and sends
	 * the user's login name and password. It is possible for the server to
	 * refuse login.
	 * 
	 * @throws FtpException
	 * @throws IOException
	 */
	public void connect() throws FtpException, IOException {
		log.info("Creating FTP control socket");
		// The server must greet with 220 before any command is sent.
		controlSocket = new ControlSocket(hostName, port);
		log.debug("Control socket created, reading response");
		String response = controlSocket.readResponse();
		controlSocket.checkResponse(response, "220");
		log.debug("Sending USER command [USER " + userName + "]");
		response = controlSocket.sendFTPCommand(ControlSocket.FTP_USER_CMD + " " + userName);
		// A 230 reply to USER means no password is needed; any other reply must be 331, and then
		// PASS must be answered with 230.
		if (response.startsWith("230")) {
			log.debug("Successfully authenticated with response [" + response + "]");
		} else { // 331 => password needed
			controlSocket.checkResponse(response, "331");
			// The password is masked in the log, unlike the user name.
			log.debug("Sending PASS command [PASS ***]");
			response = controlSocket.sendFTPCommand(ControlSocket.FTP_PASS_CMD + " " + password);
			controlSocket.checkResponse(response, "230");
			log.debug("Password is correct, logged in.");
		}
	}

	/**
	 * Sets the transfer type.
	 * 
	 * @param transferType
	 *            A for ASCCI, I for binary.
	 */
	public void setTransferType(String transferType) {
		// Only "A" or "I" is accepted; any other value throws and leaves the current type
		// unchanged.
		if (!FTP_TYPE_ASCII.equals(transferType) && !FTP_TYPE_BINARY.equals(transferType))
			throw new IllegalArgumentException("Bad value for the transferType parameter.");
		type = transferType;
	}

	/**
	 * Returns the current transfer type.
	 * 
	 * @return A for ASCCI, I for binary.
	 */
	public String getTransferType() {
		return type;
	}

	/**
	 * Opens an FTP data connection.
	 * 
	 * @param filename
	 *            The file to open.
	 * @param accessType
	 *            FTP_READ or FTP_WRITE
	 * @param transferType
	 *            How the file will be transfered, A for ASCCI, I for binary.
	 * 
	 * @throws FtpNotConnectedException
	 * @throws FtpException
	 * @throws IOException
	 */
	public void openFile(String filename, int accessType, String transferType) throws FtpNotConnectedException,
	        FtpException, IOException {
		if (controlSocket == null) {
			throw new FtpNotConnectedException();
		}

		if (accessType != FTP_READ && accessType != FTP_WRITE) {
			throw new IllegalArgumentException("Bad value for the accessType parameter.");
		}

		// Validating first means a bad type never reaches the server. It also changes the stored
		// type that get() and put() use later.
		setTransferType(transferType);
		String response = controlSocket.sendFTPCommand(ControlSocket.FTP_TYPE_CMD + " " + transferType);
		String[] codes = { "200" };
		controlSocket.checkResponse(response, codes);

		// The passive data connection is opened before RETR or STOR, so it is already in place
		// when the server answers 125 or 150.
		dataSocket = controlSocket.createPasvDataSocket();

		boolean opened = false;
		try {
			if (accessType == FTP_READ) {
				response = controlSocket.sendFTPCommand(ControlSocket.FTP_RETR_CMD + " " + filename);
				codes = new String[] { "125", "150" };
				controlSocket.checkResponse(response, codes);
				dataIn = dataSocket.getInputStream();
			} else {
				response = controlSocket.sendFTPCommand(ControlSocket.FTP_STOR_CMD + " " + filename);
				codes = new String[] { "125", "150" };
				controlSocket.checkResponse(response, codes);
				dataOut = dataSocket.getOutputStream();
			}
			opened = true;
		} finally {
			if (!opened) {
				dataSocket.close();
				dataSocket = null;
			}
		}
	}

	/**
	 * Reads from an FTP data connection.
	 * 
	 * @param data
	 *            The byte array to fill
	 * @param numBytes
	 *            Max number of bytes to load
	 * 
	 * @return Number of bytes read
	 * @throws FtpNotConnectedException
	 * @throws FtpNoOpenFileException
	 * @throws IOException
	 */
	public int read(byte[] data, int numBytes) throws FtpNotConnectedException, FtpNoOpenFileException, IOException {
		if (controlSocket == null) {
			throw new FtpNotConnectedException();
		}

		if (dataSocket == null) {
			throw new FtpNoOpenFileException();
		}

		int bytes;

		// End of stream is reported as 0, not -1, so callers loop until 0 comes back. A numBytes
		// of 0 also returns 0.
		bytes = dataIn.read(data, 0, numBytes);

		if (bytes == -1) {
			return 0;
		}

		return bytes;
	}

	/**
	 * Writes to an FTP data connection.
	 * 
	 * @param data
	 *            The byte array to read from
	 * @param numBytes
	 *            Number of bytes to write
	 * 
	 * @throws FtpNotConnectedException
	 * @throws FtpNoOpenFileException
	 * @throws IOException
	 */
	public void write(byte[] data, int numBytes) throws FtpNotConnectedException, FtpNoOpenFileException, IOException {
		if (controlSocket == null) {
			throw new FtpNotConnectedException();
		}

		if (dataSocket == null) {
			throw new FtpNoOpenFileException();
		}

		dataOut.write(data, 0, numBytes);
		// Each write is flushed so no bytes stay buffered when closeFile() closes the socket.
		dataOut.flush();
	}

	/**
	 * Closes an FTP data connection.
	 * 
	 * @throws FtpNotConnectedException
	 * @throws FtpNoOpenFileException
	 * @throws FtpException
	 * @throws IOException
	 */
	public void closeFile() throws FtpNotConnectedException, FtpNoOpenFileException, FtpException, IOException {
		if (controlSocket == null) {
			throw new FtpNotConnectedException();
		}

		if (dataSocket == null) {
			throw new FtpNoOpenFileException();
		}

		// Closing the data connection marks the end of the transfer. The server then sends its
		// completion reply, which is read here so it is not taken as the reply to the next
		// command; its code is not checked.
		dataIn = null;
		dataOut = null;
		dataSocket.close();
		dataSocket = null;

		controlSocket.readResponse();
	}

	/**
	 * Makes a remote directory.
	 * 
	 * @param dirname
	 *            The path for the new remote directory.
	 * 
	 * @throws FtpException
	 * @throws FtpNotConnectedException
	 * @throws IOException
	 */
	public void makeDirectory(String dirname) throws FtpException, FtpNotConnectedException, IOException {
		if (controlSocket == null) {
			throw new FtpNotConnectedException();
		}

		String response = controlSocket.sendFTPCommand(ControlSocket.FTP_MKD_CMD + " " + dirname);
		// A 550 reply is also accepted, so a refused MKD, for example for an existing directory,
		// does not throw.
		String[] codes = { "257", "550" };
		controlSocket.checkResponse(response, codes);
	}

	/**
	 * Lists the remote current directory.
	 * 
	 * @return An array of strings with the lines returned by the server.
	 * 
	 * @throws FtpException
	 * @throws FtpNotConnectedException
	 * @throws IOException
	 */
	public String[] listCurrentDir() throws FtpException, FtpNotConnectedException, IOException {
		if (controlSocket == null) {
			throw new FtpNotConnectedException();
		}
		// Only one data connection can exist, because dataSocket is a single shared field.
		if (dataSocket != null) {
			throw new FtpException("Cannot list the current directory when a file is open. Call closeFile() first.");
		}

		dataSocket = controlSocket.createPasvDataSocket();
		String command = ControlSocket.FTP_LIST_CMD;
		String response;
		String[] codes = { "125", "150" };
		Vector lines = new Vector();

		try {
			response = controlSocket.sendFTPCommand(command);
			controlSocket.checkResponse(response, codes);

			BufferedReader in = new BufferedReader(new InputStreamReader(dataSocket.getInputStream()));

			String line = null;
			while ((line = in.readLine()) != null) {
				lines.add(line);
			}

			// The server closes the data connection after the last line, which ends the loop above.
			// Only then does it send the final 226 or 250 reply.
			in.close();
		} finally {
			dataSocket.close();
			dataSocket = null;
		}

		response = controlSocket.readResponse();
		codes = new String[] { "226", "250" };
		controlSocket.checkResponse(response, codes);

		// An empty listing returns null, not an empty array.
		if (lines.isEmpty() == false) {
			return (String[]) (String[]) lines.toArray(new String[0]);
		} else {
			return null;
		}
	}

	/**
	 * Changes the remote current directory.
	 * 
	 * @param dirname
	 *            The path to the new remote directory.
	 * 
	 * @throws FtpException
	 * @throws FtpNotConnectedException
	 * @throws IOException
	 */
	public void setCurrentDirectory(String dirname) throws FtpException, FtpNotConnectedException, IOException {
		if (controlSocket == null) {
			throw new FtpNotConnectedException();
		}

		String response = controlSocket.sendFTPCommand(ControlSocket.FTP_CWD_CMD + " " + dirname);
		// Either 200 or 250 counts as a successful CWD.
		controlSocket.checkResponse(response, new String[] { "200", "250" });
	}

	/**
	 * A method to retrieve a file from the server's current directory. It uses
	 * the getTransferType() method to determine the transfer type.
	 * 
	 * @param localfilepath
	 *            The local path where the file gets downloaded.
	 * @param remotefilename
	 *            The file to download from the server.
	 * 
	 * @throws FtpException
	 * @throws IOException
	 */
	public void get(String localfilepath, String remotefilename) throws FtpException, IOException {
		// Any type other than "I" is sent as ASCII.
		if (FTP_TYPE_BINARY.equals(getTransferType())) {
			getBinary(localfilepath, remotefilename);
		} else {
			getASCII(localfilepath, remotefilename);
		}
	}

	/**
	 * Used internally by the get() method.
	 * 
	 * @param localPath
	 *            The local path where the file gets downloaded.
	 * @param remoteFile
	 *            The file to download from the server.
	 * 
	 * @throws FtpException
	 * @throws IOException
	 */
	private void getASCII(String localPath, String remoteFile) throws FtpException, IOException {
		// The order is always PASV, then TYPE, then RETR; all three replies must succeed before
		// any local file is created.
		dataSocket = controlSocket.createPasvDataSocket();

		String response;
		String[] codes = { "200" };
		BufferedReader in = null;
		BufferedWriter out = null;

		try {
			response = controlSocket.sendFTPCommand(ControlSocket.FTP_TYPE_CMD + " " + FTP_TYPE_ASCII);
			controlSocket.checkResponse(response, codes);

			response = controlSocket.sendFTPCommand(ControlSocket.FTP_RETR_CMD + " " + remoteFile);
			codes = new String[] { "125", "150" };
			controlSocket.checkResponse(response, codes);

			in = new BufferedReader(new InputStreamReader(dataSocket.getInputStream()));
			out = new BufferedWriter(new FileWriter(localPath));

			// readLine drops the CR LF, and newLine writes the platform separator, so line ends
			// become local ones. A last line without a terminator gets one added.
			String line = null;
			while ((line = in.readLine()) != null) {
				out.write(line, 0, line.length());
				out.newLine();
			}
		} finally {
			// The local file and the data socket are closed even when the copy fails. The final
			// server reply is read only on the success path.
			if (out != null) {
				out.close();
			}

			if (in != null) {
				in.close();
			}

			if (dataSocket != null) {
				dataSocket.close();
				dataSocket = null;
			}
		}

		// After the data connection is closed, the server confirms the transfer with 226 or 250.
		response = controlSocket.readResponse();
		codes = new String[] { "226", "250" };
		controlSocket.checkResponse(response, codes);
	}

	/**
	 * Used internally by the get() method.
	 * 
	 * @param localPath
	 *            The local path where the file gets downloaded.
	 * @param remoteFile
	 *            The file to download from the server.
	 * 
	 * @throws FtpException
	 * @throws IOException
	 */
	private void getBinary(String localPath, String remoteFile) throws FtpException, IOException {
		dataSocket = controlSocket.createPasvDataSocket();

		String response;
		String[] codes = { "200" };
		BufferedOutputStream out = null;
		BufferedInputStream in = null;

		try {
			response = controlSocket.sendFTPCommand(ControlSocket.FTP_TYPE_CMD + " " + FTP_TYPE_BINARY);
			controlSocket.checkResponse(response, codes);

			response = controlSocket.sendFTPCommand(ControlSocket.FTP_RETR_CMD + " " + remoteFile);
			codes = new String[] { "125", "150" };
			controlSocket.checkResponse(response, codes);

			// false means an existing local file is overwritten, not appended to.
			out = new BufferedOutputStream(new FileOutputStream(localPath, false));
			in = new BufferedInputStream(new DataInputStream(dataSocket.getInputStream()));

			int chunksize = 4096;
			byte[] chunk = new byte[chunksize];
			int count;
			// read returns -1 only at end of stream. A count of 0 writes nothing and the loop
			// continues.
			while ((count = in.read(chunk, 0, chunksize)) >= 0) {
				out.write(chunk, 0, count);
			}
		} finally {
			if (out != null) {
				out.close();
			}

			if (in != null) {
				in.close();
			}

			if (dataSocket != null) {
				dataSocket.close();
				dataSocket = null;
			}
		}

		response = controlSocket.readResponse();
		codes = new String[] { "226", "250" };
		controlSocket.checkResponse(response, codes);
	}

	/**
	 * A method to put a file into the server's current directory. It uses the
	 * getTransferType() method to determine the transfer type.
	 * 
	 * @param localfilepath
	 *            The local file.
	 * @param filename
	 *            The file to store on the server.
	 * 
	 * @throws FtpException
	 * @throws IOException
	 */
	public void put(String localfilepath, String filename) throws FtpException, IOException {
		// Any type other than "I" is uploaded line by line as ASCII.
		if (FTP_TYPE_BINARY.equals(getTransferType())) {
			putBinaryFile(localfilepath, filename);
		} else {
			putAsciiFile(localfilepath, filename);
		}
	}

	/**
	 * Closes the data connection, if any, and the control connection.
	 * 
	 * @throws IOException
	 */
	public void disconnect() throws IOException {
		// The data connection is closed before the control connection. Both fields are set to
		// null, so a second call does nothing.
		if (dataSocket != null) {
			dataSocket.close();
			dataSocket = null;
		}

		if (controlSocket != null) {
			controlSocket.disconnect();
			controlSocket = null;
		}
	}

	/**
	 * Acts as the put() method for ascii files.
	 * 
	 * @param localfilepath
	 *            The local file to upload.
	 * @param filename
	 *            The file to store on the server.
	 * 
	 * @throws FtpException
	 * @throws IOException
	 */
	private void putAsciiFile(String localfilepath, String filename) throws FtpException, IOException {
		dataSocket = controlSocket.createPasvDataSocket();

		String response;
		String[] codes = { "200" };
		BufferedReader in = null;
		BufferedWriter out = null;

		try {
			response = controlSocket.sendFTPCommand(ControlSocket.FTP_TYPE_CMD + " " + FTP_TYPE_ASCII);
			controlSocket.checkResponse(response, codes);

			response = controlSocket.sendFTPCommand(ControlSocket.FTP_STOR_CMD + " " + filename);
			codes = new String[] { "125", "150" };
			controlSocket.checkResponse(response, codes);

			in = new BufferedReader(new FileReader(localfilepath));
			out = new BufferedWriter(new OutputStreamWriter(dataSocket.getOutputStream()));

			String line = null;
			while ((line = in.readLine()) != null) {
				out.write(line, 0, line.length());
				// CR LF is sent after every line, whatever the local line ending, including a last
				// line that had no terminator.
				out.write(ControlSocket.FTP_EOL, 0, ControlSocket.FTP_EOL.length());
			}
		} finally {
			if (in != null) {
				in.close();
			}

			if (out != null) {
				// With STOR the end of the file is marked by closing the data connection, so
				// everything must be flushed before the socket is closed below.
				out.flush();
				out.close();
			}

			if (dataSocket != null) {
				dataSocket.close();
				dataSocket = null;
			}
		}

		response = controlSocket.readResponse();
		codes = new String[] { "226", "250" };
		controlSocket.checkResponse(response, codes);
	}

	/**
	 * Acts as the put() method for binary files.
	 * 
	 * @param localfilepath
	 *            The local file to upload.
	 * @param filename
	 *            The file to store on the server.
	 * 
	 * @throws FtpException
	 * @throws IOException
	 */
	private void putBinaryFile(String localfilepath, String filename) throws FtpException, IOException {
		dataSocket = controlSocket.createPasvDataSocket();

		String response;
		String[] codes = { "200" };
		BufferedInputStream in = null;
		BufferedOutputStream out = null;

		try {
			response = controlSocket.sendFTPCommand(ControlSocket.FTP_TYPE_CMD + " " + FTP_TYPE_BINARY);
			controlSocket.checkResponse(response, codes);

			response = controlSocket.sendFTPCommand(ControlSocket.FTP_STOR_CMD + " " + filename);
			codes = new String[] { "125", "150" };
			controlSocket.checkResponse(response, codes);

			in = new BufferedInputStream(new FileInputStream(localfilepath));
			out = new BufferedOutputStream(new DataOutputStream(dataSocket.getOutputStream()));

			// read returns -1 at end of file, which ends the loop; the loop also stops on 0.
			byte buf[] = new byte[512];
			int count = 0;
			while ((count = in.read(buf)) > 0) {
				out.write(buf, 0, count);
			}
		} finally {
			if (in != null) {
				in.close();
			}

			if (out != null) {
				out.flush();
				out.close();
			}

			if (dataSocket != null) {
				dataSocket.close();
				dataSocket = null;
			}
		}

		response = controlSocket.readResponse();
		codes = new String[] { "226", "250" };
		controlSocket.checkResponse(response, codes);
	}

	/**
	 * Socket and server connection. This class represents the FTP's control
	 * connection.
	 */
	private class ControlSocket extends Socket {
		/**
		 * The superclass constructor connects at once, so the socket is already connected when the
		 * instance initializer below opens its streams.
		 */
		public ControlSocket(String host, int port) throws IOException {
			super(host, port);
		}

		/**
		 * Every command line is ended with CR LF.
		 */
		public static final String FTP_EOL = "\r\n";

		public static final String FTP_PASSIVE_CMD = "PASV";

		public static final String FTP_USER_CMD = "USER";

		public static final String FTP_PASS_CMD = "PASS";

		public static final String FTP_CWD_CMD = "CWD";

		public static final String FTP_MKD_CMD = "MKD";

		public static final String FTP_RETR_CMD = "RETR";

		public static final String FTP_STOR_CMD = "STOR";

		public static final String FTP_LIST_CMD = "LIST";

		public static final String FTP_TYPE_CMD = "TYPE";

		private BufferedReader reader;

		private Writer writer;

		{
			// This runs after super() has connected, so both streams exist. Commands and replies
			// are encoded as UTF-8.
			reader = new BufferedReader(new InputStreamReader(this.getInputStream(), "UTF-8"));
			writer = new OutputStreamWriter(this.getOutputStream(), "UTF-8");
		}

		/**
		 * Closes the control connection.
		 * 
		 * @throws IOException
		 */
		public void disconnect() throws IOException {
			reader.close();
			writer.close();
			this.close();
		}

		/**
		 * Reads the response of the FTP server.
		 * 
		 * @return The response.
		 * 
		 * @throws IOException
		 */
		public String readResponse() throws IOException {
			// Returns null when the server closed the connection before the reply was complete. The first
			// line must hold a three-character code followed by at least one more character.
			String readLineResp = reader.readLine();
			if (readLineResp == null) {
				return null;
			}

			StringBuffer response = new StringBuffer(readLineResp);
			String responsecode = response.toString().substring(0, 3);

			// Example of a multi-line reply: "211-Features", then " X", then "211 End" is joined
			// into "211-Features  X End". The loop stops only at a line with the same code
			// followed by a space, or returns null if the connection ends first.
			if (response.charAt(3) == '-') {
				boolean finished = false;

				while (!finished) {
					String temp = reader.readLine();
					if (temp == null) {
						return null;
					}

					// The last line of a multi-line reply starts with the code
					// followed by a space
					if ((temp.length() > 3) && (temp.substring(0, 3).equals(responsecode))
					        && (temp.charAt(3) == ' ')) {
						response.append(temp.substring(3));
						finished = true;
					} else {
						response.append(" ");
						response.append(temp);
					}
				}
			}

			return response.toString();
		}

		/**
		 * Writes an FTP command to the server.
		 * 
		 * @param cmd
		 *            The FTP command to send.
		 * 
		 * @return The response.
		 * 
		 * @throws IOException
		 */
		public String sendFTPCommand(String cmd) throws IOException {
			// Each command waits for exactly one reply, so replies stay matched to their commands.
			writer.write(cmd + FTP_EOL);
			writer.flush();
			return readResponse();
		}

		/**
		 * Checks the response of the FTP server.
		 * 
		 * @param response
		 *            The response of the FTP server.
		 * @param code
		 *            The code that is supposed to be in the response.
		 * 
		 * @throws FtpException
		 */
		public void checkResponse(String response, String code) throws FtpException {
			// Only the first three characters are compared. A mismatch throws with the parsed
			// code, and null means the connection ended.
			if (response != null) {
				String responseCode = response.substring(0, 3);
				if (responseCode.equals(code) == false) {
					throw new FtpException(response, Integer.parseInt(responseCode));
				}
			} else {
				throw new FtpException("No response from the server.");
			}
		}

		/**
		 * Checks the response of the FTP server.
		 * 
		 * @param response
		 *            The response of the FTP server.
		 * @param codes
		 *            An array of codes that are supposed to be in the response.
		 *            If one of the codes is in the response, it is okay.
		 * 
		 * @throws FtpException
		 */
		public void checkResponse(String response, String[] codes) throws FtpException {
			// The reply passes if any listed code matches. Otherwise it throws with the parsed
			// code.
			if (response != null) {
				String responseCode = response.substring(0, 3);

				for (int i = 0; i < codes.length; i++) {
					if (codes[i].equals(responseCode)) {
						return;
					}
				}

				throw new FtpException(response, Integer.parseInt(responseCode));
			} else {
				throw new FtpException("No response from the server.");
			}
		}

		/**
		 * Creates a PassiveDataSocket by sending the command to the server and
		 * analyzing the server's response.
		 * 
		 * @return A live PassiveDataSocket.
		 * 
		 * @throws FtpException
		 * @throws IOException
		 */
		private PassiveDataSocket createPasvDataSocket() throws IOException, FtpException {
			// The 227 reply carries "(h1,h2,h3,h4,p1,p2)" inside parentheses.
			String response = sendFTPCommand(FTP_PASSIVE_CMD);
			checkResponse(response, "227");

			int index0 = response.indexOf('(');
			int index1 = response.indexOf(')');
			String ip_port = response.substring(index0 + 1, index1);
			StringTokenizer numberstrs = new StringTokenizer(ip_port, ",");

			int[] numbers = new int[6];
			// Exactly six comma-separated numbers are required, and a non-numeric token also
			// throws. The values are not range-checked.
			if (numberstrs.countTokens() != 6) {
				throw new FtpException("PASV Response does not have correct form of ip and port: " + response);
			}

			for (int i = 0; i < 6; i++) {
				String token = numberstrs.nextToken();

				try {
					numbers[i] = Integer.parseInt(token);
				} catch (Exception e) {
					throw new FtpException("PASV Response does not have correct form of ip and port: " + response);
				}
			}

			String ipaddress = numbers[0] + "." + numbers[1] + "." + numbers[2] + "." + numbers[3];

			// The port is p1*256+p2; for example, p1=19 and p2=137 give 4864+137=5001.
			int portnumber = (numbers[4] << 8) + numbers[5];

			// The data connection goes to the address given in the reply, not to hostName.
			return new PassiveDataSocket(ipaddress, portnumber);
		}
	};

	/**
	 * Data connection used by the passive operating mode.
	 */
	private class PassiveDataSocket extends Socket {
		/**
		 * Connects as soon as it is constructed.
		 */
		public PassiveDataSocket(String ip, int port) throws IOException {
			super(ip, port);
		}
	};

};
