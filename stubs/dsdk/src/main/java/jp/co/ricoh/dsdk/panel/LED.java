/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel;

/** The panel LED. blink() applies the operation set; the host reads the LED's current operation. */
public class LED {
    /** What the LED does. */
    public static class Operation {
        public static final Operation OFF = new Operation("OFF");
        public static final Operation GRN_ON = new Operation("GRN_ON");
        public static final Operation GRN_BLINK = new Operation("GRN_BLINK");
        public static final Operation RED_BLINK = new Operation("RED_BLINK");

        private final String name;

        private Operation(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }

    private static volatile Operation current = Operation.OFF;

    private final Window window;
    private Operation operation;

    public LED(Window window) {
        this.window = window;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    public void blink() throws LEDExecutionException {
        if (operation == null) {
            throw new LEDExecutionException("No LED operation set");
        }
        current = operation;
    }

    /** Host side: the operation the LED last got through blink(). */
    public static Operation getCurrentOperation() {
        return current;
    }
}
