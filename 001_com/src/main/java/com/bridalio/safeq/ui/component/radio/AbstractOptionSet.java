package com.bridalio.safeq.ui.component.radio;

import jp.co.ricoh.dsdk.panel.Text;

/**
 * The options behind a RadioSwitcher: the items, a description and the current choice. The item
 * list is built by the subclass in initOptionItems; the switcher component made for the set is
 * kept here so it is created only once.
 */
public abstract class AbstractOptionSet {
    protected RadioItem[] items;
    protected Text description;
    private boolean locked;
    private SwitchItem graphicalComponent;

    /**
     * For subclasses that set their own fields and then call initOptionItems themselves.
     */
    public AbstractOptionSet() {
    }

    /**
     * The items are built here, so they can be used right after super returns.
     */
    public AbstractOptionSet(Text description, boolean locked) {
        this.description = description;
        this.locked = locked;
        initOptionItems();
    }

    protected abstract void initOptionItems();

    public abstract int getSelectedItemId();

    public abstract void selectItem(String value);

    /**
     * Returns the item with the given id, or null when there is none.
     */
    public RadioItem getItem(int id) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].getId() == id) {
                return items[i];
            }
        }
        return null;
    }

    /**
     * Returns the first item with the given value, or null when there is none.
     */
    public RadioItem getItemByValue(String value) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].getValue().equals(value)) {
                return items[i];
            }
        }
        return null;
    }

    public RadioItem[] getItems() {
        return items;
    }

    public Text getDescription() {
        return description;
    }

    public boolean isLocked() {
        return locked;
    }

    public SwitchItem getGraphicalComponent() {
        return graphicalComponent;
    }

    public void setGraphicalComponent(SwitchItem graphicalComponent) {
        this.graphicalComponent = graphicalComponent;
    }
}
