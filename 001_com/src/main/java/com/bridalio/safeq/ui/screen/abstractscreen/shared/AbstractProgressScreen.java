/*
 * Base for full-screen progress displays: createCommonElements places a header, a message label
 * showing the text given to the constructor, and a footer, and update later swaps the label's
 * text. update needs createCommonElements to have run first, since that is what creates
 * progressMessage.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.shared;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.SafeqComponentList;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.element.FooterElementCreatorFacade;
import com.bridalio.safeq.ui.element.HeaderElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

public abstract class AbstractProgressScreen extends AbstractTerminalScreen {
    private static final long serialVersionUID = 4568245899967493484L;
    /**
     * Holds only the initial message; later messages passed to update are not stored here.
     */
    private final Text text;

    protected SafeqLabel progressMessage;

    public AbstractProgressScreen(Window window, TerminalListenerFactory listeners, Text text) {
        super(window, listeners);

        this.text = text;
    }

    @Override
    public void createCommonElements() {
        SafeqComponentList header = HeaderElementCreatorFacade.createProgressScreenHeader(this);
        // The header is painted immediately, while the label and footer are only added to the
        // parent here.
        header.addToParent();
        header.paintComponent();

        progressMessage = TerminalElementCreatorFacade.createFullScreenLabel(this, text);
        progressMessage.addToParent();

        SafeqComponent footer = FooterElementCreatorFacade.createProgressScreenFooter(this);
        footer.addToParent();
    }

    public void update(Text text) {
        progressMessage.updateText(text, true);
    }
}
