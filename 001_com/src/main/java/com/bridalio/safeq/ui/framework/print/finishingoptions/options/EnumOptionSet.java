/*
 * Base for finishing options backed by a localizable enum. It builds one radio item per offered
 * value and keeps the index of the current value. On selection it updates both and passes the
 * value to the subclass, which stores it in the shared finishing options.
 */
package com.bridalio.safeq.ui.framework.print.finishingoptions.options;

import com.bridalio.safeq.jobs.entity.FinishingOptions;
import com.bridalio.safeq.ui.component.radio.AbstractOptionSet;
import com.bridalio.safeq.ui.component.radio.RadioItem;

import eu.bridalio.LocalizableEnum;

import jp.co.ricoh.dsdk.panel.Text;

public abstract class EnumOptionSet extends AbstractOptionSet {
    private LocalizableEnum localizableEnum;
    protected final FinishingOptions finishingOptions;
    /**
     * Stays 0 when the current value is not among the offered values, so the first item then
     * counts as selected.
     */
    private int selectedIndex = 0;
    private boolean incompatible;

    public EnumOptionSet(Text description, LocalizableEnum localizableEnum, FinishingOptions finishingOptions, boolean incompatible) {
        this.description = description;
        this.localizableEnum = localizableEnum;
        this.finishingOptions = finishingOptions;
        this.incompatible = incompatible;
        initOptionItems();
    }

    @Override
    protected void initOptionItems() {

        // Item ids are array positions, so an id is also an index into the offered values.
        LocalizableEnum[] values = getValuesToSwitchBetween();
        items = new RadioItem[values.length];

        for (int i = 0; i < values.length; i++) {

            LocalizableEnum e = values[i];

            RadioItem item = new RadioItem(i, e.getName(), e.getResourceKey());
            items[i] = item;

            if (e.equals(localizableEnum)) {
                selectedIndex = i;
            }
        }
    }

    @Override
    public int getSelectedItemId() {
        return selectedIndex;
    }


    @Override
    public void selectItem(String type) {
        Object[] values = getValuesToSwitchBetween();
        // A name that matches no offered value changes nothing and skips the subclass callback.
        for (int i = 0; i < values.length; i++) {
            LocalizableEnum e = (LocalizableEnum) values[i];
            if (e.getName().equals(type)) {
                localizableEnum = e;
                selectedIndex = i;
                enumItemChanged(e);
                break;
            }
        }
    }


    protected abstract void enumItemChanged(LocalizableEnum e);

    protected LocalizableEnum[] getValuesToSwitchBetween() {
        // An incompatible option offers only the incompatible values. A current value named
        // UNKNOWN offers every value, and any other value offers the list without the unknown
        // entry. This choice follows the current value, which selectItem replaces.
        if (incompatible) {
            return localizableEnum.incompatibleValue();
        } else if (localizableEnum.getName().equals("UNKNOWN")) {
            return localizableEnum.values();
        } else {
            return localizableEnum.valuesWithoutUnknown();
        }
    }
}
