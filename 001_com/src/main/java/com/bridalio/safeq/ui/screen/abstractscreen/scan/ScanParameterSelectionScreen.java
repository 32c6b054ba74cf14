/*
 * Lists the possible values of one scan parameter in a full-screen paged radio list and lets the
 * user pick one. createCommonElements must run before fillLayout and initData, since they read the
 * pager and buttons. The shared selection object holds the choice and is also handed to the select
 * listener. On each item click the value creator notifies this screen, the display frame and the
 * selection. update then enables select once any item is selected, and nothing in this class
 * disables it again.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.scan;

import com.bridalio.safeq.scan.ScanParameter;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.button.SafeqImageButton;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.providers.ElementDimensionProvider;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.element.enums.BottomMenuButtonType;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.pager.DataPager;
import com.bridalio.safeq.ui.pager.PagerUIControl;
import com.bridalio.safeq.ui.pager.creator.ListItemCreator;
import com.bridalio.safeq.ui.pager.creator.ScanParameterSelectValueCreator;
import com.bridalio.safeq.ui.pager.display.RadioDisplayFrame;
import com.bridalio.safeq.ui.pager.framework.ScanParameterValueSelection;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;
import com.bridalio.safeq.ui.style.ScreenStyleProviderFactory;
import com.bridalio.safeq.ui.style.providers.ScreenStyleProvider;
import com.bridalio.terminal.scan.ScanListBrowserItem;

import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

public class ScanParameterSelectionScreen extends AbstractTerminalScreen implements Observer {

	/**
	 * Shared choice state, read by the select listener and by refreshBottomMenu, and registered as
	 * a click observer of the creator.
	 */
	private final ScanParameterValueSelection selection = new ScanParameterValueSelection();
	private final ScreenStyleProvider styleProvider = ScreenStyleProviderFactory.getStyleProvider();
	private final ElementDimensionProvider dimensionProvider = ElementDimensionProviderFactory.getElementDimensionProvider();

	private DataPager dataPager;

	private SafeqImageButton cancelButton;
	private SafeqImageButton selectButton;

	private ScanParameter scanParameter;

	public ScanParameterSelectionScreen(Window parentWindow, TerminalListenerFactory terminalListenerFactory, ScanParameter scanParameter) {

		super(parentWindow, terminalListenerFactory);
		super.setMetric(dimensionProvider.getScanParameterDialogMetric());
		this.scanParameter = scanParameter;

		if (styleProvider.isScanParameterDialogModal()) {
			setWindowModal();
		} else {
			super.setAppearance(Window.Appearance.NONE);
		}
	}

	@Override
	public void createCommonElements() {
		// true selects the full-screen frame and its items-per-page count.
		dataPager = createPager(true);

		selectButton = TerminalElementCreatorFacade.createBottomMenuButton(this, BottomMenuButtonType.SELECT,
				listeners.getScanParameterValueSelectListener(scanParameter, selection));
		// Starts disabled so nothing can be submitted before a value is picked.
		selectButton.disable();

		cancelButton = TerminalElementCreatorFacade.createBottomMenuButton(this, BottomMenuButtonType.SCAN_PARAMETER_CANCEL,
				listeners.getWpsScanDetailOpenListener(scanParameter));
	}

	@Override
	public void fillLayout() {
		displayNavigationButtons();
		displayMenuButtons();
		super.repaint();
	}

	@Override
	public void show() {
		super.show();
		if (dataPager != null) {
			dataPager.showMessage(new Text("txtWaitingForScanParameterValues"));
		}
	}

	@Override
	public void cleanup() {
		unsetWindowModal();
	}

	public void initData(ScanListBrowserItem[] items) {
		// items must not be null, because Arrays.asList would throw.
		dataPager.setData(Arrays.asList(items));
		// If the selection already holds a value when data arrives, select is enabled at once,
		// without waiting for a click.
		if (selection.anyItemSelected()) {
			selectButton.enable();
		}
		dataPager.showCurrentPage();
	}

	/**
	 * Called through the creator's click notification; both arguments are ignored.
	 */
	public void update(Observable o, Object arg) {
		refreshBottomMenu();
	}

	/**
	 * Display page left & page right buttons
	 */
	private void displayNavigationButtons() {
		AbstractRelativeLayout arrows = LayoutElementCreatorFacade.createScanParameterPagerControlLayout();
		arrows.add(dataPager.getUIControl().getButtons());

		arrows.displayItems();
	}

	private void displayMenuButtons() {
		AbstractRelativeLayout menu = LayoutElementCreatorFacade.createScanParameterSelectBottomMenuLayout();
		menu.add(new SafeqComponent[] { selectButton, cancelButton });

		menu.displayItems();
	}

	private void refreshBottomMenu() {
		// Only ever enables; clearing the selection would not disable the button again.
		if (selection.anyItemSelected()) {
			selectButton.enable();
		}
	}

	private DataPager createPager(boolean isFullScreen) {
		RadioDisplayFrame frame = TerminalElementCreatorFacade
				.createScanParameterSelectionRadioDisplayFrame(this, isFullScreen);
		ListItemCreator creator = getItemListCreator(frame);
		PagerUIControl control = new PagerUIControl(this);
		int itemsPerPage = dimensionProvider.getScanParameterSelectionItemsPerPage(isFullScreen);
		// Unlike the folder browser, no change listener is passed, so this screen reacts only to
		// item-click notifications.
		return new DataPager(frame, creator, control, itemsPerPage);
	}

	private ListItemCreator getItemListCreator(RadioDisplayFrame pagerDisplayFrame) {
		ScanParameterSelectValueCreator creator = new ScanParameterSelectValueCreator(this, listeners, selection);
		// The creator gets three click observers: this screen refreshes the buttons, the frame
		// updates its display and the selection records the choice.
		creator.addItemClickObserver(this);
		creator.addItemClickObserver(pagerDisplayFrame);
		creator.addItemClickObserver(selection);
		return creator;
	}
}
