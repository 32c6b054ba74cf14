package eu.bridalio.utils;

/**
 * Side of a text that {@link StringUtils#trimInputField} cuts off.
 */
public final class TrimPosition {

	public static final TrimPosition BEGIN = new TrimPosition("BEGIN");
	public static final TrimPosition END = new TrimPosition("END");

	private final String name;

	private TrimPosition(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
