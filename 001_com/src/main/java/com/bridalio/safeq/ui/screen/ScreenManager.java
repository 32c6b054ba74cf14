package com.bridalio.safeq.ui.screen;

import com.bridalio.safeq.ui.dialog.DialogManager;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;

import eu.bridalio.logger.Logger;

/**
 * Manages the currently displayed screen together with its dialog and sub screens.
 *
 */
public class ScreenManager {

    private AbstractTerminalScreen currentScreen;
    private final ScreenManager subScreenManager;
    private DialogManager dialogManager;

    public ScreenManager() {
        this(null);
    }

    public ScreenManager(ScreenManager subScreenManager) {
        this.subScreenManager = subScreenManager;
    }

    /**
     * Disposes the current screen, then shows the given screen and makes it current if it is not null.
     *
     * @param screen Screen to be displayed
     */
    public void showScreen(AbstractTerminalScreen screen) {
        // The current screen is disposed even when the new screen is null, so showScreen(null)
        // just clears the manager.
        disposeCurrentScreen();

        synchronized (this) {
            if (screen != null) {
                // The screen becomes current only after it is fully displayed. If display throws,
                // no screen is current.
                ScreenHandler.displayScreen(screen);
                currentScreen = screen;
            }
        }
    }

    /**
     * Cleans up the current screen - closes current dialog, disposes all sub screens and disposes the screen itself.
     */
    public void disposeCurrentScreen() {
        synchronized (this) {
            if (currentScreen != null) {
                // The order is dialog first, then sub screens, then this screen. The sub manager
                // clears its own screen under its own lock.
                if(dialogManager != null) {
                    dialogManager.closeCurrentDialog();
                }

                if(subScreenManager != null) {
                    subScreenManager.disposeCurrentScreen();
                }

                ScreenHandler.disposeScreen(currentScreen);
                // After this is cleared, a second dispose call does nothing.
                currentScreen = null;
            }
        }
    }

    /**
     * Obtains DialogManager which will be used to close screens correctly
     *
     * @param dialogManager DialogManager which handles current dialog.
     */
    public void registerDialogManager(DialogManager dialogManager) {
        // Null is ignored, so a registered dialog manager cannot be unset.
        if(dialogManager != null) {
            this.dialogManager = dialogManager;
        }
    }

    public AbstractTerminalScreen getCurrentScreen() {
        return currentScreen;
    }

    private static class ScreenHandler {

        private static final String SUBSYSTEM_ID = "ScreenHandler";


        public static void displayScreen(AbstractTerminalScreen screen) {
            if (screen != null) {
                Logger.logMemory(screen + " - show begin", SUBSYSTEM_ID);

                // These build steps must run in this order. fillLayout places the elements that
                // the two create methods made, and show comes last.
                screen.createCommonElements();
                screen.createSpecificElements();
                screen.fillLayout();

               screen.show();
                Logger.logMemory(screen + " - show end", SUBSYSTEM_ID);

            }
        }

        public static void disposeScreen(AbstractTerminalScreen screen) {
            if (screen != null) {
                Logger.logMemory(screen + " - dispose begin", SUBSYSTEM_ID);

                // cleanup runs while the screen is still attached to its owner. It is then removed
                // and disposed.
                screen.cleanup();
                screen.getOwner().remove(screen);
                screen.dispose();

                Logger.logMemory(screen + " - dispose end", SUBSYSTEM_ID);
            }
        }

    }
}
