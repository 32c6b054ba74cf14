/*
 * Main menu screen for WVGA panels with a user info line showing display name, credit and billing
 * code. The line is built by createUserInfoLayout from settings and rebuilt in full whenever the
 * billing code or credit changes, after which the new value is written back to settings so later
 * rebuilds use it. Menu buttons are created only for the features the settings enable.
 */
package com.bridalio.safeq.ui.screen.wvga.shared;

import com.bridalio.safeq.accounting.entity.entitlement.Balance;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.element.enums.LeftMenuButtonType;
import com.bridalio.safeq.ui.event.CreditChangedEvent;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.shared.AbstractMainScreen;
import com.bridalio.safeq.ui.screen.settings.MainMenuScreenSettings;
import com.bridalio.terminal.billingcode.BillingCode;

import jp.co.ricoh.dsdk.panel.Window;

import org.apache.commons.lang.StringUtils;

public class WVGAMainScreen extends AbstractMainScreen {

	/**
	 * Replaced instead of updated: each change removes the old layout from its parent and builds a
	 * new one.
	 */
	private HorizontalRelativeLayout userInfoComponentList;

	public WVGAMainScreen(Window rootWindow, TerminalListenerFactory listeners, MainMenuScreenSettings settings) {
		super(rootWindow, listeners, settings);
	}
	
	@Override
	public void createSpecificElements() {
		// Built from settings here and only shown in fillLayout, after the parent layout.
		userInfoComponentList = createUserInfoLayout(settings.getDisplayName(), settings.getBillingCode(), settings.getBalance());
	}	
	
	@Override
	public void fillLayout() {
		super.fillLayout();
		userInfoComponentList.arrangeComponents(false);
		userInfoComponentList.addToParent();
		userInfoComponentList.paintComponent();
	}
	
	/**
	 * The immediate flag is ignored; the old layout is removed first so that two info lines are
	 * never shown at once.
	 */
	@Override
	public void updateInfoLabel(BillingCode billingCode, boolean immediate) {
		//immediate is of no use in wvga
		userInfoComponentList.removeFromParent();
		userInfoComponentList = createUserInfoLayout(settings.getDisplayName(), billingCode, settings.getBalance());
		userInfoComponentList.arrangeComponents(false);
		userInfoComponentList.addToParent();
		userInfoComponentList.paintComponent();
		// Stored after the rebuild so a later credit change rebuilds with this billing code.
		settings.setBillingCode(billingCode);
	}

	@Override
	public void consume(CreditChangedEvent evt) {
		userInfoComponentList.removeFromParent();
		userInfoComponentList = createUserInfoLayout(settings.getDisplayName(), settings.getBillingCode(), evt.getBalance());
		userInfoComponentList.arrangeComponents(false);
		userInfoComponentList.addToParent();
		userInfoComponentList.paintComponent();
		// Unlike updateInfoLabel, this also repaints the whole screen after the new info line is
		// painted.
		repaint();
		settings.setBalance(evt.getBalance());
	}	

	/**
	 * Each button is created and added to radioButtonSet only when its feature is enabled;
	 * otherwise the field is left unset.
	 */
	@Override
	protected void createMenuButtons() {
		if (settings.getPrintEnabled()) {
			menuPrintButton = TerminalElementCreatorFacade.createMainMenuColorfulRadioButton(this, LeftMenuButtonType.PRINT_BUTTON);
			radioButtonSet.add(menuPrintButton);
		}
		if (settings.getScanEnabled()) {
			menuScanButton = TerminalElementCreatorFacade.createMainMenuColorfulRadioButton(this, LeftMenuButtonType.SCAN_BUTTON);
			radioButtonSet.add(menuScanButton);
		}
		if (settings.getBillingCodesEnabled()) {
			menuBillingCodeButton = TerminalElementCreatorFacade.createMainMenuColorfulRadioButton(this, LeftMenuButtonType.BILLING_CODE_BUTTON);
			radioButtonSet.add(menuBillingCodeButton);
		}
	}
	
	/**
	 * Example: with format "$%s", currency "$" goes before the amount, giving " | $12.50" for a
	 * personal amount formatted as 12.50; with "%s EUR", the personal part is " | 12.50" and "
	 * EUR" is passed separately as currencyAtEnd.
	 */
	private HorizontalRelativeLayout createUserInfoLayout(String username, BillingCode billingCode, Balance credit) {
		String personalCreditStr = null;
		String virtualCreditStr = null;
		String billingCodeStr = null;
		String currencyAtEnd = null;

		// If credit display is off or no currency format is set, all credit strings stay null.
		if (settings.shouldDisplayCreditInfo() && settings.getCurrencyFormat() != null) {
			boolean currencyAtEndOfLine = settings.getCurrencyFormat().startsWith("%s");
			if (credit == null) {
				// A missing balance shows "N/A" with no currency and no virtual part.
				personalCreditStr = "N/A";
			} else {
				String currency = StringUtils.replace(settings.getCurrencyFormat(), "%s", "");
				
				personalCreditStr = currencyAtEndOfLine ? " | " : (" | " + currency);
				personalCreditStr += credit.getMoney().getPersonalFormatted();
				
				// The virtual part is appended only when the virtual money is not zero.
				if (!credit.getMoney().isVirtualZero()) {
					virtualCreditStr = " + " + credit.getMoney().getVirtualFormatted();
				}
	
				if (currencyAtEndOfLine) {
					currencyAtEnd = currency;
				}
			}
		}
		
		// A billing code with id 0 counts as no code; the id must be non-null, and code "A1" with
		// description "Dept" gives " | A1 : Dept".
		if (billingCode != null && billingCode.getId().longValue() != 0L) {
			billingCodeStr = " | " + billingCode.getCode() + " : " + billingCode.getDescription();
		}

		return TerminalElementCreatorFacade.createUserInfoLayout(this, username, personalCreditStr, virtualCreditStr, currencyAtEnd,
				billingCodeStr);
	}
}
