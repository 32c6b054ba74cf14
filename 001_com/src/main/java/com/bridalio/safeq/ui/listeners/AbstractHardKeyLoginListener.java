/*
 * Builds a numeric entry in an input field from physical panel keys. Each key release appends a
 * digit, deletes the last character, or passes the current text to a subclass for processing. The
 * text is read from the field once per event, and every change is written back through
 * setInputFullText with true as its second argument.
 */
package com.bridalio.safeq.ui.listeners;

import com.bridalio.safeq.ui.component.input.InputComponent;

import jp.co.ricoh.dsdk.panel.event.KeyAdapter;
import jp.co.ricoh.dsdk.panel.event.KeyEvent;

abstract class AbstractHardKeyLoginListener extends KeyAdapter {
    private final InputComponent inputField;

    public AbstractHardKeyLoginListener(InputComponent inputField) {
        this.inputField = inputField;
    }

    @Override
    public void keyReleased(KeyEvent ke) {
        String text = inputField.getInputFullText();
        String code = "";

        // key codes 0-9 are digits, 11 submits, 13 and 33 delete the last character
        switch (ke.getKeyCode()) {
        case 0:
            code = "0";
            break;
        case 1:
            code = "1";
            break;
        case 2:
            code = "2";
            break;
        case 3:
            code = "3";
            break;
        case 4:
            code = "4";
            break;
        case 5:
            code = "5";
            break;
        case 6:
            code = "6";
            break;
        case 7:
            code = "7";
            break;
        case 8:
            code = "8";
            break;
        case 9:
            code = "9";
            break;
        case 13:
        case 33:
            backspace(text);
            break;
        case 11:
            processInput(text);
            break;
        }

        // Digits are appended only while the text is shorter than 20 characters, so it never grows
        // past 20. Keys without a case leave code empty and change nothing.
        if (code.length() != 0 && text.length() < 20) {
            inputField.setInputFullText(text + code, true);
        }
    }

    /**
     * Empty text is left unchanged.
     */
    private void backspace(String text) {
        if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
            inputField.setInputFullText(text, true);
        }
    }

    protected abstract void processInput(String input);
}
