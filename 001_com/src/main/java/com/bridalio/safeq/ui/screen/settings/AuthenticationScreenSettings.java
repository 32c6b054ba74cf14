/*
 * Serializable options for an authentication screen: whether this is a follow-up authentication,
 * whether to show a print-all checkbox and its default state, and optional rebranding.
 */
package com.bridalio.safeq.ui.screen.settings;

import com.bridalio.safeq.terminal.rebranding.Rebranding;
import com.bridalio.terminal.authentication.AuthenticationStep;

import java.io.Serializable;

public class AuthenticationScreenSettings implements Serializable {
    private static final long serialVersionUID = -4622753375045480518L;
    private boolean isNextAuthentication;
    private boolean showPrintAllCheckbox;
    private boolean printAllDefaultValue;
    private Rebranding rebranding;

    public AuthenticationScreenSettings(final boolean isNextAuthentication) {
        // Delegates with both print-all flags false, so the checkbox is hidden and rebranding
        // stays null.
        this(isNextAuthentication, false, false);
    }

    public AuthenticationScreenSettings(final boolean isNextAuthentication, final AuthenticationStep authenticationStep, final Rebranding rebranding) {
        this.isNextAuthentication = isNextAuthentication;
        // Copies the print-all visibility and default from the step, which must not be null; only
        // this constructor sets rebranding.
        this.showPrintAllCheckbox = authenticationStep.isPrintAllVisible();
        this.printAllDefaultValue = authenticationStep.isPrintAll();
        this.rebranding = rebranding;
    }

    public AuthenticationScreenSettings(final boolean isNextAuthentication, boolean showPrintAllCheckBox, boolean printAllDefaultValue) {
        this.isNextAuthentication = isNextAuthentication;
        this.showPrintAllCheckbox = showPrintAllCheckBox;
        this.printAllDefaultValue = printAllDefaultValue;
    }

    public boolean isNextAuthentication() {
        return this.isNextAuthentication;
    }

    public boolean showPrintAllCheckbox() {
        // A follow-up authentication never shows the checkbox: isNextAuthentication true with the
        // flag true still yields false.
        return !this.isNextAuthentication && showPrintAllCheckbox;
    }

    public boolean printAllValue() {
        return printAllDefaultValue;
    }

    public Rebranding getRebranding() {
        return this.rebranding;
    }
}
