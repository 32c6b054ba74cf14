package com.bridalio.safeq.ui.component.radio;

import jp.co.ricoh.dsdk.panel.Text;

/**
 * Represent RadioSwitcher item value.
 *
 */
public class RadioItem {
    /**
     * Matched by RadioSwitcher through a linear search over item ids.
     */
    private int id;
    /**
     * Handed to the option set when the switcher moves onto this item.
     */
    private String value;
    private Text description;
    /**
     * Items start enabled. Disabled items are skipped by next/previous navigation, and shown
     * grayed if they are selected.
     */
    private boolean enabled = true;

    /**
     * Creates new instance of RadioItem.
     *
     * @param id          Unique id.
     * @param description Description.
     * @param value       Assigned value.
     */
    public RadioItem(int id, String value, String description) {
        // Wraps the plain string in a Text.
        this(id, value, new Text(description));
    }

    /**
     * Creates new instance of RadioItem.
     *
     * @param id          Unique id.
     * @param description Description.
     * @param value       Assigned value.
     */
    public RadioItem(int id, String value, Text description) {
        this.id = id;
        this.value = value;
        this.description = description;
    }

    /**
     * Enable the item.
     */
    public void enable() {
        enabled = true;
    }

    /**
     * Disable the item.
     */
    public void disable() {
        enabled = false;
    }

    /**
     * Get the id.
     *
     * @return Item Id.
     */
    public int getId() {
        return id;
    }

    /**
     * Get the value.
     *
     * @return Item value.
     */
    public String getValue() {
        return value;
    }

    /**
     * Get the state of the item.
     *
     * @return value of enabled.
     */
    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Get the item's description.
     *
     * @return Description text.
     */
    public Text getDescription() {
        return description;
    }

}
