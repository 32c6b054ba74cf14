/*
 * Vector-backed group of SafeqComponents that forwards enable, disable, paint, visibility and
 * parent calls to each member in insertion order. Null components are skipped on add, and
 * duplicates are kept.
 */
package com.bridalio.safeq.ui.component;

import java.io.Serializable;
import java.util.Vector;

public class SafeqComponentList implements Serializable
{

	private static final long serialVersionUID = -3766305480394651128L;
	/**
	 * Raw Vector; the loops cast each element to SafeqComponent, so anything added through
	 * getComponentVector, which returns this live Vector, must also be a SafeqComponent or those
	 * casts throw ClassCastException.
	 */
	private Vector components = new Vector();
	
  public SafeqComponentList()
  {
  	this(null);
  }
  
  public SafeqComponentList(SafeqComponent[] components)
  {
    // A null or empty array leaves the list empty.
    if (components != null && components.length > 0)
    {
     this.add(components);
    }
  }
  
  public void enable() 
  {
    for (int i=0; i<this.components.size(); i++)
    {
      ((SafeqComponent) this.components.get(i)).enable();
    }
  }

  public void disable()
  {
    for (int i=0; i<this.components.size(); i++)
    {
       ((SafeqComponent) this.components.get(i)).disable();          
    }
  }
    
  public void add(SafeqComponent component)
  {
    if (component != null)
    {
      this.components.add(component);
    }
  }

  /**
   * Tolerates a null array, and null elements are dropped by the single-component add; a call with
   * exactly one component binds to the non-varargs overload.
   */
  public void add(SafeqComponent... components)
  {
    if (components != null)
    {
      for (int i=0; i<components.length; i++)
      {
        this.add(components[i]);  
      }
    }
  }

  public void remove(SafeqComponent component)
  {
    if (component != null)
    {
      // Vector.remove(Object) takes out only the first equal occurrence, so a component added
      // twice stays listed once.
      this.components.remove(component);
    }
  }

  public void removeAll()
  {
      this.components.removeAllElements();    
  }  
  
  public int size()
  {
    return this.components.size();
  }
  
  public void paintComponent()
  {
    for (int i=0; i<this.components.size(); i++)
    {
      ((SafeqComponent) this.components.get(i)).paintComponent();
    }
  }
  
  public final Vector getComponentVector()
  {
    return this.components;
  }
  
  public final SafeqComponent[] getComponentArray()
  {
    if (this.components.size() == 0)
    {
      return new SafeqComponent[0];
    }
    // Returns a new array, so changing its slots does not alter the list.
    return (SafeqComponent[]) this.components.toArray(new SafeqComponent[this.components.size()]);
    
  }

  public void setVisible(boolean visible, boolean add)
  {
    for (int i=0; i<this.components.size(); i++)
    {
      ((SafeqComponent) this.components.get(i)).setVisible(visible, add);
    }
    
  }

  public void addToParent()
  {
    for (int i=0; i<this.components.size(); i++)
    {
      ((SafeqComponent) this.components.get(i)).addToParent();
    }  
  }

  public void removeFromParent()
  {
    for (int i=0; i<this.components.size(); i++)
    {
      ((SafeqComponent) this.components.get(i)).removeFromParent();
    }  
  } 

}
