package eu.bridalio.net;

import java.io.IOException;
import java.util.List;

/**
 * Interface for file transfer over FTP, HTTP and maybe other protocols.
 * 
 */
public interface FileUpload extends ProtocolConnection {

	/**
	 * Uploads files to servlet. For each file new message is sent to servlet.
	 * @param files the list of files to upload
	 * @throws IOException if exception occurs
	 */
	void upload(List files) throws IOException;
	
}
