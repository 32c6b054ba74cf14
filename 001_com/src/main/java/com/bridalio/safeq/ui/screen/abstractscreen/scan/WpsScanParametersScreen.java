/*
 * Shows a scan workflow's user parameters in a pager, with Scan and Cancel buttons below and the
 * paging arrows always shown. createCommonElements creates the buttons and the pager, so it must
 * run before initData and fillLayout, which use them. initData loads the workflow's user
 * parameters and asks the pager for the page holding a given parameter. The green LED set there is
 * switched off in cleanup.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.scan;

import com.bridalio.safeq.scan.ScanParameter;
import com.bridalio.safeq.scan.ScanWorkflowData;
import com.bridalio.safeq.ui.LEDController;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.button.SafeqButton;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.element.enums.BottomMenuButtonType;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.pager.DataPager;
import com.bridalio.safeq.ui.pager.PagerUIControl;
import com.bridalio.safeq.ui.pager.creator.ScanParameterCreator;
import com.bridalio.safeq.ui.pager.display.DisplayFrame;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;

import jp.co.ricoh.dsdk.panel.LED;
import jp.co.ricoh.dsdk.panel.Window;

public class WpsScanParametersScreen extends AbstractTerminalScreen {
    
    // Data
    private final ScanWorkflowData workflow;
    
    // View
    private DataPager pager;
    private SafeqButton cancelButton;
    private SafeqButton scanButton;
    
    public WpsScanParametersScreen(Window parent, Metric metric, TerminalListenerFactory listeners, ScanWorkflowData workflow) {
        super(parent, listeners);
        super.setBounds(metric.getPosX(), metric.getPosY(), metric.getWidth(), metric.getHeight());
        super.setAppearance(Window.Appearance.NONE);
        this.workflow = workflow;
    }
    
    @Override
    public void createCommonElements() {
        // Scan starts scanning through the factory's start listener, and Cancel opens the scan
        // templates screen.
        scanButton = TerminalElementCreatorFacade.createBottomMenuButton(this, BottomMenuButtonType.SCAN_BUTTON, listeners.getScanningStartListener());
        cancelButton = TerminalElementCreatorFacade.createBottomMenuButton(this, BottomMenuButtonType.SCAN_PARAMETER_CANCEL, listeners.getScanTemplatesScreenOpenActionListener());
        pager = createPager();
    }
    
    /**
     * scanParameter chooses the page shown through pager.showPageWith, instead of the screen
     * always opening on the first page.
     */
    public void initData(ScanParameter scanParameter) {
        LEDController.changeLedColor(this, LED.Operation.GRN_ON);
        // The data is reloaded from the workflow on every call, so each call shows the workflow's
        // current parameter list.
        pager.setData(workflow.getUserParameters());
        pager.showPageWith(scanParameter);
    }
    
    @Override
    public void fillLayout() {
        displayScanButton();
        // Unlike WpsScanOptionsScreen, the arrows are placed here whatever the page count.
        displayNavigationComponents();
    }
    
    @Override
    public void cleanup() {
        // The base cleanup runs first, and then the LED turned green in initData is switched off.
        super.cleanup();
        LEDController.changeLedColor(this, LED.Operation.OFF);
    }
    
    private DataPager createPager() {
        PagerUIControl pagerUIControlComponent = new PagerUIControl(this);
        DisplayFrame pagerDisplayFrame = TerminalElementCreatorFacade.createWpsScanDetailDisplayFrame(this);
        ScanParameterCreator itemListCreator = new ScanParameterCreator(this, listeners, true);
        // Shares its items-per-page value with WpsScanOptionsScreen, so both screens page their
        // lists the same way.
        int itemsPerPage = TerminalElementCreatorFacade.getDimensionProvider().getWpsScanParametersItemsPerPage();
        return (new DataPager(pagerDisplayFrame, itemListCreator, pagerUIControlComponent, itemsPerPage, null));
    }
    
    private void displayScanButton() {
        AbstractRelativeLayout menu = LayoutElementCreatorFacade.createWpsBottomMenuLayout();
        menu.add(new SafeqComponent[]{scanButton, cancelButton});
        menu.displayItems();
    }
    
    private void displayNavigationComponents() {
        AbstractRelativeLayout arrows = LayoutElementCreatorFacade.createWpsPagerControlLayout();
        arrows.add(pager.getUIControl().getButtons());
        arrows.displayItems();
    }
}
