/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.net.snmp;

/** SNMP value syntaxes. */
public class SnmpSyntax {
    private SnmpSyntax() {
    }

    /** A value: an integer or a string. */
    public static class Base {
        private final Object value;

        Base(Object value) {
            this.value = value;
        }

        /** The integer value (a numeric string is parsed); 0 for other values. */
        public int getIntValue() {
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
            try {
                return Integer.parseInt(String.valueOf(value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public String getStringValue() {
            return value == null ? null : String.valueOf(value);
        }

        public String toString() {
            return String.valueOf(value);
        }
    }
}
