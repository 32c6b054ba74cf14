/*
 * Mutable holder of scan destination settings: folder, network address and port, WebDAV port, SSL
 * flag and password, supported scan server types, user credentials and filename prefix. Every
 * field is boxed or a reference, so unset values stay null, and the accessors simply read and
 * write the fields.
 */
package com.bridalio.terminal.scan;

public class ScanSettings {

    public ScanSettings() {
    }

    /**
     * The argument order puts the three WebDAV values between port and supportedScanTypes, and
     * username and password after the types, so check positions at call sites.
     */
    public ScanSettings(String folder, String address, Integer port, Integer webdavPort, Boolean webdavUseSsl,
                        String webDavPassword,
                        String[] supportedScanTypes, String username, String password, String filenamePrefix) {
        this.folder = folder;
        this.address = address;
        this.port = port;
        this.webDavPort = webdavPort;
        this.webDavUseSsl = webdavUseSsl;
        this.webDavPassword = webDavPassword;
        // Stored under the field name supportedScanServerTypes; the array is kept by reference.
        this.supportedScanServerTypes = supportedScanTypes;
        this.username = username;
        this.password = password;
        this.filenamePrefix = filenamePrefix;
    }

    private String folder;

    private String address;

    /**
     * Main port, separate from webDavPort; null when not given.
     */
    private Integer port;

    /**
     * The WebDAV connection has its own port, SSL flag and password, apart from the username and
     * password below.
     */
    private Integer webDavPort;
    private Boolean webDavUseSsl;
    private String webDavPassword;
    private String[] supportedScanServerTypes;

    private String username;

    private String password;

    private String filenamePrefix;

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFilenamePrefix() {
        return filenamePrefix;
    }

    public void setFilenamePrefix(String filenamePrefix) {
        this.filenamePrefix = filenamePrefix;
    }

    public Integer getWebDavPort() {
        return webDavPort;
    }

    public void setWebDavPort(Integer webDavPort) {
        this.webDavPort = webDavPort;
    }

    public Boolean getWebDavUseSsl() {
        return webDavUseSsl;
    }

    public void setWebDavUseSsl(Boolean webDavUseSsl) {
        this.webDavUseSsl = webDavUseSsl;
    }

    public String getWebDavPassword() {
        return webDavPassword;
    }

    public void setWebDavPassword(String webDavPassword) {
        this.webDavPassword = webDavPassword;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show here.
     */
    public String[] getSupportedScanServerTypes() {
        return supportedScanServerTypes;
    }

    public void setSupportedScanServerTypes(String[] supportedScanServerTypes) {
        this.supportedScanServerTypes = supportedScanServerTypes;
    }
}
