/*
 * Builds the terminal panel's widgets (buttons, radio buttons, labels, input fields, icons, pager
 * frames, menu backgrounds and the user info row) as ready-to-place components attached to a given
 * parent window. Each static factory asks the inherited dimension provider for a Dimension or
 * Metric, constructs the component, and usually passes it to the inherited element style provider
 * before returning it. The type-driven factories map a short button type code to an icon set, size
 * and clickability in a switch. Unknown codes are logged under the SUBSYS tag and the factory
 * returns null instead of a component. Optional action listeners are attached only when non-null,
 * so callers can wire events later.
 */
package com.bridalio.safeq.ui.element;

import com.bridalio.safeq.terminal.PrintingApplicationLayout;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.SafeqComponentList;
import com.bridalio.safeq.ui.component.button.SafeqButton;
import com.bridalio.safeq.ui.component.button.SafeqColorfulButton;
import com.bridalio.safeq.ui.component.button.SafeqImageButton;
import com.bridalio.safeq.ui.component.checkbox.ImageCheckBox;
import com.bridalio.safeq.ui.component.icon.IconFactory;
import com.bridalio.safeq.ui.component.icon.SafeqImageIcon;
import com.bridalio.safeq.ui.component.input.InputField;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.component.label.SafeqLabelArea;
import com.bridalio.safeq.ui.component.pattern.SafeqPattern;
import com.bridalio.safeq.ui.component.radio.button.SafeqColorfulRadioButton;
import com.bridalio.safeq.ui.component.radio.button.SafeqImageRadioButton;
import com.bridalio.safeq.ui.component.radio.button.SafeqRadioButton;
import com.bridalio.safeq.ui.dimension.Dimension;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.element.enums.BottomMenuButtonType;
import com.bridalio.safeq.ui.element.enums.LeftMenuButtonType;
import com.bridalio.safeq.ui.element.enums.OptionsButtonType;
import com.bridalio.safeq.ui.element.enums.PagerButtonType;
import com.bridalio.safeq.ui.framework.FontMetric;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.layout.VerticalRelativeLayout;
import com.bridalio.safeq.ui.pager.display.ButtonDisplayFrame;
import com.bridalio.safeq.ui.pager.display.DisplayFrame;
import com.bridalio.safeq.ui.pager.display.RadioDisplayFrame;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.style.ScreenStyleProviderFactory;

import eu.bridalio.logger.Logger;
import eu.bridalio.utils.StringUtils;
import eu.bridalio.utils.TrimPosition;

import java.util.Vector;

import jp.co.ricoh.dsdk.panel.HorizontalAlignment;
import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * Stateless factory: the only state is the constant logger tag, and the size and style rules come
 * from getDimensionProvider() and getElementStyleProvider() inherited from
 * AbstractElementCreatorFacade. The constructor exists only to chain to it, and every factory
 * method is static.
 */
public class TerminalElementCreatorFacade extends AbstractElementCreatorFacade {

	/**
	 * Subsystem name passed to Logger.writeMessage whenever a factory receives a button type code
	 * it has no case for.
	 */
	private static final String SUBSYS = "ElementCreatorFacade";

	public TerminalElementCreatorFacade() {
		super();
	}

	/**
	 * Shortcut for a colorful button with no listener attached yet; the caller can add one later
	 * on the returned button.
	 */
	public static SafeqColorfulButton createColorfulButton(final Window parentWindow, final Text text) {
		return createColorfulButton(parentWindow, text, null);
	}

	/**
	 * The button size comes from the text, because the dimension provider is asked for a button
	 * dimension for this Text before the button exists. Unlike the login and confirm variants,
	 * this one does not call setClickAble, so the button keeps whatever clickability
	 * SafeqColorfulButton starts with.
	 */
	public static SafeqColorfulButton createColorfulButton(final Window parentWindow, final Text text,
			final ActionListener actionListener) {
		final Dimension buttonDimension = getDimensionProvider().getButtonDimension(text);

		final SafeqColorfulButton button = new SafeqColorfulButton(parentWindow, text);
		button.setMetric(new Metric(1, 1, buttonDimension));

		getElementStyleProvider().applyColorfulButtonStyle(button);

		// A null listener is allowed and simply leaves the button without one.
		if (actionListener != null) {
			button.addActionListener(actionListener);
		}

		return button;
	}

	/**
	 * Builds the login button from the "btnLoginButton" text key. Its size is measured from one
	 * Text instance, and the button is built with a second Text made from the same key.
	 */
	public static SafeqColorfulButton createColorfulLoginButton(final Window parentWindow, final ActionListener actionListener) {
		final Text text = new Text("btnLoginButton");
		final Dimension buttonDimension = getDimensionProvider().getButtonDimension(text);

		final SafeqColorfulButton button = new SafeqColorfulButton(parentWindow, new Text("btnLoginButton"));
		button.setMetric(new Metric(1, 1, buttonDimension));

		getElementStyleProvider().applyColorfulButtonStyle(button);

		// Marked clickable only after styling, so the flag set here is the last one applied to
		// this button.
		button.setClickAble(true);

		if (actionListener != null) {
			button.addActionListener(actionListener);
		}

		return button;
	}

	/**
	 * Same construction as the login button but for the "btnConfirm" key. Here the one Text
	 * instance both sizes the button and becomes its label.
	 */
	public static SafeqColorfulButton createColorfulConfirmButton(final Window parentWindow, final ActionListener actionListener) {
		final Text text = new Text("btnConfirm");
		final Dimension buttonDimension = getDimensionProvider().getButtonDimension(text);

		final SafeqColorfulButton button = new SafeqColorfulButton(parentWindow, text);
		button.setMetric(new Metric(1, 1, buttonDimension));

		getElementStyleProvider().applyColorfulButtonStyle(button);

		button.setClickAble(true);

		if (actionListener != null) {
			button.addActionListener(actionListener);
		}

		return button;
	}

	/**
	 * Overload that adds an input length limit. It delegates the whole setup to the four-argument
	 * version and then only caps the length, so both variants share title, security and listener
	 * wiring.
	 */
	public static InputField createAuthInputField(final Window parentWindow, final boolean secured, final Text description,
			final TerminalListenerFactory listeners, final int maxInputLength) {

		final InputField inputField = createAuthInputField(parentWindow, secured, description, listeners);
		inputField.setMaxLength(maxInputLength);

		return inputField;
	}

	/**
	 * Creates an authentication input field with empty initial text and the field size from the
	 * dimension provider. listeners is dereferenced without a check, so it must not be null. The
	 * field's open listener is the factory's authentication-blocking listener and its close
	 * listener is the unblocking one, so opening and closing the field drive those two callbacks
	 * in that order.
	 */
	public static InputField createAuthInputField(final Window parentWindow, final boolean secured, final Text description,
			final TerminalListenerFactory listeners) {
		final InputField inputField = new InputField(parentWindow, new Metric(1, 1, getDimensionProvider().getInputFieldDimension()));
		inputField.setTitle(description);
		// Starts with an empty value. The false argument is passed through as given to
		// setInputFullText.
		inputField.setInputFullText("", false);
		// When secured is true the field is flagged as secure, for example for a PIN or password
		// entry.
		inputField.setSecure(secured);

		inputField.setOpenListener(listeners.getAuthenticationBlockingListener());
		inputField.setCloseListener(listeners.getAuthenticationUnblockingListener());

		getElementStyleProvider().applyInputFieldStyle(inputField);

		return inputField;
	}

	/**
	 * Base label factory: the caller supplies the exact Metric, and the generic label style is
	 * applied. The other label factories below build on this one.
	 */
	public static SafeqLabel createLabel(final Window parentWindow, final Text text, final Metric metric) {
		final SafeqLabel label = new SafeqLabel(parentWindow, text);

		label.setMetric(metric);

		getElementStyleProvider().applyLabelStyle(label);

		return label;
	}

	/**
	 * Sized by the PIN label dimension. The input field label style is applied after the generic
	 * label style that createLabel already applied, so it takes effect last.
	 */
	public static SafeqLabel createPinLabel(final Window parentWindow, final Text text) {
		final Dimension dimension = getDimensionProvider().getPinLabelDimension();
		final SafeqLabel label = createLabel(parentWindow, text, new Metric(1, 1, dimension));

		getElementStyleProvider().applyInputFieldLabelStyle(label);

		return label;
	}

	/**
	 * Same pattern as the PIN label but with the PUK label dimension.
	 */
	public static SafeqLabel createPukLabel(final Window parentWindow, final Text text) {
		final Dimension dimension = getDimensionProvider().getPukLabelDimension();
		final SafeqLabel label = createLabel(parentWindow, text, new Metric(1, 1, dimension));
		getElementStyleProvider().applyInputFieldLabelStyle(label);

		return label;
	}

	/**
	 * Same pattern with the username/password label dimension.
	 */
	public static SafeqLabel createUsernamePasswordLabel(final Window parentWindow, final Text text) {
		final Dimension dimension = getDimensionProvider().getUsernamePasswordLabelDimension();
		final SafeqLabel label = createLabel(parentWindow, text, new Metric(1, 1, dimension));
		getElementStyleProvider().applyInputFieldLabelStyle(label);

		return label;
	}

	/**
	 * Same pattern with the print-all label dimension.
	 */
	public static SafeqLabel createPrintAllLabel(final Window parentWindow, final Text text) {
		final Dimension dimension = getDimensionProvider().getPrintAllLabelDimension();
		final SafeqLabel label = createLabel(parentWindow, text, new Metric(1, 1, dimension));
		getElementStyleProvider().applyInputFieldLabelStyle(label);

		return label;
	}

	/**
	 * Uses the single-line full-screen dimension and the generic label style rather than the input
	 * field label style.
	 */
	public static SafeqLabel createFullScreenLabel(final Window parentWindow, final Text text) {
		final Dimension dimension = getDimensionProvider().getSingleLineFullScreenDimension();
		final SafeqLabel label = createLabel(parentWindow, text, new Metric(1, 1, dimension));
		getElementStyleProvider().applyLabelStyle(label);

		return label;
	}

	/**
	 * Checkbox sized by the provider. No style provider call is made for it here.
	 */
	public static ImageCheckBox createCheckBox(final Window parentWindow) {
		final Dimension checkBoxDimension = getDimensionProvider().getCheckBoxDimension();
		return new ImageCheckBox(parentWindow, new Metric(1, 1, checkBoxDimension));
	}

	/**
	 * A null or empty icon name leaves that icon null, and the null is handed to SafeqImageButton
	 * as is. Passing "" for reverseIconName, for example, builds a button that has only a normal
	 * icon.
	 */
	public static SafeqImageButton createMainMenuImageButton(final Window parentWindow, final String normalIconName,
			final String reverseIconName) {
		ImageIcon normalIcon = null;
		ImageIcon reverseIcon = null;

		if (normalIconName != null && !"".equals(normalIconName)) {
			normalIcon = IconFactory.getIcon(normalIconName);
		}

		if (reverseIconName != null && !"".equals(reverseIconName)) {
			reverseIcon = IconFactory.getIcon(reverseIconName);
		}

		Dimension buttonDimension = getDimensionProvider().getMainMenuButtonDimension();

		return new SafeqImageButton(parentWindow, new Metric(1, 1, buttonDimension), normalIcon, reverseIcon);
	}

	/**
	 * Unlike the image button factory, the icon name is passed to IconFactory without a null or
	 * empty check. The icon takes the main menu button size, so it lines up with those buttons.
	 */
	public static SafeqImageIcon createMainMenuIcon(final Window parentWindow, final String iconName) {

		final Dimension menuDimension = getDimensionProvider().getMainMenuButtonDimension();
		final ImageIcon imageIcon = IconFactory.getIcon(iconName);

		return new SafeqImageIcon(parentWindow, imageIcon, new Metric(1, 1, menuDimension));
	}

	/**
	 * The header logo takes a full Metric from the provider, not a Dimension, so its position as
	 * well as its size comes from there.
	 */
	public static SafeqImageIcon createTopBridaLioHeaderLogo(Window parentWindow) {
		final Metric headerLogoMetric = getDimensionProvider().getHeaderLeftBridalioLogoMetric();
		SafeqImageIcon logo = new SafeqImageIcon(parentWindow, "main_logo.jpg");
		logo.setMetric(headerLogoMetric);

		return logo;
	}

	/**
	 * Logout image button placed by the header exit button metric; the listener is optional.
	 */
	public static SafeqImageButton createHeaderLogoutButton(Window parentWindow, ActionListener logoutListener) {
		final Metric logoutButtonMetric = getDimensionProvider().getHeaderExitButtonMetric();
		SafeqImageButton logoutButton = new SafeqImageButton(parentWindow, logoutButtonMetric, IconFactory.getIcon("logout.jpg"));

		if (logoutListener != null) {
			logoutButton.addActionListener(logoutListener);
		}

		return logoutButton;
	}

	/**
	 * Left menu image radio button. The type must be one of the three LeftMenuButtonType codes
	 * handled below, each mapping to a normal icon and an "_active" reverse icon. Any other value
	 * is logged as an error and null is returned, so callers must check the result.
	 */
	public static SafeqRadioButton createMainMenuImageRadioButton(final Window parentWindow, final short type) {
		ImageIcon normalIcon, reverseIcon;

		final Metric buttonMetric = getDimensionProvider().getLeftMenuButtonMetric();

		switch (type) {
		case LeftMenuButtonType.PRINT_BUTTON:
			normalIcon = IconFactory.getIcon("menu/print.jpg");
			reverseIcon = IconFactory.getIcon("menu/print_active.jpg");
			break;
		case LeftMenuButtonType.SCAN_BUTTON:
			normalIcon = IconFactory.getIcon("menu/scan.jpg");
			reverseIcon = IconFactory.getIcon("menu/scan_active.jpg");
			break;
		case LeftMenuButtonType.BILLING_CODE_BUTTON:
			normalIcon = IconFactory.getIcon("menu/billing_codes.jpg");
			reverseIcon = IconFactory.getIcon("menu/billing_codes_active.jpg");
			break;
		default:
			Logger.writeMessage("Type of pager button is not supported. Type = " + type, SUBSYS, Logger.ERROR);
			return null;
		}

		return new SafeqImageRadioButton(parentWindow, buttonMetric, normalIcon, reverseIcon);
	}

	/**
	 * Text variant of the left menu radio button. The same three type codes pick a text key, and
	 * any other code logs and returns null. The text goes through StringUtils.fillinPrefix before
	 * it becomes the button label.
	 */
	public static SafeqRadioButton createMainMenuColorfulRadioButton(final Window parentWindow, final short type) {
		final Metric buttonMetric = getDimensionProvider().getLeftMenuButtonMetric();
		final Text text;

		switch (type) {
		case LeftMenuButtonType.PRINT_BUTTON:
			text = new Text("btnPrintApplication");
			break;
		case LeftMenuButtonType.SCAN_BUTTON:
			text = new Text("btnScanApplication");
			break;
		case LeftMenuButtonType.BILLING_CODE_BUTTON:
			text = new Text("btnBillingCodesApplication");
			break;
		default:
			Logger.writeMessage("Type of pager button is not supported. Type = " + type, SUBSYS, Logger.ERROR);
			return null;
		}

		final SafeqColorfulRadioButton button = new SafeqColorfulRadioButton(parentWindow, StringUtils.fillinPrefix(text));

		button.setMetric(buttonMetric);

		getElementStyleProvider().applyLeftMenuColorfulButtonStyle(button);
		// Left alignment is set after the style call, so it is the alignment that remains in
		// effect for the label.
		button.getLabel().setHorizontalAlignment(HorizontalAlignment.LEFT);

		return button;
	}

	/**
	 * The sub-screen background pattern is styled through ScreenStyleProviderFactory's provider,
	 * not the element style provider used by the other factories here.
	 */
	public static SafeqPattern createSubScreenContainer(final Window parentWindow) {
		final Metric containerMetric = getDimensionProvider().getContainerMetric();

		final SafeqPattern subScreenContainer = new SafeqPattern(parentWindow, containerMetric);
		ScreenStyleProviderFactory.getStyleProvider().applyDefaultPatternStyle(subScreenContainer);

		return subScreenContainer;
	}

	/**
	 * Layout for the left menu. Its Metric depends on how many buttons it will hold, so
	 * menuButtonsCount must match what the caller later adds. No window or buttons are created;
	 * the caller fills the layout. The 2 and 0 are passed to VerticalRelativeLayout unchanged.
	 */
	public static VerticalRelativeLayout createLeftMenuContainer(final int menuButtonsCount) {
		final Metric leftMenuMetric = getDimensionProvider().getLeftMenuLayoutMetric(menuButtonsCount);

		final int leftMenuButtonIndent = getDimensionProvider().getLeftMenuVerticalButtonIndent();
		final VerticalRelativeLayout leftMenuComponentList = new VerticalRelativeLayout(leftMenuMetric, leftMenuButtonIndent, 2,
				0);

		return leftMenuComponentList;
	}

	/**
	 * The button's text is the single character that the options type reports for itself.
	 */
	public static SafeqButton createRadioSwitchButton(final Window parentWindow, final OptionsButtonType type) {
		final SafeqColorfulButton result = new SafeqColorfulButton(parentWindow, String.valueOf(type.getCharReprezentation()));

		final Metric buttonMetric = getDimensionProvider().getBottomMenuButtonMetric();

		// Shrinks the bottom menu height by 4 on the Metric object returned by the provider before
		// assigning it. With a height of 60, for example, the switch button becomes 56 high.
		buttonMetric.setHeight(buttonMetric.getHeight() - 4);

		result.setMetric(buttonMetric);
		result.setClickAble(true);

		getElementStyleProvider().applyColorfulButtonStyle(result);

		return result;
	}

	/**
	 * Pager button without a listener; the type rules are those of the three-argument overload.
	 */
	public static SafeqImageButton createPagerButton(final Window parentWindow, final short type) {
		return createPagerButton(parentWindow, type, null);
	}

	/**
	 * Pager arrows share the bottom menu button size and have no reverse icon. NEXT and PREVIOUS
	 * start disabled and not clickable, and LEFT starts enabled and clickable. Other codes log an
	 * error and return null.
	 */
	public static SafeqImageButton createPagerButton(final Window parentWindow, final short type, final ActionListener actionListener) {
		final Metric buttonMetric = getDimensionProvider().getBottomMenuButtonMetric();

		ImageIcon normalIcon, reverseIcon = null, disabledIcon;
		boolean clickable = false, disabled = false;

		switch (type) {
		case PagerButtonType.NEXT_BUTTON:
			normalIcon = IconFactory.getSharedIcon("arrow_down.jpg");
			disabledIcon = IconFactory.getSharedIcon("arrow_down_disabled.jpg");
			disabled = true;
			break;
		case PagerButtonType.PREVIOUS_BUTTON:
			normalIcon = IconFactory.getSharedIcon("arrow_up.jpg");
			disabledIcon = IconFactory.getSharedIcon("arrow_up_disabled.jpg");
			disabled = true;
			break;
		case PagerButtonType.LEFT_BUTTON:
			normalIcon = IconFactory.getSharedIcon("arrow_left.jpg");
			disabledIcon = IconFactory.getSharedIcon("arrow_left_disabled.jpg");
			clickable = true;
			break;
		default:
			Logger.writeMessage("Type of pager button is not supported. Type = " + type, SUBSYS, Logger.ERROR);
			return null;
		}

		final SafeqImageButton button = new SafeqImageButton(parentWindow, buttonMetric, normalIcon, reverseIcon, disabledIcon);

		button.setClickAble(clickable);

		// Disabling happens after construction, so the disabled icon passed to the constructor is
		// already available when the button switches state.
		if (disabled) {
			button.disable();
		}

		if (actionListener != null) {
			button.addActionListener(actionListener);
		}

		return button;
	}

	/**
	 * Maps each BottomMenuButtonType to a size, icons and clickability. PRINT, PRINT_ALL, SCAN,
	 * EXPAND and SELECT use the large bottom metric, SCAN_PARAMETER_CANCEL has its own metric, and
	 * the rest use the regular one. The job folder switch, job options and the three job-list
	 * buttons stay non-clickable. SEARCH, the job-list buttons and the scan parameter cancel
	 * button have no disabled icon. An unhandled code logs an error and returns null.
	 */
	public static SafeqImageButton createBottomMenuButton(final Window parentWindow, final short type, final ActionListener actionListener) {
		// reverseIcon and disabledIcon start as null, so any case that leaves them unset passes
		// null to the button constructor.
		ImageIcon normalIcon, reverseIcon = null, disabledIcon = null;
		boolean clickable = false;
		Metric buttonMetric;

		switch (type) {
		case BottomMenuButtonType.PRINT_BUTTON:
			buttonMetric = getDimensionProvider().getBottomMenuLargeButtonMetric();
			normalIcon = IconFactory.getIcon("print_large.jpg");
			reverseIcon = IconFactory.getIcon("print_large_active.jpg");
			disabledIcon = IconFactory.getIcon("print_large_disabled.jpg");
			clickable = true;
			break;
		case BottomMenuButtonType.PRINT_ALL_BUTTON:
			buttonMetric = getDimensionProvider().getBottomMenuLargeButtonMetric();
			normalIcon = IconFactory.getIcon("print_all.jpg");
			reverseIcon = IconFactory.getIcon("print_all_active.jpg");
			disabledIcon = IconFactory.getIcon("print_all_disabled.jpg");
			clickable = true;
			break;
		case BottomMenuButtonType.JOB_FOLDER_SWITCH_BUTTON:
			buttonMetric = getDimensionProvider().getBottomMenuButtonMetric();
			normalIcon = IconFactory.getIcon("switch.jpg");
			reverseIcon = IconFactory.getIcon("switch_active.jpg");
			disabledIcon = IconFactory.getIcon("switch_disabled.jpg");
			break;
		case BottomMenuButtonType.JOB_OPTIONS_BUTTON:
			buttonMetric = getDimensionProvider().getBottomMenuButtonMetric();
			normalIcon = IconFactory.getIcon("options.jpg");
			reverseIcon = IconFactory.getIcon("options_active.jpg");
			disabledIcon = IconFactory.getIcon("options_disabled.jpg");
			break;
		case BottomMenuButtonType.SCAN_BUTTON:
			buttonMetric = getDimensionProvider().getBottomMenuLargeButtonMetric();
			normalIcon = IconFactory.getIcon("button_scan.jpg");
			reverseIcon = IconFactory.getIcon("button_scan_active.jpg");
			disabledIcon = IconFactory.getIcon("button_scan_disabled.jpg");
			clickable = true;
			break;
		case BottomMenuButtonType.SCAN_PARAMETERS:
			buttonMetric = getDimensionProvider().getBottomMenuButtonMetric();
			normalIcon = IconFactory.getIcon("workflow_parameters.jpg");
			reverseIcon = IconFactory.getIcon("workflow_parameters_active.jpg");
			disabledIcon = IconFactory.getIcon("workflow_parameters_disabled.jpg");
			clickable = true;
			break;
		case BottomMenuButtonType.INFO:
			buttonMetric = getDimensionProvider().getBottomMenuButtonMetric();
			normalIcon = IconFactory.getIcon("bottom_menu/info.jpg");
			reverseIcon = IconFactory.getIcon("bottom_menu/info_active.jpg");
			disabledIcon = IconFactory.getIcon("bottom_menu/info_disabled.jpg");
			clickable = true;
			break;
		case BottomMenuButtonType.FAVORITE:
			buttonMetric = getDimensionProvider().getBottomMenuButtonMetric();
			normalIcon = IconFactory.getIcon("bottom_menu/star.jpg");
			reverseIcon = IconFactory.getIcon("bottom_menu/star_active.jpg");
			disabledIcon = IconFactory.getIcon("bottom_menu/star_disabled.jpg");
			clickable = true;
			break;
		case BottomMenuButtonType.DELETE:
			buttonMetric = getDimensionProvider().getBottomMenuButtonMetric();
			normalIcon = IconFactory.getIcon("bottom_menu/trash.jpg");
			reverseIcon = IconFactory.getIcon("bottom_menu/trash_active.jpg");
			disabledIcon = IconFactory.getIcon("bottom_menu/trash_disabled.jpg");
			clickable = true;
			break;
		case BottomMenuButtonType.SEARCH:
			buttonMetric = getDimensionProvider().getBottomMenuButtonMetric();
			normalIcon = IconFactory.getIcon("bottom_menu/search.jpg");
			reverseIcon = IconFactory.getIcon("bottom_menu/search_active.jpg");
			clickable = true;
			break;
		case BottomMenuButtonType.EXPAND:
			buttonMetric = getDimensionProvider().getBottomMenuLargeButtonMetric();
			normalIcon = IconFactory.getIcon("bottom_menu/expand.jpg");
			reverseIcon = IconFactory.getIcon("bottom_menu/expand_active.jpg");
			disabledIcon = IconFactory.getIcon("bottom_menu/expand_disabled.jpg");
			clickable = true;
			break;
		case BottomMenuButtonType.SELECT:
			buttonMetric = getDimensionProvider().getBottomMenuLargeButtonMetric();
			normalIcon = IconFactory.getIcon("bottom_menu/select.jpg");
			reverseIcon = IconFactory.getIcon("bottom_menu/select_active.jpg");
			disabledIcon = IconFactory.getIcon("bottom_menu/select_disabled.jpg");
			clickable = true;
			break;
		// The three job-list buttons use a "_selected" image as their reverse icon instead of an
		// "_active" one.
		case BottomMenuButtonType.PRINT_WAITING:
			buttonMetric = getDimensionProvider().getBottomMenuButtonMetric();
			normalIcon = IconFactory.getIcon("job_waiting.jpg");
			reverseIcon = IconFactory.getIcon("job_waiting_selected.jpg");
			break;
		case BottomMenuButtonType.PRINT_PRINTED:
			buttonMetric = getDimensionProvider().getBottomMenuButtonMetric();
			normalIcon = IconFactory.getIcon("job_printed.jpg");
			reverseIcon = IconFactory.getIcon("job_printed_selected.jpg");
			break;
		case BottomMenuButtonType.PRINT_FAVORITES:
			buttonMetric = getDimensionProvider().getBottomMenuButtonMetric();
			normalIcon = IconFactory.getIcon("job_favorites.jpg");
			reverseIcon = IconFactory.getIcon("job_favorites_selected.jpg");
			break;
		case BottomMenuButtonType.OPTIONS_BUTON:
			buttonMetric = getDimensionProvider().getBottomMenuButtonMetric();
			normalIcon = IconFactory.getIcon("scan_options.jpg");
			reverseIcon = IconFactory.getIcon("scan_options_active.jpg");
			disabledIcon = IconFactory.getIcon("scan_options_disabled.jpg");
			clickable = true;
			break;
		// The folder navigation buttons load their images through getSharedIcon instead of
		// getIcon.
		case BottomMenuButtonType.FOLDER_RETURN:
			buttonMetric = getDimensionProvider().getBottomMenuButtonMetric();
			normalIcon = IconFactory.getSharedIcon("folderUp.jpg");
			reverseIcon = IconFactory.getSharedIcon("folderUpActive.jpg");
			disabledIcon = IconFactory.getSharedIcon("folderUpDisabled.jpg");

			clickable = true;
			break;
		case BottomMenuButtonType.FOLDER_HOME:
			buttonMetric = getDimensionProvider().getBottomMenuButtonMetric();
			normalIcon = IconFactory.getSharedIcon("home_normal.jpg");
			reverseIcon = IconFactory.getSharedIcon("home_active.jpg");
			disabledIcon = IconFactory.getSharedIcon("home_disabled.jpg");

			clickable = true;
			break;
		// The cancel button gets its own metric and has no disabled icon.
		case BottomMenuButtonType.SCAN_PARAMETER_CANCEL:
			buttonMetric = getDimensionProvider().getScanParameterCancelButtonMetric();
			normalIcon = IconFactory.getSharedIcon("scan_param_cancel.jpg");
			reverseIcon = IconFactory.getSharedIcon("scan_parameter_cancel_active.jpg");

			clickable = true;
			break;
		default:
			Logger.writeMessage("Type of pager button is not supported. Type = " + type, SUBSYS, Logger.ERROR);
			return null;
		}

		// Every handled type reaches this point with a metric and a normal icon assigned; the
		// remaining icons may be null.
		final SafeqImageButton button = new SafeqImageButton(parentWindow, buttonMetric, normalIcon, reverseIcon, disabledIcon);

		button.setClickAble(clickable);

		if (actionListener != null) {
			button.addActionListener(actionListener);
		}

		return button;
	}

	/**
	 * Submenu radio buttons: every handled type uses the large bottom menu metric. INFO is the
	 * only one with a disabled icon. INFO, FAVORITE and DELETE are clickable, and the three
	 * job-list types are not. Other codes log and return null.
	 */
	public static SafeqRadioButton createSubMenuImageButton(final Window parentWindow, final short type) {
		ImageIcon normalIcon, reverseIcon, disabledIcon = null;
		boolean isClickable = false;
		Metric buttonMetric;

		switch (type) {
		case BottomMenuButtonType.INFO:
			buttonMetric = getDimensionProvider().getBottomMenuLargeButtonMetric();
			normalIcon = IconFactory.getIcon("bottom_menu/info.jpg");
			reverseIcon = IconFactory.getIcon("bottom_menu/info_active.jpg");
			disabledIcon = IconFactory.getIcon("bottom_menu/info_disabled.jpg");
			isClickable = true;
			break;
		case BottomMenuButtonType.FAVORITE:
			buttonMetric = getDimensionProvider().getBottomMenuLargeButtonMetric();
			normalIcon = IconFactory.getIcon("bottom_menu/star.jpg");
			reverseIcon = IconFactory.getIcon("bottom_menu/star_active.jpg");
			isClickable = true;
			break;
		case BottomMenuButtonType.DELETE:
			buttonMetric = getDimensionProvider().getBottomMenuLargeButtonMetric();
			normalIcon = IconFactory.getIcon("bottom_menu/trash.jpg");
			reverseIcon = IconFactory.getIcon("bottom_menu/trash_active.jpg");
			isClickable = true;
			break;
		case BottomMenuButtonType.PRINT_WAITING:
			buttonMetric = getDimensionProvider().getBottomMenuLargeButtonMetric();
			normalIcon = IconFactory.getIcon("job_waiting.jpg");
			reverseIcon = IconFactory.getIcon("job_waiting_selected.jpg");
			break;
		case BottomMenuButtonType.PRINT_PRINTED:
			buttonMetric = getDimensionProvider().getBottomMenuLargeButtonMetric();
			normalIcon = IconFactory.getIcon("job_printed.jpg");
			reverseIcon = IconFactory.getIcon("job_printed_selected.jpg");
			break;
		case BottomMenuButtonType.PRINT_FAVORITES:
			buttonMetric = getDimensionProvider().getBottomMenuLargeButtonMetric();
			normalIcon = IconFactory.getIcon("job_favorites.jpg");
			reverseIcon = IconFactory.getIcon("job_favorites_selected.jpg");
			break;
		default:
			Logger.writeMessage("Type of pager button is not supported. Type = " + type, SUBSYS, Logger.ERROR);
			return null;
		}

		final SafeqRadioButton button = new SafeqImageRadioButton(parentWindow, buttonMetric, normalIcon, reverseIcon, disabledIcon);
		button.setClickAble(isClickable);

		return button;
	}

	/**
	 * Bottom menu button without a listener; it delegates to the full overload, so the same null
	 * return applies to unknown types.
	 */
	public static SafeqImageButton createBottomMenuButton(final Window parentWindow, final short type) {
		return createBottomMenuButton(parentWindow, type, null);
	}

	/**
	 * Frames differ only in the metric and indent they get. This one uses the full-screen pager
	 * metric with the general pager item indent.
	 */
	public static DisplayFrame createPagerDisplayFrame(final Window parentWindow) {
		final Metric pagerLayoutMetric = getDimensionProvider().getPagerDisplayMetric(true);
		final int pagerLayoutIndent = getDimensionProvider().getPagerItemIndent();

		return new DisplayFrame(parentWindow, pagerLayoutMetric, pagerLayoutIndent);
	}

	/**
	 * Same full-screen pager metric as the plain pager frame, but spaced with the scan parameter
	 * item indent.
	 */
	public static DisplayFrame createScanParameterDisplayFrame(final Window parentWindow) {
		final Metric pagerLayoutMetric = getDimensionProvider().getPagerDisplayMetric(true);
		final int pagerLayoutIndent = getDimensionProvider().getScanParameterPagerItemIndent();

		return new DisplayFrame(parentWindow, pagerLayoutMetric, pagerLayoutIndent);
	}

	/**
	 * WPS pager metric combined with the scan parameter item indent.
	 */
	public static DisplayFrame createWpsScanDetailDisplayFrame(final Window parentWindow) {
		final Metric pagerLayoutMetric = getDimensionProvider().getWpsPagerMetric();
		final int pagerLayoutIndent = getDimensionProvider().getScanParameterPagerItemIndent();

		return new DisplayFrame(parentWindow, pagerLayoutMetric, pagerLayoutIndent);
	}

	/**
	 * WPS pager metric combined with the general pager item indent.
	 */
	public static DisplayFrame createWpsHelpDisplayFrame(final Window parentWindow) {
		final Metric pagerLayoutMetric = getDimensionProvider().getWpsPagerMetric();
		final int pagerLayoutIndent = getDimensionProvider().getPagerItemIndent();

		return new DisplayFrame(parentWindow, pagerLayoutMetric, pagerLayoutIndent);
	}

	/**
	 * Button frame whose pager metric depends on the caller's fullScreen flag, with the general
	 * item indent.
	 */
	public static ButtonDisplayFrame createPagerButtonDisplayFrame(final Window parentWindow, final boolean fullScreen) {

		final Metric pagerLayoutMetric = getDimensionProvider().getPagerDisplayMetric(fullScreen);
		final int pagerLayoutIndent = getDimensionProvider().getPagerItemIndent();

		return new ButtonDisplayFrame(parentWindow, pagerLayoutMetric, pagerLayoutIndent);
	}

	/**
	 * Radio frame fixed to the full-screen pager metric.
	 */
	public static RadioDisplayFrame createPagerRadioDisplayFrame(final Window parentWindow) {
		final Metric pagerLayoutMetric = getDimensionProvider().getPagerDisplayMetric(true);
		final int pagerLayoutIndent = getDimensionProvider().getPagerItemIndent();

		return new RadioDisplayFrame(parentWindow, pagerLayoutMetric, pagerLayoutIndent);
	}

	/**
	 * Radio frame for scan parameter choices, sized by the scan parameter pager metric for the
	 * given fullScreen flag.
	 */
	public static RadioDisplayFrame createScanParameterSelectionRadioDisplayFrame(Window parentWindow, boolean fullScreen) {
		final Metric pagerLayoutMetric = getDimensionProvider().getScanParameterPagerDisplayMetric(fullScreen);
		final int pagerLayoutIndent = getDimensionProvider().getPagerItemIndent();

		return new RadioDisplayFrame(parentWindow, pagerLayoutMetric, pagerLayoutIndent);
	}

	/**
	 * Returns a two-item list: a styled background pattern first, then an empty styled label whose
	 * metric the provider derives from the components the menu will hold. The caller places the
	 * menu buttons; this method only builds the backdrop for them.
	 */
	public static SafeqComponentList createJobFolderMenuBackground(final Window parentWindow, final SafeqComponent[] components) {
		final SafeqComponentList upperMenu = new SafeqComponentList();

		final Metric upperMenuBackground = getDimensionProvider().getUpperMenuBackgroundMetric();
		final SafeqPattern pattern = new SafeqPattern(parentWindow, upperMenuBackground);
		getElementStyleProvider().applyDefaultPatternStyle(pattern);

		final Metric upperMenuMetric = getDimensionProvider().getUpperMenuMetric(components);
		final SafeqLabel label = new SafeqLabel(parentWindow);
		label.setMetric(upperMenuMetric);
		getElementStyleProvider().applyLabelStyle(label);

		upperMenu.add(pattern);
		upperMenu.add(label);

		return upperMenu;
	}

	/**
	 * Same two-part backdrop as the job folder menu, but the pattern and label metrics come from
	 * the WPS tab menu methods of the dimension provider.
	 */
	public static SafeqComponentList createWpsScanDetailTabMenuBackground(Window parentWindow, SafeqComponent[] components) {
		final SafeqComponentList upperMenu = new SafeqComponentList();

		final Metric upperMenuBackground = getDimensionProvider().getWpsUpperMenuOrangeBackgroundMetric();
		final SafeqPattern pattern = new SafeqPattern(parentWindow, upperMenuBackground);
		getElementStyleProvider().applyDefaultPatternStyle(pattern);

		final Metric upperMenuMetric = getDimensionProvider().getWpsUpperMenuWhiteBackgroundMetric(components);
		final SafeqLabel label = new SafeqLabel(parentWindow);
		label.setMetric(upperMenuMetric);
		getElementStyleProvider().applyLabelStyle(label);

		upperMenu.add(pattern);
		upperMenu.add(label);

		return upperMenu;
	}

	/**
	 * Upper menu radio button whose metric depends on the print application layout passed in. The
	 * text goes through fillinPrefix like the left menu buttons.
	 */
	public static SafeqRadioButton createUpperMenuColorfulButton(final Window parentWindow, Text text, PrintingApplicationLayout printApplicationLayout) {
		final SafeqColorfulRadioButton button = new SafeqColorfulRadioButton(parentWindow, StringUtils.fillinPrefix(text));

		button.setMetric(getDimensionProvider().getUpperMenuButtonMetric(printApplicationLayout));

		getElementStyleProvider().applyUpperMenuButtonStyle(button);

		return button;
	}

	/**
	 * WPS upper menu tab. The false argument selects the provider's WPS upper menu button metric,
	 * while the scan parameter button passes true.
	 */
	public static SafeqColorfulRadioButton createWpsUpperMenuColorfulButton(final Window parentWindow, final Text text) {
		final SafeqColorfulRadioButton button = new SafeqColorfulRadioButton(parentWindow, StringUtils.fillinPrefix(text));

		button.setMetric(getDimensionProvider().getWpsUpperMenuButtonMetric(false));

		getElementStyleProvider().applyUpperMenuButtonStyle(button);

		return button;
	}

	/**
	 * The label text is fitted to the button, so the metric and the style are set before
	 * measuring. The maximum character count is computed from the label's font as it stands after
	 * styling and from the button width. The template name is then trimmed at its end to that
	 * length.
	 */
	public static SafeqColorfulRadioButton createWpsUpperMenuScanParameterButton(final Window parentWindow, final String scanTemplateName) {
		final SafeqColorfulRadioButton button = new SafeqColorfulRadioButton(parentWindow);

		button.setMetric(getDimensionProvider().getWpsUpperMenuButtonMetric(true));

		getElementStyleProvider().applyUpperMenuButtonStyle(button);

		final int maxLength = FontMetric.getMaxStringLength(button.getLabel().getFont(), button.getMetric().getWidth());
		final String text = StringUtils.trimInputField(scanTemplateName, maxLength, true, TrimPosition.END);

		button.getLabel().setText(text, 0);

		return button;
	}

	/**
	 * Label area covering the sub-screen metric, for example for a loading message.
	 */
	public static SafeqLabelArea createLoadingApplicationLabelArea(final Window parentWindow, Text text) {
		final Metric labelMetric = getDimensionProvider().getSubScreenMetric();

		final SafeqLabelArea label = new SafeqLabelArea(parentWindow, text);
		label.setMetric(labelMetric);

		getElementStyleProvider().applyLabelAreaStyle(label);

		return label;
	}

	/**
	 * Multi-line message for a pager window; the caller supplies the lines and the exact metric.
	 */
	public static SafeqComponent createPagerMessage(final Window pagerWindow, Text[] text, final Metric metric) {
		final SafeqLabelArea loadingMessage = new SafeqLabelArea(pagerWindow, text);
		loadingMessage.setMetric(metric);

		getElementStyleProvider().applyLabelAreaStyle(loadingMessage);

		return loadingMessage;
	}

	/**
	 * Path label created without text, at the scan folder browser path metric and in the scan
	 * parameter label style.
	 */
	public static SafeqLabel createScanFolderBrowserUpperPathLabel(final Window parentWindow) {
		final Metric labelMetric = getDimensionProvider().getScanFolderBrowserPathLabelMetric();

		final SafeqLabel pathLabel = new SafeqLabel(parentWindow, labelMetric);

		getElementStyleProvider().applyScanParameterLabelStyle(pathLabel);

		return pathLabel;

	}

	/**
	 * Builds one row of user info labels inside the user info label metric. Without a virtual
	 * credit string, all parts are joined into a single label spanning the full width. With one,
	 * each part gets its own label sized to its measured text width, so the virtual credit label
	 * can carry its own style.
	 */
	public static HorizontalRelativeLayout createUserInfoLayout(final Window parent, final String username, final String personalCreditStr,
			final String virtualCreditStr, final String currencyAtEnd, final String billingCodeStr) {

		final Metric labelMetric = getDimensionProvider().getUserInfoLabelMetric();

		final HorizontalRelativeLayout relativeLayout = new HorizontalRelativeLayout(labelMetric, 0, 0,
				1);

		// Joins the parts in this order: username, personal credit, currency, billing code. The
		// currency is appended only when a personal credit string is present. Null parts are
		// skipped.
		if (virtualCreditStr == null) {
			String finalString = username;

			if (personalCreditStr != null) {
				finalString = finalString + personalCreditStr;

				if (currencyAtEnd != null) {
					finalString = finalString + currencyAtEnd;
				}
			}

			if (billingCodeStr != null) {
				finalString = finalString + billingCodeStr;
			}

			final SafeqLabel label = new SafeqLabel(parent, finalString);
			label.setMetric(labelMetric);

			relativeLayout.add(label);
		} else {
			// alreadyUsedWidth sums the measured text widths of the labels added so far. The last
			// label needs this total to fill the row.
			int alreadyUsedWidth = 0;
			int width = 0;
			SafeqLabel label;

			label = new SafeqLabel(parent, username);

			// Each label is as wide as its text measured in that label's own font. It gets a copy
			// of the row metric with only the width changed, so every label keeps the row height.
			width = FontMetric.countStringWidth(label.getFont(), username);
			alreadyUsedWidth += width;

			label.setMetric(new Metric(labelMetric).changeWidth(width));
			relativeLayout.add(label);

			// The virtual credit and currency labels are added only inside this block. Without a
			// personal credit string, the row holds only the username and possibly the billing
			// code.
			if (personalCreditStr != null) {
				label = new SafeqLabel(parent, personalCreditStr);

				width = FontMetric.countStringWidth(label.getFont(), personalCreditStr);
				alreadyUsedWidth += width;

				label.setMetric(new Metric(labelMetric).changeWidth(width));
				relativeLayout.add(label);

				if (virtualCreditStr != null) {
					label = new SafeqLabel(parent, virtualCreditStr);

					width = FontMetric.countStringWidth(label.getFont(), virtualCreditStr);
					alreadyUsedWidth += width;

					label.setMetric(new Metric(labelMetric).changeWidth(width));

					// Only the virtual credit label gets a dedicated style; the other labels keep
					// their default appearance.
					getElementStyleProvider().applyVirtualCreditLabelStyle(label);

					relativeLayout.add(label);
				}

				if (currencyAtEnd != null) {
					label = new SafeqLabel(parent, currencyAtEnd);

					width = FontMetric.countStringWidth(label.getFont(), currencyAtEnd);
					alreadyUsedWidth += width;

					label.setMetric(new Metric(labelMetric).changeWidth(width));
					relativeLayout.add(label);
				}
			}

			if (billingCodeStr != null) {
				label = new SafeqLabel(parent, billingCodeStr);

				width = FontMetric.countStringWidth(label.getFont(), billingCodeStr);
				alreadyUsedWidth += width;

				label.setMetric(new Metric(labelMetric).changeWidth(width));
				relativeLayout.add(label);
			}

			// The layout's component vector holds the labels in the order they were added, so its
			// last element is the rightmost label.
			final Vector vector = relativeLayout.getComponentVector();

			// the last label takes up the remaining width of the row
			label = (SafeqLabel) vector.get(vector.size() - 1);
			// The new width is the full row width minus the other labels' widths. For example,
			// with a row 400 wide and labels measured 120, 60, 40 and 20, alreadyUsedWidth is 240.
			// The last label then gets 400 - 240 + 20 = 180.
			label.setMetric(new Metric(label.getMetric()).changeWidth(labelMetric.getWidth() - alreadyUsedWidth + label.getMetric().getWidth()));
		}

		return relativeLayout;
	}
}
