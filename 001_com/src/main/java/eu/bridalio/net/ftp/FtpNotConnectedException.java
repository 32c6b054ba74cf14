package eu.bridalio.net.ftp;

/**
 * This exception is used to report an error when using the FTP functionality
 * when no connection is established.
 *
 */
public class FtpNotConnectedException extends FtpException {

    /** long serialVersionUID */
    private static final long serialVersionUID = 5207026400123630983L;

    /**
     * Thrown when an FTP method is called before connect() or after disconnect(); the reply code
     * stays 0.
     */
    public FtpNotConnectedException() {
        super();
    }

    /**
     * @param aMessage text
     */
    public FtpNotConnectedException(final String aMessage) {
        super(aMessage);
    }

}
