/*
 * Lets a component take new text, as a String or panel Text, with an insert flag.
 */
package com.bridalio.safeq.ui.component;

import jp.co.ricoh.dsdk.panel.Text;

public interface SafeqInputable
{

  public void updateText(String text, boolean insert);

  void updateText(Text text, boolean insert);

}
