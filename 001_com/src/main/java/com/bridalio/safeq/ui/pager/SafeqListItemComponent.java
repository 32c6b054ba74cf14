/*
 * A pager component that can also report its own integer index.
 */
package com.bridalio.safeq.ui.pager;

import com.bridalio.safeq.ui.component.SafeqComponent;

public interface SafeqListItemComponent extends SafeqComponent {

    public int getIndex();
}
