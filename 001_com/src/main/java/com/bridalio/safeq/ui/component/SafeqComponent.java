/*
 * Contract for UI components that carry a Metric and can be enabled, disabled, painted, attached
 * to or detached from a parent, shown or hidden, and positioned.
 */
package com.bridalio.safeq.ui.component;

import com.bridalio.safeq.ui.dimension.Metric;

public interface SafeqComponent
{
  
  Metric getMetric();

  void setMetric(Metric metric);

  public void enable();

  public void disable();
  
  public void paintComponent();
  
  public void addToParent();
  
  public void removeFromParent();

  public void setVisible(boolean visible, boolean add);

	public void setPosition(int x, int y);

}
