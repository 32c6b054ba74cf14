/*
 * Check box built on the image button: the checked state is the button's selected state, and all
 * three setters funnel into setChecked(checked, immediately), which hands the immediately flag to
 * setSelected unchanged.
 */
package com.bridalio.safeq.ui.component.checkbox;

import com.bridalio.safeq.ui.component.button.SafeqImageButton;
import com.bridalio.safeq.ui.component.icon.IconFactory;
import com.bridalio.safeq.ui.component.icon.IconName;
import com.bridalio.safeq.ui.dimension.Metric;

import jp.co.ricoh.dsdk.panel.Window;

public class ImageCheckBox extends SafeqImageButton implements CheckBox {

    public ImageCheckBox(Window parentWindow, Metric metric) {
        // Both images come from the icon cache, so every check box shares the same two ImageIcon
        // objects.
        super(parentWindow, metric,
                IconFactory.getIcon(IconName.CHECKBOX_UNCHECKED),
                IconFactory.getIcon(IconName.CHECKBOX_CHECKED));
    }

    public boolean isChecked() {
        return isSelected();
    }

    public void setChecked(boolean checked, boolean immediately) {
        setSelected(checked, immediately);
    }

    public void setChecked(boolean immediately) {
        setChecked(true, immediately);
    }

    public void setUnchecked(boolean immediately) {
        setChecked(false, immediately);
    }

}
