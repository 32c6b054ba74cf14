/*
 * Shows a pageable, hierarchical list of billing codes with a back-to-parent arrow and a bottom
 * menu of select, expand and search buttons. Subclasses call createCommonElements before
 * fillLayout and initData, because those two read the pager and buttons it builds. Item clicks
 * reach this screen, the BillingCodeHandler and the radio display frame. The screen's update and
 * onDataChanged then re-evaluate the menu on a background thread, reading the handler's selected
 * item. The handler's navigation history decides whether the back arrow is active, and the
 * level-up, expand, select and search listeners all share the same pager and handler.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.billing;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.button.SafeqButton;
import com.bridalio.safeq.ui.component.input.SafeqInputComponent;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.element.enums.BottomMenuButtonType;
import com.bridalio.safeq.ui.element.enums.PagerButtonType;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.pager.DataChangedListener;
import com.bridalio.safeq.ui.pager.DataPager;
import com.bridalio.safeq.ui.pager.PagerUIControl;
import com.bridalio.safeq.ui.pager.creator.BillingCodeCreator;
import com.bridalio.safeq.ui.pager.display.RadioDisplayFrame;
import com.bridalio.safeq.ui.pager.framework.BillingCodeHandler;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;
import com.bridalio.safeq.ui.screen.settings.BillingScreenSettings;
import com.bridalio.terminal.billingcode.BillingCode;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

public abstract class AbstractBillingCodesScreen extends AbstractTerminalScreen
        implements Observer, DataChangedListener {

    /**
     * One task instance serves every refresh, and its run method is synchronized, so overlapping
     * refreshes from several threads execute one after another.
     */
    private final Runnable refreshBottomMenuTask = new RefreshBottomMenuTask();
    private final BillingCodeHandler billingCodeHandler;
    private final BillingScreenSettings settings;

    protected DataPager pager;

    protected SafeqButton backToParentButton;
    protected SafeqButton selectBillingCodeButton;
    protected SafeqButton openChildButton;
    protected SafeqButton searchButton;

    private SafeqInputComponent searchSoftKeyboard;

    public AbstractBillingCodesScreen(final Window rootWindow, final TerminalListenerFactory listeners,
                                      final BillingScreenSettings settings) {
        super(rootWindow, listeners, true);
        this.settings = settings;
        this.billingCodeHandler = new BillingCodeHandler();
    }

    /**
     * Order matters: the pager must exist before the menu listeners are built around it, and
     * searchButton must exist before the search keyboard registers it. Select and expand start
     * disabled until an item is selected.
     */
    public void createCommonElements() {
        createPager();
        createMenuComponents();
        createSearchComponent(searchButton);
        disableMenuButtons();
    }

    /**
     * Relies on createCommonElements having built the pager and all buttons; calling it first
     * would hit null fields.
     */
    public void fillLayout() {
        displayNavigationButtons();
        displayMenuButtons();
    }

    @Override
    public void show() {
        super.show();
        if (pager != null) {
            pager.showMessage(new Text("txtBillingCodeLoading"));
        }
    }

    @Override
    public void onDataChanged() {
        refreshBottomMenu();
        if (billingCodeHandler.getHistory().size() > 0) {
            backToParentButton.enable();
        } else {
            backToParentButton.disable();
        }
    }

    @Override
    public void update(final Observable o, final Object arg) {
        refreshBottomMenu();
    }

    @SuppressWarnings("rawtypes")
    public void initData(final List billingCodes, final BillingCode preselected, final boolean initialSelectionEnabled) {
        if (preselected != null && !billingCodeHandler.anyItemSelected()
                && billingCodes.contains(preselected)) {
            billingCodeHandler.selectItem(preselected);
        }

        pager.setData(billingCodes);

        if (initialSelectionEnabled) {
            selectBillingCodeButton.enable();
        }
        pager.showCurrentPage();
    }

    public void enableBackToParentButton() {
        backToParentButton.enable();
    }

    private void refreshBottomMenu() {
        // Starts a new thread per call so the caller is not blocked; button states therefore
        // change asynchronously after the click or data change.
        new Thread(refreshBottomMenuTask).start();
    }

    private void createPager() {
        final PagerUIControl pagerUIControlComponent = new PagerUIControl(this);
        final RadioDisplayFrame pagerDisplayFrame =
                TerminalElementCreatorFacade.createPagerRadioDisplayFrame(this);

        final BillingCodeCreator itemListCreator = createBillingCodeItemCreator(pagerDisplayFrame);

        // The page size comes from the dimension provider rather than a fixed count, so it can
        // differ per panel layout.
        final int itemsPerPage = TerminalElementCreatorFacade.getDimensionProvider()
                .getBillingCodesItemsPerPage();
        pager = new DataPager(pagerDisplayFrame, itemListCreator, pagerUIControlComponent, itemsPerPage, this);
    }

    private BillingCodeCreator createBillingCodeItemCreator(final RadioDisplayFrame pagerDisplayFrame) {
        // One creator notifies three observers of each item click: this screen (menu refresh), the
        // handler (selection state) and the display frame (radio rendering).
        final BillingCodeCreator itemListCreator = new BillingCodeCreator(this, billingCodeHandler);

        itemListCreator.addItemClickObserver(this);
        itemListCreator.addItemClickObserver(billingCodeHandler);
        itemListCreator.addItemClickObserver(pagerDisplayFrame);
        return itemListCreator;
    }

    private void createMenuComponents() {
        // The back arrow is created disabled; it becomes usable only through onDataChanged or
        // enableBackToParentButton.
        backToParentButton = TerminalElementCreatorFacade.createPagerButton(this, PagerButtonType.LEFT_BUTTON,
                listeners.getBillingCodeLevelUpListener(pager, billingCodeHandler));
        backToParentButton.disable();
        selectBillingCodeButton = TerminalElementCreatorFacade.createBottomMenuButton(this,
                BottomMenuButtonType.SELECT,
                listeners.getSelectBillingCodeActionListener(settings.getUser(), billingCodeHandler));
        openChildButton = TerminalElementCreatorFacade.createBottomMenuButton(this, BottomMenuButtonType.EXPAND,
                listeners.getBillingCodeOpenLevelListener(pager, billingCodeHandler));
        // Created with no listener of its own; createSearchComponent attaches it to the search
        // soft keyboard through registerButton.
        searchButton = TerminalElementCreatorFacade.createBottomMenuButton(this, BottomMenuButtonType.SEARCH);
    }

    private void createSearchComponent(final SafeqButton button) {
        searchSoftKeyboard = new SafeqInputComponent(this);
        searchSoftKeyboard.setTitle(new Text("lblSearchBc"));
        // Starts with empty text and accepts at most 20 characters. Confirming runs the search
        // listener against the same pager and handler that the browsing buttons use.
        searchSoftKeyboard.setInputFullText("", false);
        searchSoftKeyboard.setMaxLength(20);
        searchSoftKeyboard.setOKListener(listeners.getBillingCodeSearchActionListener(this,
                searchSoftKeyboard, pager, billingCodeHandler));
        searchSoftKeyboard.registerButton(button);
    }

    private void disableMenuButtons() {
        selectBillingCodeButton.disable();
        openChildButton.disable();
    }

    private void displayNavigationButtons() {
        final AbstractRelativeLayout arrows = LayoutElementCreatorFacade.createPagerControlLayout();
        arrows.add(backToParentButton);
        arrows.add(pager.getUIControl().getButtons());
        arrows.displayItems();
    }

    private void displayMenuButtons() {
        final AbstractRelativeLayout menu = LayoutElementCreatorFacade.createBottomMenuLayout();
        menu.add(new SafeqComponent[]{selectBillingCodeButton, openChildButton, searchButton});
        menu.displayItems();
    }

    private class RefreshBottomMenuTask implements Runnable {
        @Override
        public synchronized void run() {
            // Restarting the auto-logout timer here treats every item click and data change as
            // user activity.
            settings.getAutoLogout().startTimer();
            BillingCode selectedItem;
            synchronized (this) {
                selectedItem = billingCodeHandler.getSelectedItem();
            }
            // With a selection, select is enabled and expand only when the code has children; for
            // example, a leaf code enables select but disables expand. With no selection, both are
            // disabled.
            if (selectedItem != null) {
                selectBillingCodeButton.enable();
                if (selectedItem.getHasChildren()) {
                    openChildButton.enable();
                } else {
                    openChildButton.disable();
                }
            } else {
                disableMenuButtons();
            }
        }
    }
}
