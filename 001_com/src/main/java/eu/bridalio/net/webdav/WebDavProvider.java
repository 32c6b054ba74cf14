/*
 * Uploads files over WebDAV into a new folder under /scan/ and the configured folder, using host,
 * port, scheme and credentials taken from the scan settings. upload first sends MKCOL for the
 * folder and then one PUT per file.
 */
package eu.bridalio.net.webdav;

import com.bridalio.terminal.scan.ScanSettings;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.util.URIUtil;

public class WebDavProvider {
	private ScanSettings scanConfig;

	private static final Log log = LoggerFactory.getLogger("WebDAVProvider");

	public WebDavProvider(ScanSettings scanConfig) {
		this.scanConfig = scanConfig;
	}

	public boolean upload(List files) {
		log.debug("HttpClient is created");
		HttpClient client = new HttpClient();

		Credentials creds = new UsernamePasswordCredentials(scanConfig.getUsername(), scanConfig.getWebDavPassword());
		client.getState().setCredentials(AuthScope.ANY, creds);

		// The folder name is the current time in milliseconds, so each call normally gets its own
		// folder.
		String subFolder = String.valueOf(System.currentTimeMillis());

		boolean result = false;
		try {
			String remoteFolder = createUploadFolder(subFolder);
			MkcolMethod mkcol = new MkcolMethod(remoteFolder);

			try {
				// The MKCOL status is not read, so the PUT statuses are the only sign of whether
				// the folder exists.
				client.executeMethod(mkcol);
			} finally {
				mkcol.releaseConnection();
			}

			for (Iterator iterFiles = files.iterator(); iterFiles.hasNext();) {
				File file = (File) iterFiles.next();

				// Path-encoding makes names with reserved characters valid URL segments, so "a
				// b.pdf" becomes "a%20b.pdf".
				String url = createUploadUrl(remoteFolder, URIUtil.encodePath(file.getName()));
				PutMethod put = new PutMethod(url);
				FileInputStream fileStream = new FileInputStream(file);
				int status;
				try {
					RequestEntity requestEntity = new InputStreamRequestEntity(fileStream);
					put.setRequestEntity(requestEntity);
					status = client.executeMethod(put);
				} finally {
					// This runs in finally, so the stream and connection are freed even if
					// executeMethod throws.
					fileStream.close();
					put.releaseConnection();
				}
				// Only 201 or 200 counts as success, and any other status stops the loop. An empty
				// list never enters the loop and returns false.
				if (status == HttpStatus.SC_CREATED || status == HttpStatus.SC_OK) {
					result = true;
				} else {
					log.debug("Return status code: " + status);
					result = false;
					break;
				}
			}
		} catch (Exception ex) {
			// Exceptions are logged, not rethrown, and result keeps the value set by the last
			// completed PUT.
			log.error("Unable to put file to remote location: ", ex);
		} finally {
			log.debug("Upload successfully finished: " + result);
		}

		return result;
	}

	private String createUploadUrl(String remoteFolder, String fileLocation) {
		return remoteFolder + "/" + fileLocation;
	}

	private String createUploadFolder(String subFolder) {
		String urlPrefix = (scanConfig.getWebDavUseSsl().booleanValue()) ? "https" : "http";
		return urlPrefix + "://" + scanConfig.getAddress() + ":" + scanConfig.getWebDavPort() + "/scan/"
				+ scanConfig.getFolder() + "/" + subFolder;
	}
}
