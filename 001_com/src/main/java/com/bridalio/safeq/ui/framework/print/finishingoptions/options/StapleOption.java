/*
 * Stapling choice in the finishing options. Radio items and selection come from the enum base
 * class, and this subclass only writes the chosen value into the shared finishing options as a
 * Stapling.
 */
package com.bridalio.safeq.ui.framework.print.finishingoptions.options;

import com.bridalio.safeq.jobs.entity.FinishingOptions;
import com.bridalio.safeq.jobs.entity.Stapling;

import eu.bridalio.LocalizableEnum;

import jp.co.ricoh.dsdk.panel.Text;

public class StapleOption extends EnumOptionSet {

    public StapleOption(Text description, LocalizableEnum anLocalizableEnum, FinishingOptions finishingOptions, boolean incompatible) {
        super(description, anLocalizableEnum, finishingOptions, incompatible);
    }

    @Override
    protected void enumItemChanged(LocalizableEnum e) {
        finishingOptions.setStapling((Stapling)e);
    }
}
