/*
 * Contract for a two-state component whose checked state can be read and set, each change carrying
 * an immediately flag.
 */
package com.bridalio.safeq.ui.component.checkbox;

import com.bridalio.safeq.ui.component.SafeqComponent;

public interface CheckBox extends SafeqComponent {

    public boolean isChecked();

    public void setChecked(boolean immediately);

    public void setUnchecked(boolean immediately);

    public void setChecked(boolean checked, boolean immediately);

}
