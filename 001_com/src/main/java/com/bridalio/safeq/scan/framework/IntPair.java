package com.bridalio.safeq.scan.framework;

/**
 * (int,Object) value; {@link #find} looks a key up in a table of them.
 */
public class IntPair {

    private final int key;
    private final Object value;

    public IntPair(int key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * @return the value of the first pair with the key, or null
     */
    public static Object find(int key, IntPair[] pairs) {
        for (int i = 0; pairs != null && i < pairs.length; i++) {
            if (pairs[i].key == key) {
                return pairs[i].value;
            }
        }
        return null;
    }
}
