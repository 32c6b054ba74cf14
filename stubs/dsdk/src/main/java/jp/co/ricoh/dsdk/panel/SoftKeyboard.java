/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel;

import java.util.ArrayList;
import java.util.List;

import jp.co.ricoh.dsdk.panel.event.KeyEvent;
import jp.co.ricoh.dsdk.panel.event.KeyListener;

/**
 * The panel's soft keyboard. show() opens it (one at a time); the host types into the open one
 * with enter(text) (OK key 250) or cancel() (Cancel key 251), which close it and send keyPressed
 * then keyReleased to its key listeners with the keyboard as source.
 */
public class SoftKeyboard {
    private static final int KEY_OK = 250;
    private static final int KEY_CANCEL = 251;

    private static SoftKeyboard open;

    private final Window owner;
    private Text title;
    private String echo;
    private int maxLength;
    private final Language language;
    private boolean password;
    private String strdata;
    private final List keyListeners = new ArrayList();

    public SoftKeyboard(Window owner, Text title, String echo, int maxLength, Language language, boolean password) {
        this.owner = owner;
        this.title = title;
        this.echo = echo;
        this.maxLength = maxLength;
        this.language = language;
        this.password = password;
    }

    public void addKeyListener(KeyListener listener) {
        synchronized (keyListeners) {
            if (listener != null) {
                keyListeners.add(listener);
            }
        }
    }

    public void show() throws SoftKeyboardOpenException {
        synchronized (SoftKeyboard.class) {
            if (open != null && open != this) {
                throw new SoftKeyboardOpenException("Another soft keyboard is open");
            }
            open = this;
        }
    }

    /** The string entered with the last OK. */
    public String getStrdata() {
        return strdata;
    }

    public String getTitle() {
        return title == null ? null : title.getText();
    }

    public void setTitle(Text title) {
        this.title = title;
    }

    /** The text the keyboard opens with. */
    public void setEcho(String echo) {
        this.echo = echo;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setPassword(boolean password) {
        this.password = password;
    }

    /** Host side: the open keyboard, or null. */
    public static synchronized SoftKeyboard getOpenKeyboard() {
        return open;
    }

    /** Host side: the text it opens with. */
    public String getEcho() {
        return echo;
    }

    /** Host side: the maximum length (texts entered are cut to it when it is above 0). */
    public int getMaxLength() {
        return maxLength;
    }

    /** Host side: whether input is masked. */
    public boolean isPassword() {
        return password;
    }

    /** Host side: the window it belongs to. */
    public Window getOwner() {
        return owner;
    }

    /** Host side: types text and presses OK. */
    public void enter(String text) {
        String s = text;
        if (s != null && maxLength > 0 && s.length() > maxLength) {
            s = s.substring(0, maxLength);
        }
        strdata = s;
        close();
        deliver(KEY_OK);
    }

    /** Host side: presses Cancel. */
    public void cancel() {
        close();
        deliver(KEY_CANCEL);
    }

    private void close() {
        synchronized (SoftKeyboard.class) {
            if (open == this) {
                open = null;
            }
        }
    }

    private void deliver(int code) {
        KeyListener[] ls;
        synchronized (keyListeners) {
            ls = (KeyListener[]) keyListeners.toArray(new KeyListener[keyListeners.size()]);
        }
        KeyEvent e = new KeyEvent(this, code);
        for (int i = 0; i < ls.length; i++) {
            ls[i].keyPressed(e);
        }
        for (int i = 0; i < ls.length; i++) {
            ls[i].keyReleased(e);
        }
    }
}
