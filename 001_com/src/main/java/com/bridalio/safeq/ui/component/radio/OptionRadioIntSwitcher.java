/*
 * Places a left-styled description label beside an IntSwitcher in one horizontal row and passes
 * the settings, listener factory and change listener straight through to the switcher. The
 * switcher is built first with the default radio switcher size from the dimension provider. The
 * label then takes the rest of this row's width and its full height.
 */
package com.bridalio.safeq.ui.component.radio;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.dimension.providers.ElementDimensionProvider;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;
import com.bridalio.safeq.ui.style.ScreenStyleProviderFactory;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public class OptionRadioIntSwitcher extends HorizontalRelativeLayout implements
    RadioButtonSet {

    private final ActionListener valueChanged;
    private final TerminalListenerFactory listenerFactory;
    private IntSwitcherSettings settings;

    public OptionRadioIntSwitcher(AbstractTerminalScreen parentWindow, Metric metric, Text descriptionText, IntSwitcherSettings settings,
        TerminalListenerFactory listenerFactory, ActionListener valueChanged) {
        super(metric, 0);
        this.valueChanged = valueChanged;
        this.listenerFactory = listenerFactory;
        this.settings = settings;
        initLayout(parentWindow, descriptionText);
    }

    private void initLayout(AbstractTerminalScreen parentWindow, Text descriptionText) {
        // The switcher is created first because the label's width depends on the switcher's width.
        IntSwitcher intSwitcher = getIntSwitcher(parentWindow);
        SafeqLabel descriptionLabel = getDescriptionLabel(parentWindow, descriptionText, intSwitcher
            .getMetric());
        this.add(new SafeqComponent[]{descriptionLabel, intSwitcher});
    }

    private IntSwitcher getIntSwitcher(AbstractTerminalScreen parentWindow) {
        ElementDimensionProvider dimensionProvider = ElementDimensionProviderFactory.getElementDimensionProvider();
        // Uses the provider's default size rather than this row's metric, so the switcher's size
        // does not depend on the row it sits in.
        return new IntSwitcher(parentWindow, dimensionProvider.getDefaultRadioSwitcherMetric(), this.settings, this.listenerFactory,
            this.valueChanged);
    }

    private SafeqLabel getDescriptionLabel(AbstractTerminalScreen parentWindow, Text descriptionText, Metric switcherMetric) {
        // The label width is the remainder: a 400-wide row with a 180-wide switcher leaves 220.
        Metric labelMetric = new Metric(0, 0, getMetric().getWidth() - switcherMetric.getWidth(),
            getMetric().getHeight());
        SafeqLabel label = new SafeqLabel(parentWindow, descriptionText, labelMetric);
        ScreenStyleProviderFactory.getStyleProvider().applyLeftLabelStyle(label);
        return label;
    }
}
