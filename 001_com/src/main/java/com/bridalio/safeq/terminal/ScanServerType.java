package com.bridalio.safeq.terminal;

/**
 * Kind of server scans are uploaded to, named as in the scan settings' supported server types.
 */
public final class ScanServerType {

	public static final ScanServerType WEB_DAV = new ScanServerType("WebDAV");
	public static final ScanServerType FTP = new ScanServerType("FTP");

	private final String name;

	private ScanServerType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
