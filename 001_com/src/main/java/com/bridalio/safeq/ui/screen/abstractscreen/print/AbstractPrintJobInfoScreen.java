/*
 * Builds a paged, read-only information screen for one print job, taking everything it needs from
 * a PrintJobInfoScreenSettings object. createCommonElements creates an OK close button, an options
 * button and an empty DataPager. fillLayout then places the buttons and page arrows, fills the
 * pager with items from PrintJobInfoGenerator and shows the current page. The close button uses
 * the listener factory's not-refreshed job-list listener, and the options button uses its
 * finishing-option-open listener for the job detail. createCommonElements must run before
 * fillLayout.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.print;

import com.bridalio.safeq.jobs.JobListProvider;
import com.bridalio.safeq.ui.component.button.SafeqColorfulButton;
import com.bridalio.safeq.ui.component.button.SafeqImageButton;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.element.enums.BottomMenuButtonType;
import com.bridalio.safeq.ui.framework.print.PrintJobInfoGenerator;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.pager.DataPager;
import com.bridalio.safeq.ui.pager.PagerUIControl;
import com.bridalio.safeq.ui.pager.creator.PrintJobInfoCreator;
import com.bridalio.safeq.ui.pager.display.DisplayFrame;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;
import com.bridalio.safeq.ui.screen.settings.PrintJobInfoScreenSettings;

import eu.bridalio.logger.Logger;

import java.util.List;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

public abstract class AbstractPrintJobInfoScreen extends AbstractTerminalScreen {

    private DataPager pager;
    protected SafeqColorfulButton closeButton;
    /**
     * Taken from settings once in the constructor; createPrintJobInfo reads the provider from
     * settings again rather than from this field.
     */
    protected final JobListProvider jobListProvider;
    protected PrintJobInfoScreenSettings setting;

    protected SafeqImageButton finishingOptionButton;

    public AbstractPrintJobInfoScreen(final Window rootWindow, final TerminalListenerFactory listeners, final PrintJobInfoScreenSettings settings) {
        super(rootWindow, listeners, true);
        this.jobListProvider = settings.getJobListProvider();
        setting = settings;
    }

    @Override
    public void createCommonElements() {
        createCloseButton();
        createFinishingOptionButton();
        createPager();
    }

    /**
     * Preview is unsupported here, so init only writes a debug message.
     */
    public void init() {
        Logger.writeMessage("Current screen type does not support print job preview", SUBSYSTEM_ID, Logger.DEBUG);
    }

    @Override
    public void fillLayout() {
        displayButtons();
        displayPageNavigation();
        // Unlike the finishing screen, data is built on every fillLayout call, so the list
        // reflects the settings at display time.
        pager.setData(createPrintJobInfo(setting));
        pager.showCurrentPage();
    }

    private void createCloseButton() {
        closeButton = TerminalElementCreatorFacade.createColorfulButton(this, new Text("btnOk"));
        // Created without a listener, so clickability and the close listener are set explicitly
        // afterwards.
        closeButton.setClickAble(true);
        closeButton.addActionListener(listeners.getNotRefreshedPrintJobListScreenActionListener());
    }

    private void createFinishingOptionButton() {
        finishingOptionButton = TerminalElementCreatorFacade.createBottomMenuButton(this, BottomMenuButtonType.OPTIONS_BUTON);
        finishingOptionButton.setClickAble(true);
        // The listener is bound to the job detail at creation time, even when displayButtons later
        // leaves the button out.
        finishingOptionButton.addActionListener(listeners.getFinishingOptionOpenActionListener(setting.getPrintJobDetail()));
    }

    private void displayButtons() {
        final AbstractRelativeLayout menu = LayoutElementCreatorFacade.createBottomMenuLayout();

        // The options button is shown only when finishing options are enabled in the configuration
        // and the job actually has finishing options; otherwise the menu holds just the close
        // button.
        if (setting.getConfig().getConfigData().isFinishingOptionsEnabled() && setting.getPrintJob().getFinishingOptions() != null) {
            menu.add(finishingOptionButton);
        }
        menu.add(closeButton);
        menu.displayItems();
    }

    private List createPrintJobInfo(final PrintJobInfoScreenSettings settings) {
        // The generator receives the same configuration flag that decides whether the options
        // button is shown.
        final PrintJobInfoGenerator infoGenerator = new PrintJobInfoGenerator(settings.getJobListProvider(), settings.getConfig().getConfigData().isFinishingOptionsEnabled());
        return infoGenerator.createPrintJobInfo(settings.getPrintJobDetail());
    }

    private void displayPageNavigation() {
        final AbstractRelativeLayout pageNavigation = LayoutElementCreatorFacade.createPagerControlLayout();
        // No back button here; only the pager's own page buttons are shown.
        pageNavigation.add(pager.getUIControl().getButtons());
        pageNavigation.displayItems();
    }

    private void createPager() {
        final PagerUIControl pagerUIControlComponent = new PagerUIControl(this);
        final DisplayFrame pagerDisplayFrame = TerminalElementCreatorFacade.createPagerDisplayFrame(this);
        final PrintJobInfoCreator itemListCreator = new PrintJobInfoCreator(this);
        // Page size uses the print-job-info item count, separate from the count used by the
        // finishing-options screen.
        final int itemsPerPage = TerminalElementCreatorFacade.getDimensionProvider().getPrintJobInfoItemPerPage();
        pager = new DataPager(pagerDisplayFrame, itemListCreator, pagerUIControlComponent, itemsPerPage);
    }
}
