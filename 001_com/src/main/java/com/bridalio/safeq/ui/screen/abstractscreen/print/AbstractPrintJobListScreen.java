package com.bridalio.safeq.ui.screen.abstractscreen.print;

import com.bridalio.safeq.jobs.entity.JobFolder;
import com.bridalio.safeq.jobs.entity.SafeQPrintJob;
import com.bridalio.safeq.terminal.PrintingApplicationLayout;
import com.bridalio.safeq.ui.LEDController;
import com.bridalio.safeq.ui.component.button.SafeqButton;
import com.bridalio.safeq.ui.component.button.SafeqImageButton;
import com.bridalio.safeq.ui.component.radio.SafeqRadioButtonSet;
import com.bridalio.safeq.ui.component.radio.button.SafeqRadioButton;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.element.enums.BottomMenuButtonType;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.pager.DataChangedListener;
import com.bridalio.safeq.ui.pager.DataPager;
import com.bridalio.safeq.ui.pager.PagerUIControl;
import com.bridalio.safeq.ui.pager.creator.PrintJobComponentCreator;
import com.bridalio.safeq.ui.pager.display.ButtonDisplayFrame;
import com.bridalio.safeq.ui.pager.framework.PrintJobSelectList;
import com.bridalio.safeq.ui.pager.framework.SelectItemList;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;
import com.bridalio.safeq.ui.screen.settings.PrintJobScreenSettings;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import jp.co.ricoh.dsdk.panel.LED;
import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.KeyListener;

/**
 * Abstract class for the screen containing print jobs.
 *
 */
public abstract class AbstractPrintJobListScreen extends AbstractTerminalScreen implements Observer,
		DataChangedListener {

	protected final PrintJobScreenSettings settings;
	/**
	 * Listener handling the press of the print key.
	 *
	 * @see #createCommonElements()
	 */
	protected KeyListener printKeyListener;

	protected DataPager pager;

	/**
	 * Button used to print selected jobs. Only enabled when at least one job is
	 * selected.
	 */
	protected SafeqImageButton printButton;
	/**
	 * Button used to print all jobs. Only enabled when the list contains at
	 * least one job.
	 */
	protected SafeqImageButton printAllButton;

	/**
	 * List of jobs that can be selected.
	 */
	protected final SelectItemList itemList;
	/**
	 * Button displaying more information about the selected job.
	 */
	protected SafeqButton buttonInfo;
	/**
	 * Button marking selected jobs as favorite.
	 */
	protected SafeqButton buttonFavorite;
	/**
	 * Allowing deletion of user jobs.
	 */
	protected SafeqButton buttonDelete;
	/**
	 * Button switching to the Waiting folder.
	 */
	protected SafeqRadioButton waiting;
	/**
	 * Button switching to the Printed folder.
	 */
	protected SafeqRadioButton printed;
	/**
	 * Button switching to the Favorite folder.
	 */
	protected SafeqRadioButton favorite;
	protected PagerUIControl pagerUIControl;

	/**
	 * Task "refreshing" state of the bottom menu - deciding whether print
	 * buttons should be enabled based on the number of selected jobs.
	 */
	private final Runnable refreshMenuTask = new RefreshBottomMenuTask(this);

	public AbstractPrintJobListScreen(Window rootWindow, TerminalListenerFactory listeners,
			PrintJobScreenSettings settings) {
		super(rootWindow, listeners, true);
		this.settings = settings;
		itemList = new PrintJobSelectList(settings.getJobListProvider());
	}

	/**
	 * Terminal-specific screens are expected to call this method from
	 * {@link AbstractTerminalScreen#createCommonElements()} or further override
	 * it in order to provide some basic functionality and create common UI
	 * components.
	 */
	@Override
	public void createCommonElements() {
		// The pager and the menu buttons read pagerUIControl and pager, so this control has to be
		// built first, then the pager, then the buttons.
		pagerUIControl = new PagerUIControl(this);
		createPager();

		createCommonMenuButtons();

		// The print key listener is only fetched here, not registered. The refresh task adds it
		// once at least one job is selected and removes it again when none are.
		printKeyListener = listeners.getPrintKeyListener(pager);
	}

	/**
	 * Calls {@link #initDataAndSelectPage(List, JobFolder, int)} with the first
	 * page.
	 *
	 * @param data
	 *            data to be presented in the UI
	 * @param jobFolder
	 *            job folder to be highlighted by the job switch menu
	 * @see #initDataAndSelectPage(List, JobFolder, int)
	 */
	public void initData(List<?> data, JobFolder jobFolder) {
		initDataAndSelectPage(data, jobFolder, 0);
	}

	/**
	 * Sets the elements to be presented in the job list and selects the
	 * required page. The message "no jobs" is shown if the list is empty.
	 *
	 * @param data
	 *            data to be presented in the UI
	 * @param jobFolder
	 *            job folder to be highlighted by the job switch menu
	 */
	public void initDataAndSelectPage(List<?> data, JobFolder jobFolder, int selectedPage) {
		selectJobSwitchMenuItem(jobFolder);
		pager.setData(data);
		// For an empty list the "no jobs" message replaces the page view, so selectedPage is
		// ignored.
		if (data.size() == 0) {
			pager.showMessage(new Text("lblNoJobs"));
		} else {
			pager.showPage(selectedPage);
		}
	}

	/**
	 * Sets the elements to be presented in the job list and displays the page
	 * including the specified job id. It also sets the selected job. The
	 * message "no jobs" is shown if the list is empty. The job must be included
	 * in {@code data}.
	 *
	 * @param data
	 *            data to be presented in the UI
	 * @param jobFolder
	 *            job folder to be highlighted by the job switch menu
	 * @param selectedJobId
	 *            the job id to be displayed on the current page and selected
	 */
	public void initDataAndSelectJobId(List<?> data, JobFolder jobFolder, long selectedJobId) {
		// Only print jobs count toward the position. The page is derived from that position, e.g.
		// position 12 with 5 files per page gives page 2, counting from zero.
		int jobPosition = findPositionOfJobInList(data, selectedJobId);
		int selectedPage = getPageForJobPosition(jobPosition);

		// The selection is set before the data, so the page built from the data already shows the
		// job as selected.
		itemList.selectItem(selectedJobId);
		initDataAndSelectPage(data, jobFolder, selectedPage);
		// The selection was changed in code, not by a click, so the bottom menu has to be
		// refreshed here.
		refreshBottomMenuSettings();
	}

	private int getPageForJobPosition(int jobPosition) {
		// Integer division gives a zero-based page. Positions 0 to 4 with 5 files per page all map
		// to page 0.
		return jobPosition / pager.getPageSwitcher().getFilesPerPage();
	}

	private int findPositionOfJobInList(List<?> data, long selectedJobId) {
		int position = 0;
		for (Object dataObject : data) {
			// only print jobs count towards the position
			if (dataObject instanceof SafeQPrintJob) {
				if (((SafeQPrintJob) dataObject).getJobId() == selectedJobId) {
					return position;
				}
				position++;
			}

		}
		// An id that is not found, or an empty list, falls back to position 0, which is the first
		// page.
		return 0;
	}

	/**
	 * Is called when a job is selected or deselected. The method refreshes the
	 * state of the bottom menu.
	 */
	@Override
	public void update(Observable o, Object arg) {
		refreshBottomMenuSettings();
	}

	/**
	 * Is called when data changes. The method refreshes the state of the bottom
	 * menu.
	 */
	@Override
	public void onDataChanged() {
		refreshBottomMenuSettings();
	}

	@Override
	public void show() {
		super.show();
		// The pager exists only after createCommonElements, so show can run before it without
		// failing. The fetching message stays until the data is set.
		if (pager != null) {
			pager.showMessage(new Text("txtFetchingJobList"));
		}
	}

	@Override
	public void cleanup() {
		LEDController.changeLedColor(this, LED.Operation.OFF);
	}

	@Override
	public void fillLayout() {
		// This uses pager, so createCommonElements must have run first.
		AbstractRelativeLayout pagerLayout = LayoutElementCreatorFacade.createPagerControlLayout();
		pagerLayout.add(pager.getUIControl().getButtons());
		pagerLayout.displayItems();
	}

	protected abstract void createPager();

	protected void createPager(boolean isReview) {
		ButtonDisplayFrame pagerDisplayFrame = TerminalElementCreatorFacade.createPagerButtonDisplayFrame(this,
				isReview);
		PrintJobComponentCreator itemListCreator = createPrintJobComponentCreator();
		int itemsPerPage = TerminalElementCreatorFacade.getDimensionProvider().getPrintJobItemsPerPage(isReview);
		// The screen is passed as the DataChangedListener, so every data change refreshes the
		// bottom menu through onDataChanged.
		pager = new DataPager(pagerDisplayFrame, itemListCreator, pagerUIControl, itemsPerPage, this);
	}

	protected void initJobOptionsButtons() {
		if (buttonInfo != null) {
			buttonInfo.addActionListener(listeners.getPrintJobInfoListener(pager));
		}
		if (buttonFavorite != null) {
			buttonFavorite.addActionListener(listeners.getPrintMarkFavoriteActionListener(pager));
		}
		if (buttonDelete != null) {
			buttonDelete.addActionListener(listeners.getPrintDeleteActionListener(pager));
		}
	}

	protected void initJobSwitchButtons() {
		// waiting, printed and favorite may be null when the terminal layout omits them, so each
		// listener below is added only to an existing button.
		SafeqRadioButtonSet jobSwitchButtonsGroup = new SafeqRadioButtonSet(this,
				new SafeqRadioButton[] { waiting, printed, favorite });

		jobSwitchButtonsGroup.initializeButtons();

		if (waiting != null) {
			waiting.addActionListener(listeners.getPrintJobListLoadListener(JobFolder.WAITING, pager));
		}
		if (printed != null) {
			printed.addActionListener(listeners.getPrintJobListLoadListener(JobFolder.PRINTED, pager));
		}
		if (favorite != null) {
			favorite.addActionListener(listeners.getPrintJobListLoadListener(JobFolder.FAVORITE, pager));
		}
	}

	protected abstract void enableJobControls();

	protected abstract void disableJobControls();

	protected abstract void createJobOptionsButtons(Window parentWindow);

	protected abstract void createJobSwitchButtons(Window jobSwitchSubMenuWindow);

	protected void refreshBottomMenuSettings() {
		// Each call starts a new thread, so the menu state is updated after this method returns.
		// Several runs of the same task can overlap.
		new Thread(refreshMenuTask).start();
	}

	private void selectJobSwitchMenuItem(JobFolder jobFolder) {
		if (jobFolder == JobFolder.WAITING && waiting != null)
			waiting.setSelected(true, true);
		if (jobFolder == JobFolder.PRINTED && printed != null)
			printed.setSelected(true, true);
		if (jobFolder == JobFolder.FAVORITE && favorite != null)
			favorite.setSelected(true, true);
	}

	/**
	 * Listeners are compared by identity. This keeps the same print key listener from being added
	 * twice.
	 */
	private boolean printKeyListenerRegistered() {
		KeyListener[] listeners = getKeyListeners();
		boolean isRegistered = false;
		for (int i = 0; i < listeners.length && !isRegistered; i++) {
			if (listeners[i] == printKeyListener) {
				isRegistered = true;
			}
		}
		return isRegistered;
	}

	private void createCommonMenuButtons() {
		printButton = TerminalElementCreatorFacade.createBottomMenuButton(this, BottomMenuButtonType.PRINT_BUTTON,
				listeners.getPrintActionListener(false, pager));
		// Both print buttons start disabled until the refresh task has counted the selected jobs
		// and the items.
		printButton.disable();

		printAllButton = TerminalElementCreatorFacade.createBottomMenuButton(this, BottomMenuButtonType.PRINT_ALL_BUTTON,
				listeners.getPrintActionListener(true, pager));
		printAllButton.disable();
	}

	private PrintJobComponentCreator createPrintJobComponentCreator() {
		PrintJobComponentCreator itemListCreator = new PrintJobComponentCreator(this, itemList, settings);
		// The screen and the item list both observe clicks. The screen reacts in update by
		// refreshing the menu.
		itemListCreator.addItemClickObserver(AbstractPrintJobListScreen.this);
		itemListCreator.addItemClickObserver(itemList);
		return itemListCreator;
	}

	protected boolean showFavoriteButton() {
		PrintingApplicationLayout layout = settings.getPrintingApplicationLayout();
		// The favorite button is shown only for these two layouts.
		return layout == PrintingApplicationLayout.WAITING_PRINTED_FAVORITE
				|| layout == PrintingApplicationLayout.ALL_IN_ONE;
	}

	private class RefreshBottomMenuTask implements Runnable {

		private final Window window;

		private RefreshBottomMenuTask(Window window) {
			this.window = window;
		}

		/**
		 * Synchronized on the shared task instance, so runs that overlap apply their selections
		 * one after the other.
		 */
		@Override
		public synchronized void run() {
			// Every refresh restarts the auto-logout timer, so each selection or data change
			// counts as user activity.
			AbstractPrintJobListScreen.this.settings.getAutoLogout().startTimer();
			int selectedRecordCount;
			int recordCount;
			selectedRecordCount = itemList.getSelectedItemCount();
			recordCount = itemList.getItems().size();

			if (selectedRecordCount == 0) {
				disableJobControls();
				removeKeyListener(printKeyListener);
				LEDController.changeLedColor(window, LED.Operation.OFF);
			} else {
				enableJobControls();
				// The LED turns green only when the listener is newly added, so repeated refreshes
				// with a selection do not switch it again.
				if (!printKeyListenerRegistered()) {
					addKeyListener(printKeyListener);
					LEDController.changeLedColor(window, LED.Operation.GRN_ON);
				}
			}
			// Job info needs exactly one selected job. Zero, or two and more, disable it.
			if (selectedRecordCount == 1) {
				buttonInfo.enable();
			} else {
				buttonInfo.disable();
			}
			// "Print all" depends on the number of listed items, not on the selection.
			if (recordCount == 0) {
				printAllButton.disable();
			} else {
				printAllButton.enable();
			}
		}
	}
}
