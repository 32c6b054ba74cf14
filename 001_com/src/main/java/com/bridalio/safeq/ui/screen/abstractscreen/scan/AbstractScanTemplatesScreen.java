/*
 * Base screen that lists scan templates as radio items in a pager and keeps the bottom-menu
 * buttons in step with the workflow the scan provider reports as selected. Each template click
 * notifies this screen, the radio display frame and the selection list; the screen's update
 * restarts the auto-logout timer and starts a background refresh. That refresh turns the LED green
 * and enables scan and options when a workflow is selected, enabling parameters only if the
 * workflow has user parameters; with no selection it turns the LED off and disables all three.
 * createCommonElements must run first because it creates the pager and buttons.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.scan;

import com.bridalio.safeq.ui.LEDController;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.button.SafeqImageButton;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.element.enums.BottomMenuButtonType;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.pager.DataPager;
import com.bridalio.safeq.ui.pager.PagerUIControl;
import com.bridalio.safeq.ui.pager.creator.ScanTemplateCreator;
import com.bridalio.safeq.ui.pager.display.RadioDisplayFrame;
import com.bridalio.safeq.ui.pager.framework.RadioSelectItemList;
import com.bridalio.safeq.ui.pager.framework.ScanTemplateSelectList;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;
import com.bridalio.safeq.ui.screen.settings.ScanTemplatesScreenSettings;
import com.bridalio.terminal.scan.ScanWorkflow;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import jp.co.ricoh.dsdk.panel.LED;
import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

public abstract class AbstractScanTemplatesScreen extends AbstractTerminalScreen implements Observer {
	/**
	 * One shared task instance with this screen as its window; every refresh starts a new Thread
	 * running it, so several runs can be in progress at once.
	 */
	private final Runnable refreshBottomMenuTask = new RefreshBottomMenuTask(this);

	private final ScanTemplatesScreenSettings settings;
	/**
	 * Button for starting the routine scanning the document.
	 */
	private SafeqImageButton scanButton;
	/**
	 * Button opening the list of scan options
	 */
	private SafeqImageButton scanOptionsButton;
	/**
	 * Button opening the list of user parameters
	 */
	private SafeqImageButton scanParametersButton;

	private DataPager pager;

	public AbstractScanTemplatesScreen(Window rootWindow, TerminalListenerFactory listeners,
			ScanTemplatesScreenSettings settings) {
		super(rootWindow, listeners, true);
		addKeyListener(listeners.getScanningKeyListener(true));
		this.settings = settings;
	}

	@Override
	public void createCommonElements() {
		// The pager is built before the buttons, but the buttons must exist before the first
		// refresh below.
		createPager();

		scanButton = TerminalElementCreatorFacade.createBottomMenuButton(this, BottomMenuButtonType.SCAN_BUTTON,
				listeners.getScanningStartListener());
		scanOptionsButton = TerminalElementCreatorFacade.createBottomMenuButton(this, BottomMenuButtonType.OPTIONS_BUTON,
				listeners.getScanOptionsOpenListener());
		scanParametersButton = TerminalElementCreatorFacade.createBottomMenuButton(this, BottomMenuButtonType.SCAN_PARAMETERS,
				listeners.getScanParametersOpenListener());

		// Called only after all three buttons are assigned, since the task enables or disables
		// each of them.
		updateBottomMenuState();
	}

	/**
	 * The selectedWorkflow argument only chooses which page is shown; the button refresh at the
	 * end reads the selection from the scan provider instead.
	 */
	public void initData(List<?> scanWorkflows, ScanWorkflow selectedWorkflow) {
		pager.setData(scanWorkflows);
		if (scanWorkflows.size() == 0) {
			pager.showMessage(new Text("No templates"));
		} else {
			pager.showPageWith(selectedWorkflow);
		}
		updateBottomMenuState();
	}

	@Override
	public void update(Observable observable, Object data) {
		// Every template click counts as user activity, so the auto-logout countdown restarts
		// before the menu is refreshed.
		settings.getAutoLogout().startTimer();
		updateBottomMenuState();
	}

	@Override
	public void show() {
		super.show();
		if (pager != null) {
			pager.showMessage(new Text("txtLoadingScanTemplates"));
		}
	}

	@Override
	public void fillLayout() {
		displayNavigationComponents();
		displayMenuComponents();
	}

	@Override
	public void cleanup() {
		LEDController.changeLedColor(this, LED.Operation.OFF);
	}

	/**
	 * The refresh runs on its own thread, so button and LED state change after this method
	 * returns.
	 */
	private void updateBottomMenuState() {
		new Thread(refreshBottomMenuTask).start();
	}

	private void createPager() {
		PagerUIControl pagerUIControlComponent = new PagerUIControl(this);

		RadioDisplayFrame pagerDisplayFrame = TerminalElementCreatorFacade.createPagerRadioDisplayFrame(this);

		// Built on the same scan provider that the refresh task reads the selected workflow from.
		RadioSelectItemList scanTemplateItemList = new ScanTemplateSelectList(settings.getScanProvider());

		ScanTemplateCreator itemListCreator = createScanTemplateCreator(pagerDisplayFrame, scanTemplateItemList);

		int itemsPerPage = TerminalElementCreatorFacade.getDimensionProvider().getScanTemplateItemsPerPage();

		// The last DataPager argument is null, so no data-changed listener is registered for this
		// pager.
		pager = new DataPager(pagerDisplayFrame, itemListCreator, pagerUIControlComponent, itemsPerPage, null);
	}

	private ScanTemplateCreator createScanTemplateCreator(RadioDisplayFrame pagerDisplayFrame,
			RadioSelectItemList scanTemplateItemList) {
		ScanTemplateCreator itemListCreator = new ScanTemplateCreator(this, scanTemplateItemList);
		itemListCreator.addItemClickObserver(this);
		itemListCreator.addItemClickObserver(pagerDisplayFrame);
		itemListCreator.addItemClickObserver(scanTemplateItemList);
		return itemListCreator;
	}

	/**
	 * Used when no workflow is selected; all three buttons go off together.
	 */
	private void disableButtons() {
		scanButton.disable();
		scanOptionsButton.disable();
		scanParametersButton.disable();
	}

	private void displayMenuComponents() {
		AbstractRelativeLayout bottomMenu = LayoutElementCreatorFacade.createBottomMenuLayout();
		bottomMenu.add(new SafeqComponent[] { scanButton, scanParametersButton, scanOptionsButton });
		bottomMenu.displayItems();
	}

	private void displayNavigationComponents() {
		AbstractRelativeLayout arrows = LayoutElementCreatorFacade.createPagerControlLayout();
		arrows.add(pager.getUIControl().getButtons());
		arrows.displayItems();
	}

	private class RefreshBottomMenuTask implements Runnable {

		private final Window window;

		private RefreshBottomMenuTask(Window window) {
			this.window = window;
		}

		@Override
		public void run() {
			ScanWorkflow workflow;
			// Only the provider read is held under the lock on the task instance; the LED and
			// button changes that follow run outside it.
			synchronized (this) {
				workflow = settings.getScanProvider().getSelectedWorkflow();
			}
			// A null workflow means nothing is selected, which leads to the else branch: LED off
			// and every bottom-menu button disabled.
			if (workflow != null) {
				LEDController.changeLedColor(window, LED.Operation.GRN_ON);
				// Example: a selected workflow without user parameters leaves scan and options
				// enabled but parameters disabled.
				if (workflow.isAnyUserParameters()) {
					scanParametersButton.enable();
				} else {
					scanParametersButton.disable();
				}
				scanOptionsButton.enable();

				scanButton.enable();
			} else {
				LEDController.changeLedColor(window, LED.Operation.OFF);
				disableButtons();
			}
		}
	}
}
