package eu.bridalio.config;

/** This exception is used to report failure of terminal validation */
public class TerminalValidationException extends Exception {

	private static final long serialVersionUID = -2288074995053275812L;

	public TerminalValidationException(String message) {
		super(message);
	}
}
