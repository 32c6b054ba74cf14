/*
 * Shows a paged dialog of scan folder items for one scan parameter, where the user can open
 * folders, step back, jump home and select the current folder. The constructor sets size and
 * modality, createCommonElements builds the pager and buttons, and fillLayout places them, so it
 * must run second. After that, initData loads one folder level. The single browseHistory instance
 * goes to the item creator and to the select and home listeners, so all of them share the
 * navigation state this screen reads. The screen is also the pager's DataChangedListener, and each
 * notification runs MenuRefreshTask on a new thread to resync the back, home and select buttons
 * and the path label.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.scan;

import com.bridalio.safeq.scan.ScanParameter;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.button.SafeqImageButton;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.providers.ElementDimensionProvider;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.element.enums.BottomMenuButtonType;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.pager.DataChangedListener;
import com.bridalio.safeq.ui.pager.DataPager;
import com.bridalio.safeq.ui.pager.PagerUIControl;
import com.bridalio.safeq.ui.pager.creator.ListItemCreator;
import com.bridalio.safeq.ui.pager.creator.ScanFolderBrowserItemCreator;
import com.bridalio.safeq.ui.pager.display.RadioDisplayFrame;
import com.bridalio.safeq.ui.pager.framework.ScanFolderBrowseHistory;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;
import com.bridalio.safeq.ui.style.ScreenStyleProviderFactory;
import com.bridalio.safeq.ui.style.providers.ScreenStyleProvider;
import com.bridalio.terminal.scan.ScanListBrowserItem;

import eu.bridalio.utils.StringUtils;
import eu.bridalio.utils.TrimPosition;

import java.util.Arrays;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public class ScanFolderBrowserScreen extends AbstractTerminalScreen implements DataChangedListener {

	private final ScreenStyleProvider styleProvider = ScreenStyleProviderFactory.getStyleProvider();
	private final ElementDimensionProvider dimensionProvider = ElementDimensionProviderFactory.getElementDimensionProvider();
	/**
	 * Shared navigation state. The back listener pops it, the refresh task reads it, and the item
	 * creator and the select and home listeners receive this same instance.
	 */
	private final ScanFolderBrowseHistory browseHistory = new ScanFolderBrowseHistory();
	/**
	 * A single Runnable instance; each onDataChanged call starts it on a fresh Thread.
	 */
	private final MenuRefreshTask refreshTask = new MenuRefreshTask();

	private SafeqImageButton cancelButton;
	private SafeqImageButton selectButton;
	private SafeqImageButton backButton;
	private SafeqImageButton homeButton;
	private SafeqLabel pathLabel;
	private ScanParameter scanParameter;

	private DataPager dataPager;

	public ScanFolderBrowserScreen(Window rootWindow, TerminalListenerFactory listeners, ScanParameter scanParameter) {
		super(rootWindow, listeners);
		this.scanParameter = scanParameter;

		// The dialog size comes from the dimension provider. The style provider decides whether
		// the window is modal or drops its window appearance.
		super.setMetric(dimensionProvider.getScanParameterDialogMetric());

		if (styleProvider.isScanParameterDialogModal()) {
			setWindowModal();
		} else {
			super.setAppearance(Window.Appearance.NONE);
		}
	}

	public void createCommonElements() {
		// false selects the non-full-screen frame and items-per-page count. The pager must exist
		// before fillLayout, which reads its navigation buttons.
		dataPager = createPager(false);

		selectButton = TerminalElementCreatorFacade.createBottomMenuButton(this,
				BottomMenuButtonType.SELECT,
				listeners.getScanParameterFolderSelectListener(scanParameter, browseHistory));
		// A required parameter at top level, where there is no parent folder yet, cannot be
		// selected. MenuRefreshTask applies the same rule after each data change.
		if (scanParameter.isRequired() && browseHistory.getParentFolder() == null) {
			selectButton.disable();
		}

		cancelButton = TerminalElementCreatorFacade.createBottomMenuButton(this, BottomMenuButtonType.SCAN_PARAMETER_CANCEL,
				listeners.getWpsScanDetailOpenListener(scanParameter));

		backButton = TerminalElementCreatorFacade.createBottomMenuButton(this, BottomMenuButtonType.FOLDER_RETURN);
		backButton.addActionListener(createFolderReturnListener());
		// Back and home start disabled, and only MenuRefreshTask enables them, once the history
		// reports a subfolder or a parent folder.
		backButton.disable();

		homeButton = TerminalElementCreatorFacade.createBottomMenuButton(this, BottomMenuButtonType.FOLDER_HOME);
		homeButton.addActionListener(listeners.getFolderHomeButtonListener(scanParameter, browseHistory));
		homeButton.disable();

		pathLabel = TerminalElementCreatorFacade.createScanFolderBrowserUpperPathLabel(this);
	}

	/**
	 * Reads dataPager and the buttons, so createCommonElements must have run first or this throws
	 * NullPointerException.
	 */
	public void fillLayout() {
		displayNavigationButtons();
		displayMenuButtons();
		displayUpperMenu();
		super.repaint();
	}

	@Override
	public void show() {
		super.show();
		// Shows a waiting message until initData supplies items; the null check lets show run
		// before the pager exists.
		if (dataPager != null) {
			dataPager.showMessage(new Text("txtWaitingForScanParameterValues"));
		}
	}

	/**
	 * items must not be null, because Arrays.asList would throw. The pager opens the page
	 * containing current, and the same array is handed to browseHistory.
	 */
	public void initData(ScanListBrowserItem[] items, ScanListBrowserItem current) {
		dataPager.setData(Arrays.asList(items));
		dataPager.showPageWith(current);
		browseHistory.setHistoryItems(items);
	}

	@Override
	public void cleanup() {
		unsetWindowModal();
	}

	public void onDataChanged() {
		new Thread(refreshTask).start();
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

	private void displayUpperMenu() {
		AbstractRelativeLayout upperMenu = LayoutElementCreatorFacade.createScanParameterFolderUpperMenuLayout();
		upperMenu.add(new SafeqComponent[] { backButton, homeButton, pathLabel });
		upperMenu.displayItems();
	}

	private DataPager createPager(boolean isFullScreen) {
		RadioDisplayFrame frame = TerminalElementCreatorFacade
				.createScanParameterSelectionRadioDisplayFrame(this, isFullScreen);
		// The creator gets the shared history so that item clicks act on the same navigation
		// state.
		ListItemCreator creator = new ScanFolderBrowserItemCreator(this, listeners, scanParameter, browseHistory);
		PagerUIControl control = new PagerUIControl(this);
		int itemsPerPage = dimensionProvider.getScanParameterSelectionItemsPerPage(isFullScreen);
		// Passing this makes the pager call onDataChanged on this screen.
		return new DataPager(frame, creator, control, itemsPerPage, this);
	}

	private ActionListener createFolderReturnListener() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				// Read before pop so it still names the folder being left. initData then shows the
				// page of the popped level that contains that folder.
				ScanListBrowserItem parent = browseHistory.getParentFolder();
				ScanListBrowserItem[] items = browseHistory.pop();
				initData(items, parent);
			}
		};
	}

	private class MenuRefreshTask implements Runnable {

		public void run() {
			// Back is usable only while the history is inside a subfolder.
			if (browseHistory.isSubfolder()) {
				backButton.enable();
			} else {
				backButton.disable();
			}

			ScanListBrowserItem item = browseHistory.getParentFolder();
			// No parent means top level: home is disabled and the label shows the select-folder
			// prompt. Otherwise the label shows "/" plus the folder value, trimmed at its
			// beginning when shortened.
			if (item == null) {
				homeButton.disable();
				pathLabel.updateText(StringUtils.fillinPrefix(new Text("txtSelectFolder")), true);
			} else {
				homeButton.enable();
				pathLabel.updateText("/" + item.getValue(), true, TrimPosition.BEGIN);
			}

			// Only required parameters tie select to having a folder; for optional ones this task
			// leaves select unchanged.
			if (scanParameter.isRequired()) {
				if (item == null) {
					selectButton.disable();
				} else {
					selectButton.enable();
				}
			}
		}
	}
}
