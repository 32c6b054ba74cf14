package eu.bridalio.net.ftp;

/**
 * This exception is used to report an error when using the FTP functionality
 * when no file is opened.
 *
 */
public class FtpNoOpenFileException extends FtpException {

    /** long serialVersionUID */
    private static final long serialVersionUID = 287682835609453751L;

    /**
     * Thrown by read, write and closeFile when no data connection is open; the reply code stays 0.
     */
    public FtpNoOpenFileException() {
        super();
    }

    /**
     * @param aMessage text
     */
    public FtpNoOpenFileException(final String aMessage) {
        super(aMessage);
    }
}
