/*
 * Base class for the terminal's authentication screens. createCommonElements builds the header,
 * then the print-all checkbox when the settings enable it, then the footer. consume resets the
 * checkbox when a LoggedOutEvent arrives. Subclasses supply row positions through three abstract
 * methods and place the print-all row with displayPrintAllCheckBox. The print-all label and
 * checkbox exist only when showPrintAllCheckbox was true at build time, so every method that
 * touches them checks the same setting first; the setting must not change between building and
 * later use.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.authentication;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.SafeqComponentList;
import com.bridalio.safeq.ui.component.checkbox.ImageCheckBox;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.element.FooterElementCreatorFacade;
import com.bridalio.safeq.ui.element.HeaderElementCreatorFacade;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.event.LoggedOutEvent;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;
import com.bridalio.safeq.ui.screen.settings.AuthenticationScreenSettings;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

public abstract class AbstractAuthenticationScreen extends AbstractTerminalScreen {
    private static final long serialVersionUID = 7459702402964729967L;

    /**
     * These settings decide which optional elements are built, the checkbox's initial and reset
     * state, and the footer's flags and rebranding.
     */
    protected final AuthenticationScreenSettings screenSettings;
    protected final AuthCredentials credentials;

    // Print All Checkbox
    protected SafeqLabel printAllLabel;
    /**
     * The label and checkbox stay null until createCommonElements runs with showPrintAllCheckbox
     * true.
     */
    protected ImageCheckBox printAllCheckBox;

    public AbstractAuthenticationScreen(Window rootWindow, TerminalListenerFactory listeners, AuthenticationScreenSettings screenSettings, AuthCredentials credentials) {
        super(rootWindow, listeners);
        this.screenSettings = screenSettings;
        this.credentials = credentials;
    }

    /**
     * Subclasses use these as layout coordinates: the vertical alignment places the first input
     * row, and the vertical space is the step added for each following row.
     */
    protected abstract int getVerticalInputFieldAlignment();
    protected abstract int getHorizontalInputFieldAlignment();
    protected abstract int getVerticalSpaceBetweenComponents();

    /**
     * Subclass overrides call this first, so the header, footer and checkbox exist before any
     * subclass element is built.
     */
    @Override public void createCommonElements() {
        createHeader();
        if (screenSettings.showPrintAllCheckbox()) {
            createPrintAllCheckBox();
        }
        createFooter();
    }

    /**
     * Returns the checkbox to its configured default on logout; the guard avoids touching a
     * checkbox that was never created.
     */
    public void consume(LoggedOutEvent evt) {
        if (screenSettings.showPrintAllCheckbox()) {
            printAllCheckBox.setChecked(screenSettings.printAllValue(), true);
        }
    }

    /**
     * posY is the vertical position and the horizontal argument is fixed at 1. This must run after
     * createCommonElements, or the checkbox and label are null.
     */
    protected void displayPrintAllCheckBox(int posY) {
        if (screenSettings.showPrintAllCheckbox()) {
            HorizontalRelativeLayout printAllRow = LayoutElementCreatorFacade.createSingleLineHorizontalComponentList(1, posY);
            printAllRow.add(new SafeqComponent[]{printAllCheckBox, printAllLabel});
            printAllRow.displayItems();
        }
    }

    private void createFooter(){
        // The two boolean arguments are always opposites: the first is true only when this is not
        // a next authentication step.
        SafeqComponentList footer = FooterElementCreatorFacade.createAuthScreenFooter(this,!screenSettings.isNextAuthentication(), screenSettings.isNextAuthentication(),listeners.getAuthenticationTerminationListener(), screenSettings.getRebranding());
        footer.addToParent();
        footer.paintComponent();
    }

    private void createHeader(){
        SafeqComponentList header = HeaderElementCreatorFacade.createAuthScreenHeader(this, listeners);
        header.addToParent();
        header.paintComponent();
    }

    private void createPrintAllCheckBox() {
        printAllLabel = TerminalElementCreatorFacade.createPrintAllLabel(this, new Text("lblPrintAll"));
        printAllCheckBox = TerminalElementCreatorFacade.createCheckBox(this);
        // The listener is built with the checkbox itself, so it can read the checkbox's state.
        printAllCheckBox.addActionListener(listeners.getPrintAllSetupActionListener(printAllCheckBox));
        // Starts from the configured default, passing false here where consume passes true.
        printAllCheckBox.setChecked(screenSettings.printAllValue(), false);
    }
}
