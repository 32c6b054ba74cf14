/*
 * Client entry point: it parses command-line flags into an SQClientConfig, connects to the backend
 * over JMS, and opens a login window or a browser window on request. main calls init and then run.
 * init sets macOS properties and the system look and feel before parsing, and loadArguments reads
 * the commandLine that init produced. run tries to start an embedded broker and connects the
 * listener, exiting if that fails. It then hands the producer to the login and project windows
 * through their static fields before any window opens.
 */
package com.bridalio.safeq.client;

import com.apple.eawt.Application;
import com.apple.eawt.QuitStrategy;
import com.bridalio.safeq.backend.AMQBroker;
import com.bridalio.safeq.backend.CUPSReturnCode;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.jms.JMSException;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class SQClient {

    private Options options;
    private CommandLineParser parser;
    private CommandLine commandLine = null;
    private SQClientConfig clientConfig;
    
    // System user name, used to name the backend queues
    private String systemUserName;

    public String getSystemUserName() {
		return systemUserName;
	}

	public void setSystemUserName(String systemUserName) {
		this.systemUserName = systemUserName;
	}

	// Localization support
    final static ResourceBundle messages = ResourceBundle.getBundle("messages", Locale.getDefault());
    private static final Logger log = Logger.getLogger(SQClient.class.getName());

    /**
     * OptionBuilder keeps static state: each withX call configures the next create call, so each
     * option's calls must stay grouped in this order. login and password are flags, while url and
     * systemUserName each take one argument.
     */
    public void createOptions() {
        parser = new GnuParser();
        options = new Options();

        OptionBuilder.withArgName("login");
        OptionBuilder.withDescription("Display login window");
        Option login = OptionBuilder.create("login");

        OptionBuilder.withArgName("password");
        OptionBuilder.withDescription("Display login window with password");
        Option password = OptionBuilder.create("password");

        OptionBuilder.withArgName("url");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("Open URL in browser window");
        Option url = OptionBuilder.create("url");

        OptionBuilder.withArgName("systemUserName");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("System user name");
        Option systemUserName = OptionBuilder.create("systemUserName");

        options.addOption(url);
        options.addOption(password);
        options.addOption(login);
        options.addOption(systemUserName);
    }

    /**
     * A ParseException for unknown or malformed options propagates up to main.
     */
    public void init(String args[]) throws ParseException {

        System.setProperty("apple.awt.graphics.EnableQ2DX", "true");
        System.setProperty("apple.laf.useScreenMenuBar", "true");
        System.setProperty("com.apple.mrj.application.apple.menu.about.name", SQClient.messages.getString("client.window.title"));
        com.apple.eawt.Application macApplication = com.apple.eawt.Application.getApplication();
        try {
            // Catching NoSuchMethodError lets startup continue on runtimes that lack these
            // methods.
            macApplication.enableSuddenTermination();
            macApplication.setQuitStrategy(QuitStrategy.SYSTEM_EXIT_0);
        } catch (NoSuchMethodError e) {
            // Older runtimes may lack these methods
            log.warning("Unable to enable sudden termination (for MacOS 10.7).");
        }

        // Look & feel
        try {
            // Each failure is only logged, and Swing keeps its default look and feel.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException e) {
            log.warning("Unable to activate look and feel. Class not found.");
        } catch (InstantiationException e) {
            log.warning("Unable to instantiate look and feel.");
        } catch (IllegalAccessException e) {
            log.warning("Unable to activate look and feel.");
        } catch (UnsupportedLookAndFeelException e) {
            log.warning("Setting look and feel is not supported.");
        }

        createOptions();
        commandLine = parser.parse(options, args);
        loadArguments();
    }

    /**
     * Flags are applied independently, so "-login -url X" both shows the login window and opens X.
     */
    public void loadArguments() {
        clientConfig = new SQClientConfig();

        if (commandLine.hasOption("url")) {
            clientConfig.setUrl(commandLine.getOptionValue("url"));
        }

        if (commandLine.hasOption("login")) {
            clientConfig.setShowLoginWindow(true);
        }

        if (commandLine.hasOption("password")) {
            clientConfig.setShowLoginPasswordWindow(true);
        }

        // Defaults to the OS user, may be overridden on the command line
        this.systemUserName = System.getProperty("user.name");
        if (commandLine.hasOption("systemUserName")) {
            this.systemUserName = commandLine.getOptionValue("systemUserName");
        }
    }

    private void openLoginWindow() {
        // Queued onto the Swing event thread so the window is built there.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                LoginWindow loginWindow = new LoginWindow();
                try {
                    // When both -login and -password are given, this check runs first, so the
                    // password variant is shown.
                    if (clientConfig.isShowLoginPasswordWindow()) {
                        loginWindow.showUI("", false);
                    } else {
                        loginWindow.showLoginUI("", false);
                    }
                } catch (IOException e) {
                    // On IOException no window appears and the client keeps running.
                    log.warning("UI initialization failed");
                }
            }
        });
    }

    /**
     * Unlike the login window, this one is created on the calling thread.
     */
    private void openUrl(String url) {
        BrowserWindow browserWindow = new BrowserWindow("");
        browserWindow.navigate(url);
    }

    public void run() {
        /* Connection to backend.*/

        SQBackendListener backendListener = new SQBackendListener();
        backendListener.setUser(getSystemUserName());

        BackendProducer backendProducer = new BackendProducer();
        backendProducer.setUser(getSystemUserName());
        try {
            // The agent holds the message broker; when another agent already holds it, use that one.
            AMQBroker.start();
        } catch (Exception e) {
            // Startup continues here, and the listener then connects to whatever broker answers at
            // its URL.
            log.warning("Message broker not started here: " + e);
        }
        try {
            backendListener.init();
        } catch (JMSException e) {
            Dialog dialog = new Dialog();
            dialog.displayLocalizedError("client.service.unreachable");
            // The process exit status is the ordinal of CUPS_BACKEND_FAILED.
            System.exit(CUPSReturnCode.CUPS_BACKEND_FAILED.ordinal());
        }
        backendProducer.init();
        // These must be assigned before any window opens, because the windows' buttons send
        // through them.
        LoginWindow.backendProducer = backendProducer;
        ProjectWindow.backendProducer = backendProducer;
        
        if (clientConfig.isShowLoginWindow() || clientConfig.isShowLoginPasswordWindow()) {
            openLoginWindow();
        }
        // This check is independent of the login check, so both windows can open in a single run.
        if (clientConfig.getUrl() != null) {
            openUrl(clientConfig.getUrl());
        }

    }

    public static void main(String[] args) throws ParseException {
        SQClient client = new SQClient();
        client.init(args);
        client.run();
    }
}
