/*
 * Contract for reading and replacing a component's full input text, optionally redrawing it.
 */
package com.bridalio.safeq.ui.component.input;

public interface InputComponent {

    String getInputFullText();

    void setInputFullText (String strInputFullText, boolean redraw);
}
