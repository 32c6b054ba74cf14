/*
 * Turns BillingCode values into BillingCodeListItem components for a paged list. It marks the one
 * whose id matches the handler's selected code and attaches the inherited click observers. Any
 * other item type yields null.
 */
package com.bridalio.safeq.ui.pager.creator;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.pager.component.BillingCodeListItem;
import com.bridalio.safeq.ui.pager.framework.BillingCodeHandler;
import com.bridalio.terminal.billingcode.BillingCode;

import jp.co.ricoh.dsdk.panel.Window;

public class BillingCodeCreator extends AbstractObservableCreator implements ListItemCreator {

	private final Window parentWindow;
	private final BillingCodeHandler billingCodeRepo;
	private final Metric itemMetric;
	
	public BillingCodeCreator(Window parentWindow, BillingCodeHandler repo) {
		// All items share this print-job list item metric, and createComponentListItem hands each
		// item its own copy() of it.
		this.itemMetric = ElementDimensionProviderFactory.getElementDimensionProvider().getPrintJobListItemMetric();
		this.parentWindow = parentWindow;
		this.billingCodeRepo = repo;
	}

	public SafeqComponent createComponentListItem(Object item) {
		BillingCodeListItem result = null;
		if (item instanceof BillingCode) {
			BillingCode billingCode = (BillingCode) item;
			result = new BillingCodeListItem(parentWindow,itemMetric.copy(), billingCode, billingCodeRepo.getHistory());
			BillingCode selected = billingCodeRepo.getSelectedItem();
			// Selection is matched by id with equals, so a different BillingCode instance with the
			// same id still shows as selected. Items that do not match are left with their default
			// state.
			if(selected != null && selected.getId().equals(billingCode.getId())) {
				result.setSelected(true, false);
			}
			addObserversToItem(result);
		}
		return result;
	}
}
