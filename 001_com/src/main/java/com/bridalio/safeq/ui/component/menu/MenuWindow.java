/*
 * Builds a pop-up menu as a child window of a parent window, stacks menu buttons vertically inside
 * it and opens or closes it from a control button whose selected state follows the menu. Buttons
 * are added first, then display() sizes the window from those buttons, places it just above the
 * control button, lays out the items and leaves the window hidden. showMenu, hideMenu and
 * actionPerformed then switch visibility, guarded by the menuVisible flag, and a click on any
 * added button closes the menu.
 */
package com.bridalio.safeq.ui.component.menu;

import com.bridalio.safeq.ui.component.button.SafeqButton;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.dimension.MetricUtils;
import com.bridalio.safeq.ui.framework.TerminalColors;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.layout.VerticalRelativeLayout;

import java.io.Serializable;

import jp.co.ricoh.dsdk.panel.AttributeColor;
import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Container;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

import org.apache.commons.lang.Validate;

/**
 * This class represents MenuWindow. MenuWindow is a window where Menu Buttons can be added.
 * Layout of this MenuWindow is Vertical Relative Layout.
 */
public class MenuWindow implements ActionListener, Serializable {

    private static final int MENU_ITEM_INDENT = 4;
    private static final int BORDER_WIDTH = 4;

    private static final long serialVersionUID = 2475560764755809331L;
    /**
     * Absolute position and size of the menu window; it starts as a border-sized box at 0,0 and is
     * filled in by display().
     */
    private final Metric metric;
    private final Window parentWindow;
    private final SafeqButton controlButton;
    private final AbstractRelativeLayout menuLayout;
    private final ActionListener hideMenuActionListener;
    private Window menuWindow;
    /**
     * Guards show and hide so repeated calls do nothing and the control button only changes state
     * on a real change.
     */
    private boolean menuVisible = false;

    public MenuWindow(Window parentWindow, SafeqButton controlButton) {
        Validate.notNull(parentWindow);
        Validate.notNull(controlButton);
        this.parentWindow = parentWindow;
        this.controlButton = controlButton;
        metric = new Metric(0, 0, MenuWindow.BORDER_WIDTH, MenuWindow.BORDER_WIDTH);
        menuLayout = new VerticalRelativeLayout(metric, MenuWindow.MENU_ITEM_INDENT, 1, 1);
        menuWindow = new Window(parentWindow);
        applyWindowStyle(menuWindow);
        // One listener instance is shared by every added button, so a click on any item closes the
        // menu.
        hideMenuActionListener = createHideMenuOnItemClickListener();
    }

    public void addMenuButton(SafeqButton menuButton) {
        // Null buttons are skipped, so the layout only grows with real items.
        if (menuButton != null) {
            menuLayout.add(menuButton);
            menuButton.addActionListener(hideMenuActionListener);
        }
    }

    /**
     * Each element goes through the single-button overload, so null elements are skipped the same
     * way.
     */
    public void addMenuButton(SafeqButton... menuButtons) {
        for (int i = 0; i < menuButtons.length; i++) {
            addMenuButton(menuButtons[i]);
        }
    }

    /**
     * Call after all buttons are added: width and height come from the layout's current items, and
     * buttons added later are not measured until display() runs again.
     */
    public void display() {
        initializeMenuMetric();
        showComponents();
    }

    public void showMenu() {
        if (!this.menuVisible) {
            this.menuWindow.setVisible(true);
            this.menuWindow.toFront();
            this.controlButton.setSelected(true, true);
            this.menuVisible = true;
        }
    }

    public void hideMenu() {
        if (this.menuVisible) {
            this.menuWindow.setVisible(false);
            this.controlButton.setSelected(false, true);
            this.menuWindow.repaint();
            this.menuVisible = false;
        }
    }

    /**
     * Toggles on every event: an open menu closes and a closed one opens.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        if (this.menuVisible) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    /**
     * Removes the window from its owner before disposing it; nulling the field makes a second call
     * do nothing and makes getMenuWindow return null afterwards.
     */
    public void dispose() {
        if (this.menuWindow != null) {
            this.menuWindow.getOwner().remove(this.menuWindow);
            this.menuWindow.dispose();
            this.menuWindow.removeAll();
            this.menuWindow = null;
        }
    }

    public Window getMenuWindow() {
        return this.menuWindow;
    }

    private void initializeMenuMetric() {
        // Size is computed first because snapToControlButton reads the new width and height to
        // centre and raise the menu.
        calculateMenuDimension();
        snapToControlButton();
        applyCurrentMetric();
    }

    private void calculateMenuDimension() {
        int menuWidth = calculateMenuWidth();
        int menuHeight = calculateMenuHeight();
        setDimension(menuWidth, menuHeight);
    }

    private int calculateMenuWidth() {
        // Widest item plus a border on each side; a widest button of 100 gives a menu 108 wide.
        return MetricUtils.getComponentMaxWidth(this.menuLayout.getComponentVector()) + 2 * BORDER_WIDTH;
    }

    private int calculateMenuHeight() {
        // Item heights, plus one gap between each pair, plus top and bottom border; three 30-high
        // buttons give 90 + 4*2 + 8 = 106.
        return MetricUtils.getComponentTotalHeight(this.menuLayout.getComponentVector())
            + MENU_ITEM_INDENT * (this.menuLayout.size() - 1) + 2 * BORDER_WIDTH;
    }

    private void snapToControlButton() {
        Metric buttonMetric = controlButton.getMetric();
        int menuPosX = getRelativeMenuPosX(buttonMetric);
        int menuPosY = getRelativeMenuPosY(buttonMetric);
        // Button coordinates are relative to the parent window, so the parent's position is added
        // to get absolute menu bounds.
        setPosition(this.parentWindow.getX() + menuPosX, this.parentWindow.getY() + menuPosY);
    }

    private int getRelativeMenuPosX(Metric buttonMetric) {
        int menuWidth = this.metric.getWidth();
        // Centres the menu on the button: a button at 50 with width 60 and a menu width of 100
        // give 50 + (60-100)/2 = 30.
        int menuPosX = buttonMetric.getPosX() + (buttonMetric.getWidth() - menuWidth) / 2;
        return preventScreenOverflow(menuWidth, menuPosX);
    }
    
    private int getRelativeMenuPosY(Metric buttonMetric) {
        // The menu's bottom edge sits on the button's top edge, so it opens upward; a button at
        // 200 and a menu height of 106 give 94.
        return buttonMetric.getPosY() - this.metric.getHeight();
    }

    private int preventScreenOverflow(int menuWidth, int menuPosX) {
        Container screenContainer = this.parentWindow.getParent();
        int xPosition = menuPosX;
        int containerWidth = screenContainer.getWidth();
        int parentPosX = parentWindow.getX();
        // Keeps a 1-pixel margin inside the parent window's container, checking the right edge
        // first: container width 800, parent at 0, menu at 750 and 100 wide give 850 > 799, so x
        // becomes 800-0-100-1 = 699. On the left, a parent at 10 and a menu at -20 give x = -9,
        // which puts the menu at absolute 1.
        if (parentPosX + menuPosX + menuWidth > containerWidth - 1) {
            xPosition = containerWidth - parentPosX - menuWidth - 1;
        } else if (parentPosX + menuPosX < 1) {
            xPosition = 1 - parentPosX;
        }
        return xPosition;
    }

    private void setPosition(int posX, int posY) {
        this.metric.setPosX(posX);
        this.metric.setPosY(posY);
    }

    private void setDimension(int width, int height) {
        this.metric.setWidth(width);
        this.metric.setHeight(height);
    }

    private void applyCurrentMetric() {
        // The window gets absolute bounds, while the layout gets the same size at 0,0 because its
        // items are placed inside the menu window.
        this.menuWindow.setBounds(this.metric.getPosX(), this.metric.getPosY(), this.metric.getWidth(), this.metric.getHeight());
        this.menuLayout.setMetric(new Metric(0,0, this.metric.getWidth(), this.metric.getHeight()));
    }

    private void showComponents() {
        // Items are laid out and then the window is hidden, so display() prepares the menu without
        // opening it.
        this.menuLayout.displayItems();
        this.menuWindow.setVisible(false);
    }

    private ActionListener createHideMenuOnItemClickListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                hideMenu();
            }
        };
    }
    
    private void applyWindowStyle(Window window) {
        AttributeColor color = new AttributeColor();
        color.setColor(AttributeType.NONE, AttributeColor.Attribute.BG, TerminalColors.DARK_ORANGE);
        color.setColor(AttributeType.NONE, AttributeColor.Attribute.FG, TerminalColors.DARK_ORANGE);
        window.setAppearance(Window.Appearance.NONE);
        window.setWindowBGColor(TerminalColors.DARK_ORANGE);
    }
}
