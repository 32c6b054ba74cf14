/*
 * Checked exception for failed SNMP communication, holding a message and optionally the underlying
 * socket, security or I/O cause.
 */
package eu.bridalio.net.snmp;

/**
 * Exception that indicates a SNMP communication problem
 */
public class SnmpCommunicationException extends Exception {
	private static final long serialVersionUID = -3823415818072749899L;

	public SnmpCommunicationException(final String msg) {
		super(msg);
	}

	public SnmpCommunicationException(final String msg, final Throwable cause) {
		super(msg, cause);
	}
}
