/*
 * Shows modal error boxes, either with given text or with text looked up by key in the default
 * locale's messages bundle.
 */
package com.bridalio.safeq.client;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NonNls;

/**
 * Displays various dialogs
 *
 */
public class Dialog {
    @NonNls
    static final ResourceBundle messages = ResourceBundle.getBundle("messages", Locale.getDefault());

    public void displayError(String message) {
        JPanel panel = new JPanel(); // the panel is not visible in output
        JOptionPane.showMessageDialog(panel, message, "Error",
                JOptionPane.ERROR_MESSAGE);
    }

    /**
     * An unknown key makes ResourceBundle throw MissingResourceException before any dialog
     * appears.
     */
    public void displayLocalizedError(String messageCode) {
        displayError(messages.getString(messageCode));
    }
}
