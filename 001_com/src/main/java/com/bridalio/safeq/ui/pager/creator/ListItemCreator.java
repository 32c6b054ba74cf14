package com.bridalio.safeq.ui.pager.creator;

import com.bridalio.safeq.ui.component.SafeqComponent;

/**
 * Implementations return null for unsupported items, except PrintJobInfoCreator, which throws.
 */
public interface ListItemCreator {

	/**
	 * Returns a new instance of the component for the given list item. 
	 * @param item item to create the list item component for
	 * @return component to be placed in the list
	 */
	SafeqComponent createComponentListItem(Object item);
}
