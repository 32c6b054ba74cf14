/*
 * Declares the enable and disable pair that the switcher components implement.
 */
package com.bridalio.safeq.ui.component.radio;

public interface RadioButtonSet {
    void disable();

    void enable();
}
