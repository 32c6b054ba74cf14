/*
 * Collects click observers and attaches them to each Observable item a subclass passes to
 * addObserversToItem; items built earlier do not receive observers added later.
 */
package com.bridalio.safeq.ui.pager.creator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public abstract class AbstractObservableCreator implements ListItemCreator {

	private List observers = new ArrayList();
	
	public void addItemClickObserver(Observer observer) {
		if(observer != null) {
			// An observer added twice stays in this list twice, and one remove call drops only the
			// first copy.
			observers.add(observer);
		}
	}
	
	public void removeItemClickObserver(Observer observer) {
		if(observer != null) {
			if(observers.contains(observer)) {
				observers.remove(observer);
			}
		}
	}

	protected final void addObserversToItem(Observable item) {
		if(observers != null && observers.size() > 0) {
			Iterator iterator = observers.iterator();
			while (iterator.hasNext()) {
				item.addObserver((Observer) iterator.next());
			}
		}
	}
}
