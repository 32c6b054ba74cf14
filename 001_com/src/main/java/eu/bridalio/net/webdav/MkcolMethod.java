/*
 * Commons HttpClient request sending the WebDAV MKCOL verb, which creates a remote collection.
 */
package eu.bridalio.net.webdav;

import org.apache.commons.httpclient.methods.EntityEnclosingMethod;

public class MkcolMethod extends EntityEnclosingMethod {
	public MkcolMethod(String uri) {
		super(uri);
	}

	public String getName() {
		return "MKCOL";
	}
}
