package com.bridalio.safeq.ui.pager.component;

import com.bridalio.safeq.scan.ScanParameter;
import com.bridalio.safeq.ui.dimension.Metric;

import eu.bridalio.utils.StringUtils;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public class ScanParameterBooleanItem extends ScanParameterItem {

    private ScanParameter parameter;

    private boolean parameterValue;

    /**
     * This item is created from Boolean scan parameter
     *
     * @param parentWindow The parent window in which this item will be displayed
     * @param itemMetric   The metric representing the dimensions and location within the parent window
     */
    public ScanParameterBooleanItem(final Window parentWindow, final Metric itemMetric, final ScanParameter parameter) {
        super(parentWindow, itemMetric, parameter);
        // Boolean.valueOf yields true only for "true", ignoring case. Any other value, including
        // null, becomes false.
        this.parameterValue = Boolean.valueOf(parameter.getValueItem().getValue()).booleanValue();
        this.parameter = parameter;
        // The parsed value is written back so the parameter holds a boolean even if the user never
        // toggles it.
        this.parameter.setValue(this.parameterValue);
        this.label.setText(getDisplayValue());
        this.button.addActionListener(getActionListener());
    }

    private ActionListener getActionListener() {
        return new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                // Each press flips the value, redraws the label and stores the new value in the
                // parameter.
                parameterValue = !parameterValue;
                label.updateText(getDisplayValue(), true);
                parameter.setValue(parameterValue);
            }
        };
    }

    private Text getDisplayValue() {
        Text text = this.parameterValue ? new Text("btnYesPrefixed") : new Text("btnNoPrefixed");
        return StringUtils.fillinPrefix(text);
    }

}
