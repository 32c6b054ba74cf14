/*
 * Builds one settings row with a text description on the left and a radio switcher on the right,
 * both taken from the same option set. The row keeps no selection state of its own. Listener
 * registration and the enable, disable and select calls by item id are all passed straight to the
 * switcher. Because of that, callers read events and state from the switcher, not from the layout.
 */
package com.bridalio.safeq.ui.pager.component;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.component.radio.AbstractOptionSet;
import com.bridalio.safeq.ui.component.radio.RadioSwitcher;
import com.bridalio.safeq.ui.component.radio.SwitchItem;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.dimension.providers.ElementDimensionProvider;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.style.ScreenStyleProviderFactory;
import com.bridalio.safeq.ui.style.providers.ScreenStyleProvider;

import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public class DefaultRadioSwitchListItem extends HorizontalRelativeLayout implements SwitchItem {

    private final ElementDimensionProvider dimensionProvider = ElementDimensionProviderFactory.getElementDimensionProvider();

    private final ScreenStyleProvider styleProvider = ScreenStyleProviderFactory.getStyleProvider();

    /**
     * Created once in the constructor and the target of every forwarded call.
     */
    private final RadioSwitcher switcher;

    public DefaultRadioSwitchListItem(Window parentWindow, Metric metric, AbstractOptionSet optionSet) {
        super(metric, 1);
        // The switcher's size comes from the dimension provider, not from the row, so it is
        // fetched first and the label takes whatever width is left.
        Metric switcherMetric = dimensionProvider.getDefaultRadioSwitcherMetric();
        switcher = new RadioSwitcher(parentWindow, optionSet, switcherMetric);
        // The label fills the row minus the switcher and a 1-pixel gap: a 400x50 row with a
        // 150-wide switcher gives a label of 249x50 at 0,0.
        Metric labelMetric = new Metric(0, 0, metric.getWidth() - switcherMetric.getWidth() - 1, metric.getHeight());
        SafeqLabel description = createDescription(parentWindow, optionSet, labelMetric);
        // Description comes first in the array handed to the horizontal layout, ahead of the
        // switcher.
        super.add(new SafeqComponent[]{description, switcher});
    }

    /**
     * Listeners are attached to the switcher, so action events originate from it rather than from
     * this row.
     */
    public void addActionListener(ActionListener actionListener) {
        switcher.addActionListener(actionListener);
    }

    @Override
    public void enableItem(int id) {
        switcher.enableItem(id);
    }

    @Override
    public void disableItem(int id) {
        switcher.disableItem(id);
    }

    @Override
    public void selectItem(int id) {
        switcher.selectItem(id);
    }

    private SafeqLabel createDescription(Window parentWindow, AbstractOptionSet optionSet, Metric labelMetric) {
        // Label text is the option set's description, and the style is applied after construction
        // with the computed metric.
        SafeqLabel description = new SafeqLabel(parentWindow, optionSet.getDescription(), labelMetric);
        styleProvider.applyLeftLabelStyle(description);
        return description;
    }

}
