package com.bridalio.safeq.ui.element;

import com.bridalio.safeq.ui.component.SafeqComponentList;
import com.bridalio.safeq.ui.component.button.SafeqImageButton;
import com.bridalio.safeq.ui.component.icon.IconFactory;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.component.pattern.SafeqPattern;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * This class provides creation of Header element collections. These elementes
 * may be simply instantieted only with some parameters and automatically
 * stylized.
 *
 */
public class HeaderElementCreatorFacade extends AbstractElementCreatorFacade {

	/**
	 * Create standard header pattern, which is used in authentication screen.
	 * Header consists of header pattern, header label with user authentication,
	 * and image button with header logo.
	 */
	public static SafeqComponentList createAuthScreenHeader(Window parentWindow, TerminalListenerFactory listeners) {
		// The logo is created first but added last. The list order is pattern, label, logo,
		// whatever the creation order.
		final SafeqComponentList screenHeaderPattern = new SafeqComponentList();
		// listeners must not be null, since its header logo listener is read here.
		final SafeqImageButton headerLogo = createScreenHeaderLogo(parentWindow, listeners.getHeaderLogoActionListener());
		final SafeqPattern headerPattern = createDefaultHeaderPattern(parentWindow);
		final SafeqLabel headerLabel = createUserAuthenticationLabel(parentWindow, new Text("lblUserAuthentication"));
		screenHeaderPattern.add(headerPattern);
		screenHeaderPattern.add(headerLabel);
		screenHeaderPattern.add(headerLogo);
		return screenHeaderPattern;
	}
	
	public static SafeqComponentList createProgressScreenHeader(Window parentWindow) {
		final SafeqComponentList screenHeaderPattern = new SafeqComponentList();
		// The progress header has no user label, and its logo gets no action listener.
		final SafeqImageButton headerLogo = createScreenHeaderLogo(parentWindow, null);
		final SafeqPattern headerPattern = createDefaultHeaderPattern(parentWindow);
		screenHeaderPattern.add(headerPattern);
		screenHeaderPattern.add(headerLogo);
		return screenHeaderPattern;
	}
	
	/**
	 * Public, and also used by createUserAuthenticationLabel, so changes here affect the header
	 * label too.
	 */
	public static SafeqLabel createLabel(final Window parentWindow, final Text text, final Metric metric) {
		final SafeqLabel label = new SafeqLabel(parentWindow, text);
		label.setMetric(metric);
		getElementStyleProvider().applyLabelStyle(label);
		return label;
	}
	
	// PRIVATE PART
	
	/**
	 * Creates default header pattern.
	 */
	private static SafeqPattern createDefaultHeaderPattern(Window parentWindow) {
		final SafeqPattern headerPattern = new SafeqPattern(parentWindow, getDimensionProvider().getHeaderMetric());
		getElementStyleProvider().applyDefaultPatternStyle(headerPattern);
		return headerPattern;
	}
	
	
	/**
	 * Creates image button with header logo icon.
	 */
	private static SafeqImageButton createScreenHeaderLogo(Window parentWindow, ActionListener actionListener) {
		final Metric logoMetric = getDimensionProvider().getHeaderLogoMetric();
		final SafeqImageButton logoButton = new SafeqImageButton(parentWindow, logoMetric, IconFactory.getIcon("safeq_logo.jpg"));
		// A null listener leaves the logo button without any action.
		if (actionListener != null) {
			logoButton.addActionListener(actionListener);
		}
		return logoButton;
	}
	
	/**
	 * Creates label with user authentication text.
	 */
	private static SafeqLabel createUserAuthenticationLabel(Window parentWindow, Text text) {
		// createLabel has already applied the plain label style. The header label style is applied
		// on top of it, so it wins where both set a property.
		final SafeqLabel headerLabel = createLabel(parentWindow, text, getDimensionProvider().getUserAuthenticationLabelMetric()); 
		getElementStyleProvider().applyHeaderLabelStyle(headerLabel);
		return headerLabel;
	}
}
