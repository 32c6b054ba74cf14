/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel;

import java.util.ArrayList;
import java.util.List;

/** The root window of the panel. The host creates it and reads which windows are shown. */
public class Frame extends Window {
    private final List shown = new ArrayList();
    private Window highlight;

    public Frame() {
        super(null);
        this.visible = true;
    }

    public void setSize(int width, int height) {
        setBounds(getX(), getY(), width, height);
    }

    /** Host side: the windows shown on this frame, bottom first, the top one last. */
    public synchronized List getShownWindows() {
        return new ArrayList(shown);
    }

    /** Host side: the window shown on top, or null. */
    public synchronized Window getTopWindow() {
        return shown.isEmpty() ? null : (Window) shown.get(shown.size() - 1);
    }

    /** Host side: the highlighted (modal) window, or null. */
    public synchronized Window getHighlightWindow() {
        return highlight;
    }

    synchronized void raise(Window w) {
        shown.remove(w);
        shown.add(w);
    }

    synchronized void drop(Window w) {
        shown.remove(w);
    }

    synchronized boolean setHighlight(Window w) {
        if (highlight != null && highlight != w) {
            return false;
        }
        highlight = w;
        return true;
    }

    synchronized void clearHighlight(Window w) {
        if (highlight == w) {
            highlight = null;
        }
    }
}
