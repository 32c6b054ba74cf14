/*
 * Holds the state behind a soft-keyboard text input: the current text, maximum length, title and
 * secure flag. It also keeps optional listeners for open, close, OK, cancel and text changes. A
 * registered button triggers the inner callback, which notifies the open listener, can show a
 * loading text, and then shows the shared SoftKeyboard. Key presses on that keyboard update the
 * stored text, run the listeners and push the displayed text to the single registered output,
 * masked with '*' in secure mode. Setters update both the fields and the keyboard so that the two
 * stay aligned.
 */
package com.bridalio.safeq.ui.component.input;

import com.bridalio.safeq.ui.component.SafeqInputable;
import com.bridalio.safeq.ui.component.button.SafeqButton;

import eu.bridalio.logger.Logger;
import eu.bridalio.utils.StringUtils;

import java.io.Serializable;

import jp.co.ricoh.dsdk.panel.Language;
import jp.co.ricoh.dsdk.panel.SoftKeyboard;
import jp.co.ricoh.dsdk.panel.SoftKeyboardOpenException;
import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;
import jp.co.ricoh.dsdk.panel.event.KeyAdapter;
import jp.co.ricoh.dsdk.panel.event.KeyEvent;

public class SafeqInputComponent implements InputComponent, Serializable {
    private static final String SUBSYS = "InputField";
    /**
     * Upper bound for setMaxLength, and the limit used whenever an out-of-range length is given.
     */
    private static final int DEFAULT_SOFTKEYBOARD_INPUT_MAX = 256;
    private static final char PATTERN = '*';

    private static final long serialVersionUID = 8028070376521075149L;

    // Parent window
    private final Window rootWindow;

    /**
     * Max length allowed for input
     */
    private int inputMaxLength;

    /**
     * Title
     */
    private Text title;

    /**
     * input
     */
    private String inputFullText;

    /**
     * is the keyboard in secure mode?
     */
    private boolean isSecured;

    /**
     * Tracks when the keyboard opens and should have graphics updated.
     */
    private ActionListener openListener;

    /**
     * Tracks when the keyboard closes and should have graphics updated.
     */
    private ActionListener closeListener;

    /**
     * Tracks input changes and should have graphics updated.
     */
    private ActionListener inputChangeListener;

    /**
     * OK keyboard in callback
     */
    private ActionListener okListener;

    /**
     * CANCEL keyboard in callback
     */
    private ActionListener cancelListener;

    /**
     * The space where the keyboard information will be updated.
     */
    private SafeqInputable output;

    // Keyboard callback
    private SoftKeyBoardCallback softKeyCallback;

    public SafeqInputComponent(final Window parentWindow) {
        inputMaxLength = DEFAULT_SOFTKEYBOARD_INPUT_MAX;
        title = new Text("");
        inputFullText = "";
        isSecured = false;
        rootWindow = parentWindow;

        // The callback is created last because its constructor builds the SoftKeyboard from title,
        // inputFullText, inputMaxLength and isSecured, which must already hold these defaults.
        softKeyCallback = new SoftKeyBoardCallback();
    }

    /**
     * A null button is ignored. Every registered button opens the same keyboard.
     */
    public void registerButton(final SafeqButton button) {
        if (button != null) {
            button.addActionListener(softKeyCallback);
        }
    }

    /**
     * Only one output is kept, so a later call replaces the earlier one. Passing null turns off
     * output updates and the change notifications they trigger.
     */
    public void registerOutputComponent(final SafeqInputable component) {
        output = component;
    }

    public int getMaxLength() {
        return inputMaxLength;
    }

    public void setMaxLength(int maxLength) {
        // Values outside 1..256 fall back to 256: 0 or 300 give 256, while 50 stays 50.
        inputMaxLength = maxLength > 0 && maxLength <= DEFAULT_SOFTKEYBOARD_INPUT_MAX ? maxLength : DEFAULT_SOFTKEYBOARD_INPUT_MAX;
        softKeyCallback.keyboard.setMaxLength(inputMaxLength);
    }

    public String getTitle() {
        // Reads the title back from the keyboard, not from the title field.
        return softKeyCallback.keyboard.getTitle();
    }

    public void setTitle(final Text title) {
        // A null title is ignored, leaving the previous title on both the field and the keyboard.
        if (title != null) {
            this.title = title;
            softKeyCallback.keyboard.setTitle(title);
        }
    }

    @Override
    public String getInputFullText() {
        return inputFullText;
    }

    @Override
    public void setInputFullText(String strInputText, boolean refresh) {
        // Null input is ignored, leaving the stored text, the keyboard echo and the output
        // unchanged.
        if (strInputText == null) {
            return;
        }

        // The text is checked against inputMaxLength by StringUtils before being stored. The
        // stored result is what the keyboard echoes and the output shows.
        this.inputFullText = StringUtils.checkStringByLength(strInputText, inputMaxLength);

        softKeyCallback.keyboard.setEcho(inputFullText);
        updateOutputComponent(isSecured ? StringUtils.fill(inputFullText, PATTERN) : inputFullText, refresh);
    }

    public void setSecure(boolean secure) {
        // Changing the mode does not re-render the output; the next text update applies or drops
        // the mask.
        softKeyCallback.keyboard.setPassword(secure);
        this.isSecured = secure;
    }

    public boolean isSecured() {
        return isSecured;
    }

    public void setOpenListener(final ActionListener listener) {
        this.openListener = listener;
    }

    public void setCloseListener(final ActionListener listener) {
        this.closeListener = listener;
    }

    /**
     * @param listener listener called when the keyboard input is confirmed
     */
    public void setOKListener(final ActionListener listener) {
        this.okListener = listener;
    }

    /**
     * @param listener listener called when the keyboard input is cancelled
     */
    public void setCancelListener(final ActionListener listener) {
        this.cancelListener = listener;
    }


    /**
     * @param listener listener called when the input text changes
     */
    public void setInputTextChangeListener(final ActionListener listener) {
        this.inputChangeListener = listener;
    }

    /**
     * Does nothing when no output is registered. Otherwise the change listener is called with a
     * null event argument, unlike the key-driven notifications, which pass a real event.
     */
    public void updateOutputComponent(final String text, boolean refresh) {
        if (output != null) {
            output.updateText(text, refresh);

            if (inputChangeListener != null) {
                inputChangeListener.actionPerformed(null);
            }
        }
    }

    /**
     * Used for fixed captions such as the loading text. It does not notify the change listener.
     */
    public void updateOutputComponent(final Text text, boolean refresh) {
        if (output != null) {
            output.updateText(text, refresh);
        }
    }

    private class SoftKeyBoardCallback implements ActionListener {

        public final SoftKeyboard keyboard;

        public SoftKeyBoardCallback() {
            // One keyboard instance per component, built from the field values set before this
            // callback was created.
            keyboard = new SoftKeyboard(rootWindow, title, inputFullText, inputMaxLength, Language.auto, isSecured);

            keyboard.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {

                    String displayText = "";

                    // 250: OK key of the soft keyboard
                    if (e.getKeyCode() == 250) {
                        SoftKeyboard obj = (SoftKeyboard) e.getSource();
                        // The keyboard's data replaces the stored text. If it is null, displayText
                        // stays empty and the echo is left unchanged.
                        inputFullText = obj.getStrdata();

                        if (inputFullText != null) {
                            keyboard.setEcho(inputFullText);

                            displayText = isSecured ? StringUtils.fill(inputFullText.length(), PATTERN) : inputFullText;
                        }

                        // The close listener runs before the OK listener and already sees the new
                        // text in inputFullText.
                        if (closeListener != null) {
                            closeListener.actionPerformed(new ActionEvent(e));
                        }

                        if (okListener != null) {
                            OKInputActionEvent okEvent = new OKInputActionEvent(e, inputFullText);
                            okListener.actionPerformed(okEvent);
                            // An OK listener can reject the input with setValid(false). The stored
                            // text, display and echo then revert to getWhenFailInput, which is
                            // empty unless the listener set it.
                            if (!okEvent.isValid()) {
                                inputFullText = okEvent.getWhenFailInput();
                                displayText = isSecured && inputFullText != null ? StringUtils.fill(inputFullText.length(), PATTERN) : inputFullText;
                                keyboard.setEcho(inputFullText);
                            }
                        }

                        // The output is refreshed once, with either the accepted text or the
                        // reverted text.
                        updateOutputComponent(displayText, true);
                    // 251: Cancel key of the soft keyboard
                    } else if (e.getKeyCode() == 251) {
                        // Cancel leaves the stored text and the output untouched; only the close
                        // listener and then the cancel listener run.
                        if (closeListener != null) {
                            closeListener.actionPerformed(new ActionEvent(e));
                        }

                        if (cancelListener != null) {
                            cancelListener.actionPerformed(new ActionEvent(e));
                        }

                    } else if (inputChangeListener != null) {
                        // Any other key is forwarded as a change notification without updating
                        // inputFullText.
                        inputChangeListener.actionPerformed(new ActionEvent(e));
                    }
                }
            });
        }

        /* (non-Javadoc)
         * @see jp.co.ricoh.dsdk.panel.event.ActionListener#actionPerformed(jp.co.ricoh.dsdk.panel.event.ActionEvent)
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            try {
                // The open listener receives a KeyboardOpenActionEvent and may call
                // setShowLoading(true). The output then shows the loading text before the keyboard
                // appears.
                final KeyboardOpenActionEvent keboardEvent = new KeyboardOpenActionEvent(event);

                if (openListener != null) {
                    openListener.actionPerformed(keboardEvent);
                }

                if (keboardEvent.isShowLoading()) {
                    updateOutputComponent(new Text("btnLoading"), true);
                }

                keyboard.show();
            } catch (SoftKeyboardOpenException e) {
                Logger.writeMessage("Unable to open the software keyboard", SUBSYS, Logger.ERROR, e);
                // On failure the output is set back to the stored text, replacing any loading
                // caption set above.
                updateOutputComponent(inputFullText, true);
            }
        }
    }
}
