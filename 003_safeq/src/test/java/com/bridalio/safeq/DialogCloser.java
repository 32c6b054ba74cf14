package com.bridalio.safeq;

import com.bridalio.safeq.client.SQClient;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Runs SQClient in a child JVM (it calls System.exit) and plays the user who reads and closes
 * its error dialog: the dialog's message is printed as "DIALOG: ...".
 */
public class DialogCloser {
    public static void main(String[] args) throws Exception {
        Thread closer = new Thread(() -> {
            while (true) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        JOptionPane pane = JobsTest.find((JDialog) window, JOptionPane.class, p -> true);
                        System.out.println("DIALOG: " + pane.getMessage());
                        SwingUtilities.invokeLater(window::dispose);
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        closer.setDaemon(true);
        closer.start();
        SQClient.main(args);
    }
}
