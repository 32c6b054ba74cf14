package com.bridalio.safeq.ui.pager;

import com.bridalio.safeq.ui.component.button.SafeqButton;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.element.enums.PagerButtonType;

import java.io.Serializable;

import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * Owns the previous and next buttons and an optional page info label, and keeps them in step with
 * a PageSwitcher.
 */
public class PagerUIControl implements Serializable {

    private static final long serialVersionUID = 1757422686561413374L;
    private final PageControlStateUpdateTask pagerControlUpdateTask = new PageControlStateUpdateTask();

    private final SafeqButton nextButton;
    private final SafeqButton previousButton;
    private final SafeqLabel infoLabel;

    /**
     * Creates required UI elements for pager control
     * @param parentWindow where elements should be displayed
     */
    public PagerUIControl(Window parentWindow) {
        this(parentWindow, null);
    }

    /**
     * Creates required UI elements for pager control.
     * Also takes an info label which shows number of
     * current page out of total pages
     *
     * @param parentWindow where elements should be displayed
     * @param infoLabel label showing page info, may be null
     */
    public PagerUIControl(Window parentWindow, SafeqLabel infoLabel) {
        this.infoLabel = infoLabel;
        this.nextButton = TerminalElementCreatorFacade
                .createPagerButton(parentWindow, PagerButtonType.NEXT_BUTTON);

        this.previousButton = TerminalElementCreatorFacade
                .createPagerButton(parentWindow, PagerButtonType.PREVIOUS_BUTTON);
    }

    /**
     * Registers action listeners to pager control buttons
     * @param pager to switch pages on
     */
    public void initialize(DataPager pager) {
        nextButton.addActionListener(createNextButtonActionListener(pager));
        previousButton.addActionListener(createPreviousButtonActionListener(pager));
        if (infoLabel != null) {
            // This placeholder stays until the first state update, which shows at least "1/1".
            infoLabel.setText("0/0");
        }
    }

    /**
     * Updates appropriate state (enable/disable) of button based
     * on current pager state. E.g. if no next page is available,
     * the next page button should be disabled. Not run inside UI thread.
     * @param pager instance of PageSwitcher
     */
    public void updatePagerControlState(PageSwitcher pager) {
        // Each update starts a new thread on the same shared task instance; withPager replaces its
        // pager before the start.
        new Thread(pagerControlUpdateTask.withPager(pager)).start();
    }

    public SafeqButton[] getButtons() {
        // Returned in the order previous, then next.
        return new SafeqButton[] { previousButton, nextButton };
    }

    private ActionListener createNextButtonActionListener(final DataPager dataPager) {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Both buttons are disabled before paging so that repeated presses are ignored.
                // The state update triggered by showCurrentPage enables them again.
                disableButtons();
                dataPager.showNextPage();
            }
        };
    }

    private ActionListener createPreviousButtonActionListener(final DataPager dataPager) {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                disableButtons();
                dataPager.showPreviousPage();
            }
        };
    }

    private void disableButtons() {
        nextButton.disable();
        previousButton.disable();
    }

    private class PageControlStateUpdateTask implements Runnable {
        PageSwitcher pager;

        @Override
        public void run() {
            boolean isFirstPage = pager.isFirstPage();
            boolean isLastPage = pager.isLastPage();

            if (isFirstPage) {
                previousButton.disable();
            } else {
                previousButton.enable();
            }

            if (isLastPage) {
                nextButton.disable();
            } else {
                nextButton.enable();
            }

            if (infoLabel != null) {
                int pages = pager.getPages();
                // Page numbers are shown 1-based. Zero pages is shown as 1, so an empty list reads
                // "1/1".
                infoLabel.setText((new StringBuffer())
                        .append(pager.getCurrentPage() + 1)
                        .append("/")
                        .append(pages > 0 ? pages : 1)
                        .toString());
                infoLabel.repaint();
            }
        }

        public Runnable withPager(PageSwitcher pager) {
            this.pager = pager;
            return this;
        }
    }
}
