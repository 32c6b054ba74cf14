/*
 * Base screen that lists the scan options a user can change in a paged list, with a back button
 * leading to the scan templates screen and a scan button in the bottom menu. The constructor
 * registers the scanning key listener, createCommonElements builds both buttons and the pager, and
 * initData then fills the pager and turns the LED green. initData and fillLayout use the pager, so
 * createCommonElements must run before either of them. cleanup switches the LED off again.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.scan;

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
import com.bridalio.safeq.ui.pager.creator.ScanOptionCreator;
import com.bridalio.safeq.ui.pager.display.DisplayFrame;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;

import java.util.List;

import jp.co.ricoh.dsdk.panel.LED;
import jp.co.ricoh.dsdk.panel.Window;

/**
 * Screen displaying all scan options that can be changed by the user.
 *
 */
public abstract class AbstractScanOptionsScreen extends AbstractTerminalScreen {
	/**
	 * Null until createPager runs from createCommonElements, which is why that call must come
	 * before initData or fillLayout.
	 */
	protected DataPager pager;
	protected SafeqButton backButton;
	protected SafeqButton scanButton;

	public AbstractScanOptionsScreen(Window rootWindow, TerminalListenerFactory listeners) {
		super(rootWindow, listeners, true);
		addKeyListener(listeners.getScanningKeyListener(true));
	}

	@Override
	public void createCommonElements() {
		// fillLayout here places only the scan button, so this back button is created but not
		// added to any layout by this class.
		backButton = TerminalElementCreatorFacade.createPagerButton(this, PagerButtonType.LEFT_BUTTON,
				listeners.getScanTemplatesScreenOpenActionListener());

		scanButton = TerminalElementCreatorFacade.createBottomMenuButton(this, BottomMenuButtonType.SCAN_BUTTON,
				listeners.getScanningStartListener());

		createPager();
	}

	/**
	 * Unlike the parameters and templates screens, an empty list gets no placeholder message;
	 * showCurrentPage renders whatever page the pager currently tracks.
	 */
	public void initData(List<?> scanningOptions) {
		LEDController.changeLedColor(this, LED.Operation.GRN_ON);
		pager.setData(scanningOptions);
		pager.showCurrentPage();
	}

	@Override
	public void fillLayout() {
		AbstractRelativeLayout bottomMenu = LayoutElementCreatorFacade.createBottomMenuLayout();
		bottomMenu.add(new SafeqComponent[] { scanButton });
		bottomMenu.displayItems();
	}

	@Override
	public void cleanup() {
		LEDController.changeLedColor(this, LED.Operation.OFF);
	}

	/**
	 * The PagerUIControl is kept only inside the pager, and the last DataPager argument is null
	 * where the print job list passes itself as its data-changed listener.
	 */
	private void createPager() {
		PagerUIControl pagerUIControlComponent = new PagerUIControl(this);

		DisplayFrame pagerDisplayFrame = TerminalElementCreatorFacade.createPagerDisplayFrame(this);
		ScanOptionCreator itemListCreator = new ScanOptionCreator(this, listeners, false);

		int itemsPerPage = TerminalElementCreatorFacade.getDimensionProvider().getScanOptionsItemsPerPage();

		pager = new DataPager(pagerDisplayFrame, itemListCreator, pagerUIControlComponent, itemsPerPage, null);
	}
}
