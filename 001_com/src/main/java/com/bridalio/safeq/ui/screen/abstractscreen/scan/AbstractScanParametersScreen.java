/*
 * Base screen for choosing a scan parameter from a paged list, with a back button to the scan
 * templates screen and a scan button in the bottom menu. The expected order is construction (which
 * registers the scanning key listener), createCommonElements (buttons, then the pager), show (a
 * loading message while data is fetched), then initData, which replaces that message with either a
 * placeholder or the page holding the selected parameter. fillLayout puts the back button and the
 * pager arrows in the pager control layout and the scan button in the bottom menu, and cleanup
 * switches the LED off.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.scan;

import com.bridalio.safeq.scan.ScanParameter;
import com.bridalio.safeq.ui.LEDController;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.button.SafeqButton;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.element.enums.BottomMenuButtonType;
import com.bridalio.safeq.ui.element.enums.PagerButtonType;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.pager.DataPager;
import com.bridalio.safeq.ui.pager.PagerUIControl;
import com.bridalio.safeq.ui.pager.creator.ScanParameterCreator;
import com.bridalio.safeq.ui.pager.display.DisplayFrame;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;

import java.util.List;

import jp.co.ricoh.dsdk.panel.LED;
import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

/**
 * Common parent for specific Scan->Parameters screens.
 *
 */
public abstract class AbstractScanParametersScreen extends AbstractTerminalScreen {
	/**
	 * Private, so subclasses only reach the pager through initData, show and fillLayout; it stays
	 * null until createCommonElements.
	 */
	private DataPager pager;

	private SafeqButton backButton;
	protected SafeqButton scanButton;

	public AbstractScanParametersScreen(Window rootWindow, TerminalListenerFactory listeners) {
		super(rootWindow, listeners, true);
		addKeyListener(listeners.getScanningKeyListener(true));
	}

	@Override
	public void createCommonElements() {
		backButton = TerminalElementCreatorFacade.createPagerButton(this, PagerButtonType.LEFT_BUTTON,
				listeners.getScanTemplatesScreenOpenActionListener());

		scanButton = TerminalElementCreatorFacade.createBottomMenuButton(this, BottomMenuButtonType.SCAN_BUTTON,
				listeners.getScanningStartListener());

		createPager();
	}

	/**
	 * The LED turns green even when the list is empty, and showPageWith is only reached when there
	 * is at least one parameter to locate.
	 */
	public void initData(List<?> scanParameters, ScanParameter selectedParameter) {
		LEDController.changeLedColor(this, LED.Operation.GRN_ON);
		pager.setData(scanParameters);
		if (scanParameters.size() == 0) {
			pager.showMessage(new Text("No parameters"));
		} else {
			pager.showPageWith(selectedParameter);
		}
	}

	@Override
	public void fillLayout() {
		displayNavigationComponents();
		displayScanButton();
	}

	/**
	 * show can run before createCommonElements has built the pager, hence the null check; the
	 * loading text remains until initData swaps it out.
	 */
	@Override
	public void show() {
		super.show();
		if (pager != null) {
			pager.showMessage(new Text("txtLoadingScanParameters"));
		}
	}

	@Override
	public void cleanup() {
		LEDController.changeLedColor(this, LED.Operation.OFF);
	}

	/**
	 * Uses a display frame specific to scan parameters, and passes null as the last DataPager
	 * argument, so this screen registers no data-changed listener.
	 */
	private void createPager() {
		PagerUIControl pagerUIControlComponent = new PagerUIControl(this);

		DisplayFrame pagerDisplayFrame = TerminalElementCreatorFacade.createScanParameterDisplayFrame(this);
		ScanParameterCreator itemListCreator = new ScanParameterCreator(this, listeners, false);

		int itemsPerPage = TerminalElementCreatorFacade.getDimensionProvider().getScanParametersItemsPerPage();

		pager = new DataPager(pagerDisplayFrame, itemListCreator, pagerUIControlComponent, itemsPerPage, null);
	}

	private void displayScanButton() {
		AbstractRelativeLayout bottomMenu = LayoutElementCreatorFacade.createBottomMenuLayout();
		bottomMenu.add(new SafeqComponent[] { scanButton });
		bottomMenu.displayItems();
	}

	/**
	 * The back button is added before the pager's own buttons, so it comes first in the arrow
	 * layout.
	 */
	private void displayNavigationComponents() {
		AbstractRelativeLayout arrows = LayoutElementCreatorFacade.createPagerControlLayout();
		arrows.add(backButton);
		arrows.add(pager.getUIControl().getButtons());
		arrows.displayItems();
	}
}
