/*
 * Base for serializable, enum-like value sets whose constants each carry a numeric value, a name
 * and a resource key.
 */
package eu.bridalio;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class LocalizableEnum implements Serializable {
	
	private static final long serialVersionUID = 3195306564213808465L;
	
	public static final String UNKNOWN_TYPE = "UNKNOWN";
	
	public abstract int getValue();

	public abstract LocalizableEnum[] values();
	
	public abstract LocalizableEnum[] incompatibleValue();
	
	public LocalizableEnum[] valuesWithoutUnknown() {
		LocalizableEnum[] values = values();
		List ls = new ArrayList(values.length);
		for (int i = 0; i < values.length; i++) { 
			// Drops every constant whose name equals UNKNOWN and keeps the order, so [A, UNKNOWN,
			// B] gives [A, B]. Each constant's getName must be non-null.
			if (!values[i].getName().equals(UNKNOWN_TYPE)) {
				ls.add(values[i]);
			}
		}
		return (LocalizableEnum[]) ls.toArray(new LocalizableEnum[ls.size()]);
	}

	public abstract String getName();

	public abstract String getResourceKey();
}
