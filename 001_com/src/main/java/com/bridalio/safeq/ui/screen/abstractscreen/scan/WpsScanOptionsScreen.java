/*
 * Shows a workflow's scanning options in a pager, with Scan and Cancel buttons and the green LED
 * on. createCommonElements builds the buttons and the pager and must run first, because initData
 * and fillLayout use them. initData builds the option list from the workflow with
 * ScanningOptionsCreator, loads it, and adds paging arrows only when the list spans more than one
 * page. fillLayout places only the bottom menu.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.scan;

import com.bridalio.safeq.scan.ScanWorkflowData;
import com.bridalio.safeq.ui.LEDController;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.button.SafeqButton;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.element.enums.BottomMenuButtonType;
import com.bridalio.safeq.ui.framework.scan.ScanningOptionsCreator;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.pager.DataPager;
import com.bridalio.safeq.ui.pager.PagerUIControl;
import com.bridalio.safeq.ui.pager.creator.ScanOptionCreator;
import com.bridalio.safeq.ui.pager.display.DisplayFrame;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;

import java.util.List;

import jp.co.ricoh.dsdk.panel.LED;
import jp.co.ricoh.dsdk.panel.Window;

public class WpsScanOptionsScreen extends AbstractTerminalScreen {

    // Data
    private final ScanWorkflowData workflow;

    // View
    private DataPager pager;
    private SafeqButton cancelButton;
    private SafeqButton scanButton;

    public WpsScanOptionsScreen(Window parent, Metric metric, TerminalListenerFactory listeners, ScanWorkflowData workflow) {
        super(parent, listeners);
        super.setBounds(metric.getPosX(), metric.getPosY(), metric.getWidth(), metric.getHeight());
        super.setAppearance(Window.Appearance.NONE);
        this.workflow = workflow;
    }

    @Override
    public void createCommonElements() {
        // This is the same bottom menu as the other WPS scan screens: Scan uses the scanning start
        // listener, and Cancel uses the listener that opens the scan templates screen.
        scanButton = TerminalElementCreatorFacade.createBottomMenuButton(this, BottomMenuButtonType.SCAN_BUTTON, listeners.getScanningStartListener());
        cancelButton = TerminalElementCreatorFacade.createBottomMenuButton(this, BottomMenuButtonType.SCAN_PARAMETER_CANCEL, listeners.getScanTemplatesScreenOpenActionListener());
        pager = createPager();
    }

    public void initData() {
        LEDController.changeLedColor(this, LED.Operation.GRN_ON);

        ScanningOptionsCreator optionsCreator = new ScanningOptionsCreator(workflow);
        List options = optionsCreator.createScanningOptionSet();
        pager.setData(options);

        // The page count is known only after setData, so this check has to follow it; with one
        // page or none, no arrows are shown.
        if (pager.getPageSwitcher().getPages() > 1) {
            displayPagerNavigationComponents();
        }
        pager.showCurrentPage();
    }

    @Override
    public void fillLayout() {
        displayScanButton();
    }

    private DataPager createPager() {
        PagerUIControl pagerUIControlComponent = new PagerUIControl(this);
        DisplayFrame pagerDisplayFrame = TerminalElementCreatorFacade.createWpsScanDetailDisplayFrame(this);
        ScanOptionCreator itemListCreator = new ScanOptionCreator(this, listeners, true);
        // Uses the same items-per-page value and the same detail display frame as
        // WpsScanParametersScreen.
        int itemsPerPage = TerminalElementCreatorFacade.getDimensionProvider().getWpsScanParametersItemsPerPage();
        return (new DataPager(pagerDisplayFrame, itemListCreator, pagerUIControlComponent, itemsPerPage, null));
    }

    /**
     * Scan is added before Cancel, and the WPS bottom menu layout decides where each one lands.
     */
    private void displayScanButton() {
        AbstractRelativeLayout menu = LayoutElementCreatorFacade.createWpsBottomMenuLayout();
        menu.add(new SafeqComponent[]{scanButton, cancelButton});
        menu.displayItems();
    }

    /**
     * Called from initData rather than fillLayout, so arrows appear only for option lists that
     * span several pages.
     */
    private void displayPagerNavigationComponents() {
        AbstractRelativeLayout arrows = LayoutElementCreatorFacade.createWpsPagerControlLayout();
        arrows.add(pager.getUIControl().getButtons());
        arrows.displayItems();
    }
}
