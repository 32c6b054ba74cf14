package eu.bridalio.net.ftp;

import java.net.ProtocolException;

/**
 * This exception is used to report an error when using the FTP functionality.
 *
 */
public class FtpException extends ProtocolException {

    /** long serialVersionUID */
    private static final long serialVersionUID = -3400405494691735683L;

    /** FTP unknown reply code. */
    private int mReplyCode = 0;

    /**
     * The reply code stays 0 unless the message-and-code constructor is used.
     */
    public FtpException() {
        super();
    }

    /**
     * @param message text
     */
    public FtpException(final String message) {
        super(message);
    }

    /**
     * @param message text
     * @param cause throwable causing the exception
     */
    public FtpException(final String message, final Throwable cause) {
        // ProtocolException has no constructor that takes a cause, so the cause is attached with
        // initCause.
        super(message);
        super.initCause(cause);
    }

    /**
     * Initializes the exception with message and reply code.
     *
     * @param message the exception message.
     * @param replyCode the reply code.
     */
    public FtpException(final String message, final int replyCode) {
        // FTP passes the first three characters of the server reply, parsed as a number.
        super(message);
        mReplyCode = replyCode;
    }

    /**
     * Returns the FTP reply code (response code from the server to the operation)
     *
     * @return the FTP reply code, or zero if it is unknown.
     */
    public int getReplyCode() {
        return mReplyCode;
    }
}
