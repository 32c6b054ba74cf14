package com.bridalio.safeq.ui.component.radio;

/**
 * The two bounds of a page range as picked on the page range switcher, in the order entered.
 */
public class FromTo {
    private final int from;
    private final int to;

    public FromTo(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }
}
