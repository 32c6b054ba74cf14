/*
 * Shows a scan workflow's description as paged help text, with Scan and Cancel buttons below it.
 * createCommonElements builds the buttons and the pager, initData wraps the description into lines
 * and loads them, and fillLayout places the bottom menu and the paging arrows. The pager is
 * assigned only in createCommonElements, so that method must run before the other two. The green
 * LED is switched on in initData and off again in cleanup.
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
import com.bridalio.safeq.ui.framework.FontMetric;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.pager.DataPager;
import com.bridalio.safeq.ui.pager.PagerUIControl;
import com.bridalio.safeq.ui.pager.creator.WpsScanHelpCreator;
import com.bridalio.safeq.ui.pager.display.DisplayFrame;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;
import com.bridalio.safeq.ui.style.ScreenStyleProviderFactory;
import com.bridalio.terminal.scan.ScanWorkflowDetailResponse;

import eu.bridalio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.ricoh.dsdk.panel.LED;
import jp.co.ricoh.dsdk.panel.Window;

public class WpsScanHelpScreen extends AbstractTerminalScreen {

    /**
     * Cuts the workflow description into paragraphs before each paragraph is word-wrapped.
     */
    public static final String NEW_LINE_SEPARATOR = "\r\n";
    // Data
    private final ScanWorkflowData workflow;

    // View
    private DataPager pager;
    private SafeqButton cancelButton;
    private SafeqButton scanButton;

    public WpsScanHelpScreen(Window parent, Metric metric, TerminalListenerFactory listeners, ScanWorkflowData workflow) {
        super(parent, listeners);
        super.setBounds(metric.getPosX(), metric.getPosY(), metric.getWidth(), metric.getHeight());
        super.setAppearance(Window.Appearance.NONE);
        this.workflow = workflow;
    }

    @Override
    public void createCommonElements() {
        // Scan uses the scanning start listener, and Cancel uses the listener that opens the scan
        // templates screen.
        scanButton = TerminalElementCreatorFacade.createBottomMenuButton(this, BottomMenuButtonType.SCAN_BUTTON, listeners.getScanningStartListener());
        cancelButton = TerminalElementCreatorFacade.createBottomMenuButton(this, BottomMenuButtonType.SCAN_PARAMETER_CANCEL, listeners.getScanTemplatesScreenOpenActionListener());
        pager = createPager();
    }

    public void initData() {
        LEDController.changeLedColor(this, LED.Operation.GRN_ON);
        // Each pager item is one already wrapped text line, so the items-per-page value counts
        // lines.
        pager.setData(parseHelp(workflow.getScanWorkflow()));
        pager.showCurrentPage();
    }

    @Override
    public void fillLayout() {
        displayScanButton();
        displayNavigationComponents();
    }

    @Override
    public void cleanup() {
        super.cleanup();
        LEDController.changeLedColor(this, LED.Operation.OFF);
    }

    private DataPager createPager() {
        PagerUIControl pagerUIControlComponent = new PagerUIControl(this);
        DisplayFrame pagerDisplayFrame = TerminalElementCreatorFacade.createWpsHelpDisplayFrame(this);
        WpsScanHelpCreator itemListCreator = new WpsScanHelpCreator(this);
        int itemsPerPage = TerminalElementCreatorFacade.getDimensionProvider().getWpsScanHelpItemsPerPage();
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

    private static List parseHelp(ScanWorkflowDetailResponse workflow) {
        int maxLineLength = getMaxLineLength();
        // Each CRLF-separated paragraph is wrapped on its own, so explicit line breaks in the
        // description are kept.
        String[] lines = StringUtils.split(workflow.getDescription(), NEW_LINE_SEPARATOR);
        List result = new ArrayList();
        for (int i = 0; i < lines.length; i++) {
            result.addAll(parseLine(lines[i], maxLineLength));
        }
        return result;
    }

    private static int getMaxLineLength() {
        // The limit is a character count derived from the main UI font and the width of the WPS
        // pager, so changing either one changes where lines wrap.
        return FontMetric.getMaxStringLength(ScreenStyleProviderFactory.getStyleProvider().getMainUIStyleFont(), TerminalElementCreatorFacade.getDimensionProvider().getWpsPagerMetric().getWidth());
    }

    /**
     * Greedy word wrap: every output line starts with one space, and a word is appended after a
     * separating space only while the line stays within maxLineLength characters. With
     * maxLineLength 10 and "ab cde fghij", " ab" (3) plus "cde" gives 3+3+1=7, so the line becomes
     * " ab cde". Adding "fghij" would give 7+5+1=13, so " ab cde" is emitted and " fghij" starts
     * the next line. A single word longer than the limit is never split and overflows its line.
     */
    private static List parseLine(String line, int maxLineLength) {
        List result = new ArrayList();
        String[] words = StringUtils.split(line, " ");
        String currentLine = new StringBuffer().append(" ").append(words[0]).toString();
        for (int j = 1; j < words.length; j++) {
            // The +1 is the space placed before words[j]; the line's leading space is already
            // counted in currentLine.length().
            if (currentLine.length() + words[j].length() + 1 > maxLineLength) {
                result.add(currentLine);
                currentLine = new StringBuffer().append(" ").append(words[j]).toString();
            } else {
                currentLine = new StringBuffer().append(currentLine).append(" ").append(words[j]).toString();
            }
        }
        // Adds the last open line, which the loop itself never emits.
        if (!StringUtils.isNullOrEmpty(currentLine)) {
            result.add(currentLine);
        }
        return result;
    }

}
