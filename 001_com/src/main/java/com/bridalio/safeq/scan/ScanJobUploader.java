/*
 * Uploads a scan job's files and metafile to the scan server, using the transfer types listed in
 * the scan settings. WebDAV is tried first when it is listed. FTP is used when WebDAV is not
 * listed, or when the WebDAV upload reports failure and FTP is listed. Any failure, including the
 * case where no supported type is listed, reaches the caller as an IOException.
 */
package com.bridalio.safeq.scan;

import com.bridalio.safeq.terminal.ScanServerType;
import com.bridalio.terminal.scan.ScanSettings;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;
import eu.bridalio.net.FileUpload;
import eu.bridalio.net.ftp.FTPUploader;
import eu.bridalio.net.webdav.WebDavProvider;

import java.io.IOException;
import java.util.List;

class ScanJobUploader {
    private final static Log log = LoggerFactory.getLogger("ScanUploader");

    private final ScanSettings scanConfig;

    public ScanJobUploader(ScanSettings scanConfig) {
        this.scanConfig = scanConfig;
    }

    public void submit(ScanJob scanJob) throws IOException {
        log.debug(new StringBuffer()
                .append("Uploading ScanJob [").append(scanJob).append("]")
                .append(" to the server [").append(scanConfig.getAddress()).append("]")
                .toString()
        );

        List toUpload = scanJob.getScans();
        // getScans returns the job's own list, so the metafile is appended to that list after the
        // scans.
        toUpload.add(scanJob.getMetafile());

        try {
            // Names are compared ignoring case, so configured type names match regardless of
            // letter case.
            if (containsCaseInsensitive(scanConfig.getSupportedScanServerTypes(), ScanServerType.WEB_DAV.getName())) {
                if (!uploadUsingWebDav(toUpload)) {
                    if (containsCaseInsensitive(scanConfig.getSupportedScanServerTypes(), ScanServerType.FTP.getName())) {
                        log.debug("Scan job upload to WebDAV server failed. Trying to upload to FTP server.");
                        uploadUsingFtp(toUpload);
                    } else {
                        log.error(new StringBuffer().append("Scan job upload failed for ").append(scanJob).toString());
                        throw new IOException("Scan job upload to WebDAV server failed");
                    }
                }
            } else if (containsCaseInsensitive(scanConfig.getSupportedScanServerTypes(), ScanServerType.FTP.getName())) {
                uploadUsingFtp(toUpload);
            } else {
                log.error("There is no supported scan server type.");
                throw new IOException("There is no supported scan server type");
            }
        } catch (Exception ex) {
            log.error("Upload failed with exception", ex);
            // IOExceptions thrown inside the try, such as the no-supported-type case, are also
            // caught here and rethrown with an "Upload failed: " prefix, so the caller sees only
            // this form.
            throw new IOException("Upload failed: " + ex);
        }
    }

    private boolean uploadUsingWebDav(List toUpload) {
        WebDavProvider webDavProvider = new WebDavProvider(scanConfig);
        return webDavProvider.upload(toUpload);
    }

    private void uploadUsingFtp(List toUpload) throws IOException {
        FileUpload uploader =
                new FTPUploader(
                        scanConfig.getAddress(),
                        scanConfig.getPort(),
                        scanConfig.getFolder(),
                        scanConfig.getUsername(),
                        scanConfig.getPassword());

        try {
            uploader.connect();
            uploader.upload(toUpload);
        } finally {
            // Disconnects only if connected, so a failed connect skips disconnect and its
            // exception still propagates, while a failed upload still closes the open session.
            if (uploader.isConnected()) {
                uploader.disconnect();
            }
        }
    }

    private boolean containsCaseInsensitive(String[] supportedTypes, String serverType) {
        // An empty array returns false, which ends in the no-supported-type IOException.
        for (int i = 0; i < supportedTypes.length; i++) {
            if (supportedTypes[i].equalsIgnoreCase(serverType)) {
                return true;
            }
        }
        return false;
    }

}
