package com.bridalio.safeq.ui.element;

import com.bridalio.safeq.terminal.rebranding.Rebranding;
import com.bridalio.safeq.terminal.rebranding.RebrandingValues;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.SafeqComponentList;
import com.bridalio.safeq.ui.component.button.SafeqColorfulButton;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.component.pattern.SafeqPattern;
import com.bridalio.safeq.ui.dimension.Metric;

import eu.bridalio.utils.StringUtils;

import java.util.Map;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * This class provides creation of Footer element collections. These elementes
 * may be simply instantieted only with some parameters and automatically
 * stylized.
 * 
 */
public class FooterElementCreatorFacade extends AbstractElementCreatorFacade {

	/**
	 * @see FooterElementCreatorFacade#createAuthScreenFooter(Window, boolean,
	 *      boolean, ActionListener, Rebranding)
	 */
	public static SafeqComponentList createAuthScreenFooter(Window parentWindow,
			boolean showText) {
		// Shorthand for a footer with no cancel button, no listener and no rebranding.
		return createAuthScreenFooter(parentWindow, showText, false, null, Rebranding.NONE);
	}
	
	/**
	 * Creates simple footer. This is just default patter, with some label and optionally
	 * with cancel button.
	 * @param parentWindow parent Window of this element.
	 * @param showText should footer text be shown.
	 * @param showCancelButton should cancel button be shown.
	 * @param cancelCallback action listener. This will be called if is not null.
	 * @return list of children in this footer.
	 */
	public static SafeqComponentList createAuthScreenFooter(Window parentWindow,
			boolean showText, boolean showCancelButton, ActionListener cancelCallback, Rebranding rebranding) {

		final SafeqComponentList footer = new SafeqComponentList();
		// showCancelButton is passed as the left-button flag of the footer metric. The
		// right-button flag is always false here.
		final SafeqPattern footerPattern = createDefaultFooterPattern(parentWindow, showCancelButton, false);
		// Children are added in a fixed order: pattern, then the optional label, then the optional
		// button. Callers receive them in that order.
		footer.add(footerPattern);
		
		if (showText) {
			final SafeqLabel footerLabel = createCopyrightFooterLabel(parentWindow,  rebranding);
			footer.add(footerLabel);
		}
		
		if (showCancelButton) {
			// The button is still created when cancelCallback is null. It then just has no
			// listener.
			final SafeqColorfulButton cancelButton = createFooterCancelButton(parentWindow, cancelCallback);
			footer.add(cancelButton);
		}

		return footer;
	}

	public static SafeqComponent createProgressScreenFooter(Window rootWindow) {
		// Only the bare pattern is returned, with both button flags false and no label.
		return createDefaultFooterPattern(rootWindow, false, false);
	}

	// PRIVATE PART

	/**
	 * Creates default footer pattern.
	 */
	private static SafeqPattern createDefaultFooterPattern(Window rootWindow,
			boolean showLeftButton, boolean showRightButton) {
		final Metric patternMetric = getDimensionProvider()
				.getFooterMetric(showLeftButton, showRightButton);
		final SafeqPattern footerPattern = new SafeqPattern(rootWindow,
				patternMetric);
		getElementStyleProvider().applyDefaultPatternStyle(footerPattern);
		return footerPattern;
	}

	/**
	 * Creates displayable footer label.
	 */
	private static SafeqLabel createCopyrightFooterLabel(Window rootWindow, Rebranding rebranding) {
		// The product name is read from the rebranding values under the PRODUCTNAME key. It
		// replaces that token in the fixed footer text.
		final Map map = RebrandingValues.getValues(rebranding);
		final SafeqLabel bridalioLabel = new SafeqLabel(rootWindow,StringUtils.replace("PRODUCTNAME Embedded Terminal for Ricoh", "PRODUCTNAME", (String) map.get("PRODUCTNAME")));
		bridalioLabel.setMetric(getDimensionProvider().getFooterTextMetric());
		getElementStyleProvider().applyDefaultPatternLabelStyle(bridalioLabel);
		return bridalioLabel;
	}

	/**
	 * Creates footer cancel button.
	 */
	private static SafeqColorfulButton createFooterCancelButton(
			Window rootWindow, ActionListener cancelListener) {
		final SafeqColorfulButton cancelButton = new SafeqColorfulButton(
				rootWindow, new Text("btnCancel"));
		cancelButton.setMetric(getDimensionProvider()
				.getFooterCancelButtonMetric());
		// A null listener leaves the button without any action.
		if (cancelListener != null) {
			cancelButton.addActionListener(cancelListener);
		}
		getElementStyleProvider().applyColorfulButtonStyle(cancelButton);
		return cancelButton;
	}
}
