/*
 * Lists scan workflows as paged items in a radio display frame. createCommonElements creates the
 * pager, and show puts a loading message in it. initData then loads the workflows and shows either
 * a no-templates message or the page holding the given workflow. fillLayout places the paging
 * arrows, and the LED is switched off in initData.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.scan;

import com.bridalio.safeq.ui.LEDController;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.pager.DataPager;
import com.bridalio.safeq.ui.pager.PagerUIControl;
import com.bridalio.safeq.ui.pager.creator.WpsScanTemplateCreator;
import com.bridalio.safeq.ui.pager.display.RadioDisplayFrame;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;
import com.bridalio.terminal.scan.ScanWorkflow;

import java.util.List;

import jp.co.ricoh.dsdk.panel.LED;
import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

public class WpsScanTemplatesScreen extends AbstractTerminalScreen {

    // View
    private DataPager pager;

    public WpsScanTemplatesScreen(Window rootWindow, TerminalListenerFactory listeners) {
        // Unlike the other WPS scan screens, no bounds or appearance are set here; the extra true
        // argument is passed straight to the base constructor.
        super(rootWindow, listeners, true);
    }

    public void createCommonElements() {
        this.pager = createPager();
    }

    public void initData(List workflows, ScanWorkflow scanWorkflow) {
        LEDController.changeLedColor(this, LED.Operation.OFF);
        pager.setData(workflows);
        // An empty list gets a message instead of an empty page.
        if (workflows.size() == 0) {
            pager.showMessage(new Text("No templates"));
        } else {
            pager.showPageWith(scanWorkflow);
        }
    }

    public void show() {
        super.show();
        // show can run before createCommonElements has created the pager, so this null check
        // avoids a NullPointerException in that case.
        if (pager != null) {
            pager.showMessage(new Text("txtLoadingScanTemplates"));
        }
    }

    public void fillLayout() {
        // Uses the general pager control layout, not the WPS one used by the other scan screens.
        AbstractRelativeLayout navigationMenu = LayoutElementCreatorFacade.createPagerControlLayout();
        navigationMenu.add(this.pager.getUIControl().getButtons());
        navigationMenu.displayItems();
    }

    private DataPager createPager() {
        PagerUIControl pagerUIControlComponent = new PagerUIControl(this);
        RadioDisplayFrame pagerDisplayFrame = TerminalElementCreatorFacade.createPagerRadioDisplayFrame(this);
        WpsScanTemplateCreator itemListCreator = new WpsScanTemplateCreator(this, listeners);
        int itemsPerPage = TerminalElementCreatorFacade.getDimensionProvider().getWpsScanTemplateItemsPerPage();
        return new DataPager(pagerDisplayFrame, itemListCreator, pagerUIControlComponent, itemsPerPage, null);
    }
}
