package com.bridalio.safeq.ui.dimension.providers;

import com.bridalio.safeq.terminal.PrintingApplicationLayout;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.dimension.Dimension;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.framework.FontMetric;
import com.bridalio.safeq.ui.style.ScreenStyleProviderFactory;

import eu.bridalio.logger.Logger;
import eu.bridalio.utils.StringUtils;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.co.ricoh.dsdk.panel.Text;

/** Dimension provider for UI elements. This is abstract class intended to be extended by custom implementations. The
 * class computes the requested metrics from the dimensions, which are initialized in the concrete implementation of
 * the dimension provider class. */
public abstract class AbstractElementDimensionProvider implements ElementDimensionProvider {

	/** Screen width. */
	protected int screenWidth;

	/** Screen height. */
	protected int screenHeight;

	/** Header logo width. */
	protected int headerLogoWidth;

	/** Header label width. */
	protected int headerLabelWidth;

	/** Header label indent. */
	protected int headerLabelIndent;

	/** Header label height. */
	protected int headerLabelHeight;

	/** Header height. */
	protected int headerHeight;

	/** Inner header height. */
	protected int innerHeaderHeight;

	/** Footer Height. */
	protected int footerHeight;

	/** Footer button width. */
	protected int footerButtonWidth;

	/** Credit label width in footer. */
	protected int footerCreditLabelWidth;

	/** Margin of username label in footer. */
	protected int footerUsernameLabelMargin;

	/** Input field width. */
	protected int inputFieldWidth;

	/** Standard line height. */
	protected int standardLineHeight;

	/** PIN string Label width. */
	protected int pinLabelWidth;

	/** PUK label width. */
	protected int pukLabelWidth;

	/** Login/password label width. */
	protected int loginPasswordLabelWidth;

	/** Print all label width. */
	protected int printAllLabelWidth;

	/** Label area margin. This is margin for wrapped text in label areas. */
	protected int labelAreaWrapMargin = 20;

	/** Width of Check Box. */
	protected int checkboxWidth;

	/** Height of Check Box. */
	protected int checkboxHeight;

	/** Indent of 2 components in horizontal layout. */
	protected int horizontalLayoutComponentIndent;

	/** This is horizontal layout component indent for IconText components. */
	protected int horizontalLayoutIconComponentIndent;

	/** Component indent in vertical layout. */
	protected int verticalLayoutComponentIndent;

	/** Default button width. */
	protected int defaultButtonWidth;

	/** Default button height. */
	protected int defaultButtonHeight;

	/** Menu button width. */
	protected int menuButtonWidth;

	/** Menu button height. */
	protected int menuButtonHeight;

	/** Header button width. */
	protected int headerButtonWidth;

	/** Dialog width. */
	protected int dialogWidth;

	/** Dialog height. */
	protected int dialogHeight;

	/** Dialog header height. */
	protected int dialogHeaderHeight;

	/** Dialog button layout height. */
	protected int dialogButtonLayoutHeight;

	/** Area for dialog label. */
	protected int dialogLabelAreaHeight;

	/** Accounting summary trial report margin. */
	protected int summaryDialogContentMargin;

	/** Accounting summary trial report item height. */
	protected int summaryDialogItemHeight;

	/** Accounting summary trial report width reserved for price. Part of the summary item width reserved for item
	 * price. */
	protected int summaryDialogItemPriceWidth;

	/** Accounting summary dialog top margin. Defines margin between header and summary of the dialog. */
	protected int summaryDialogTopMargin;

	/** Safeq logo height. */
	protected int safeqLogoHeight;

	/** Safeq logo width. */
	protected int safeqLogoWidth;

	/** Header side margin indent. This is left and right margin of the header. */
	protected int headerSideMargin;

	/** Exit button width. */
	protected int exitButtonWidth;

	/** Exit button height. */
	protected int exitButtonHeight;

	/** Left menu button height. */
	protected int leftMenuButtonHeight;

	/** Left menu width. */
	protected int leftMenuWidth;

	/** Left menu button indent. */
	protected int leftMenuButtonIndent;

	/** Left menu margin. */
	protected int leftMenuMargin;

	/** Main container width. */
	protected int mainContainerWidth;

	/** Main container height. */
	protected int mainContainerHeight;

	/** Main screen sub-screen indent. */
	protected int subScreenMargin;

	/** Sub screen content margin. This is sub-screen inner content margin. */
	protected int subScreenContentMargin;

	/** Upper menu height. */
	protected int upperMenuHeight;

	/** Upper menu item indent. */
	protected int upperMenuItemIndent;

	/** Upper menu button width. */
	protected int upperMenuButtonWidth;

	/** Upper menu button height. */
	protected int upperMenuButtonHeight;

	/** Bottom menu button width. */
	protected int bottomMenuButtonWidth;

	/** Bottom menu large button width. */
	protected int bottomMenuLargeButtonWidth;

	/** Bottom menu button height. */
	protected int bottomMenuButtonHeight;

	/** Bottom menu button indent. */
	protected int bottomMenuButtonIndent;

	/** Bottom menu height. */
	protected int bottomMenuHeight;

	/** Pager layout width. This is width of pager layout in pager controls. */
	protected int pagerLayoutWidth;

	/** Pager item indent. */
	protected int pagerItemIndent = 0;

	/** Scan parameters Pager item indent. */
	protected int scanParametersPagerItemIndent = 0;

	/** Print job list item height. */
	protected int printJobListItemHeight;

	/** Print job info list item height. */
	protected int printJobListInfoItemHeight;

	/** Scan list item height. */
	protected int scanTemplateListItemHeight;

	/** Scan option list item height. */
	protected int scanOptionListItemHeight;

	/** Scan parameter list item height. */
	protected int scanParameterListItemHeight;

	/** Scan parameter selection list item height. */
	protected int scanParameterSelectionListItemHeight;

	/** Billing codes list item height. */
	protected int billingCodesListItemHeight;

	/** WPS Scan template item height. */
	protected int wpsScanTemplateItemHeight = 54;

	/** Radio switcher default width. */
	protected int radioSwitcherDefaultWidth;

	/** This is maximum number of <b>characters</b> displayed on each item in job list. */
	protected int jobListMaxCharacterCount;

	/** This is maximum number of rendered <b>characters</b> displayed on each item in job list. */
	protected int jobListRenderedMaxCharacterCount;

	/** This is maximum number of <b>characters</b> displayed in job detail. */
	protected int jobDetailMaxCharacterCount;

	/** This is maximum number of rendered <b>characters</b> displayed in job detail. */
	protected int jobDetailRenderedMaxCharacterCount;

	/** Document preview width. */
	protected int jobPreviewWidth;

	/** Document detail labels column width. */
	protected int jobDetailDescriptionWidth;

	/** Width difference for left side menu buttons. */
	protected int leftMenuWidthDiff;

	/** Position of the input field in scan parameter item. */
	protected int scanParameterItemInputFieldPosition;

	/** Cancel scan parameter button width. */
	protected int cancelScanParameterButtonWidth = 60;

	/** WPS Scan help item height. */
	private int wpsScanHelpItemHeight = 32;

	/** Scan parameter image item indent. */
	protected int scanParameterImageItemIndent;

	/** WPS Scan parameter pager top margin. */
	protected int wpsPagerTopMargin;

	/** WPS Scan template item label height. */
	protected int wpsScanTemplateListItemLabelHeight;

	@Override
	public Metric getHeaderLeftBridalioLogoMetric() {
		// The logo is vertically centred in the inner header and shifted 1 on both axes. An inner
		// header of 60 with a logo of 40 gives y = 11.
		return new Metric(headerSideMargin + 1, (innerHeaderHeight - safeqLogoHeight) / 2 + 1, safeqLogoWidth,
				safeqLogoHeight);
	}

	@Override
	public Metric getHeaderExitButtonMetric() {
		// This mirrors the logo: the button is right-aligned inside the side margin and vertically
		// centred in the inner header.
		return new Metric(screenWidth - exitButtonWidth - headerSideMargin - 1,
				(innerHeaderHeight - exitButtonHeight) / 2 + 1, exitButtonWidth, exitButtonHeight);
	}

	@Override
	public Metric getLeftMenuButtonMetric() {
		// Only the size is meaningful here; the position is fixed at (1, 1).
		return new Metric(1, 1, leftMenuWidth + leftMenuWidthDiff, leftMenuButtonHeight);
	}

	@Override
	public Metric getLeftMenuLayoutMetric(final int numberOfButtons) {
		// The height reserves one indent per button, including after the last one. For example, 3
		// buttons of 50 with an indent of 5 give 3 * 55 = 165.
		return new Metric(leftMenuMargin + 1, innerHeaderHeight + 1, leftMenuWidth + leftMenuWidthDiff,
				numberOfButtons * (leftMenuButtonHeight + leftMenuButtonIndent));
	}

	@Override
	public int getLeftMenuVerticalButtonIndent() {
		return leftMenuButtonIndent;
	}

	@Override
	public Metric getContainerMetric() {
		// The container starts just right of the left menu, including its width difference. It is
		// narrowed by that same difference, so widening the menu moves the container's left edge
		// without moving its right edge.
		return new Metric(leftMenuWidth + leftMenuWidthDiff + leftMenuMargin + 1, innerHeaderHeight + 1,
				mainContainerWidth - leftMenuWidthDiff, mainContainerHeight);
	}

	@Override
	public Metric getSubScreenMetric() {
		Metric mainMetric = getContainerMetric();
		// The sub-screen is inset by subScreenMargin on every side of the container and keeps the
		// container's absolute position.
		return new Metric(mainMetric.getPosX() + subScreenMargin, mainMetric.getPosY() + subScreenMargin,
				mainMetric.getWidth() - 2 * subScreenMargin, mainMetric.getHeight() - 2 * subScreenMargin);
	}

	@Override
	public Metric getBottomMenuButtonMetric() {
		return new Metric(1, 1, bottomMenuButtonWidth, bottomMenuButtonHeight);
	}

	@Override
	public Metric getBottomMenuLargeButtonMetric() {
		return new Metric(1, 1, bottomMenuLargeButtonWidth, bottomMenuButtonHeight);
	}

	@Override
	public Metric getPagerControlLayoutMetric() {
		// The position is relative to the sub-screen: the pager sits in the bottom strip at the
		// left, inside the content margin.
		return new Metric(subScreenContentMargin, getSubScreenMetric().getHeight() - subScreenContentMargin
				- bottomMenuHeight, pagerLayoutWidth, bottomMenuHeight);
	}

	@Override
	public Metric getBottomMenuLayoutMetric() {
		final Metric subScreenMetric = getSubScreenMetric();

		// The bottom menu shares the bottom strip with the pager and takes the remaining width
		// right of it, minus the content margin on both sides.
		return new Metric(subScreenContentMargin + pagerLayoutWidth, subScreenMetric.getHeight()
				- subScreenContentMargin - bottomMenuHeight, subScreenMetric.getWidth() - pagerLayoutWidth - 2
				* subScreenContentMargin, bottomMenuHeight);
	}

	@Override
	public int getBottomMenuButtonIndent() {
		return bottomMenuButtonIndent;
	}

	public Metric getPagerDisplayMetric() {
		return getPagerDisplayMetric(true);
	}

	@Override
	public Metric getPagerDisplayMetric(final boolean fullscreen) {
		final Metric subScreenMetric = getSubScreenMetric();
		// Outside fullscreen, the upper menu height is taken from the top. The bottom menu height
		// is always taken from the bottom.
		int upperMargin = fullscreen ? 0 : upperMenuHeight;
		return new Metric(subScreenContentMargin, subScreenContentMargin + upperMargin, subScreenMetric.getWidth() - 2
				* subScreenContentMargin, subScreenMetric.getHeight() - 2 * subScreenContentMargin - bottomMenuHeight
				- upperMargin);
	}

	@Override
	public Metric getUpperMenuBackgroundMetric() {
		return new Metric(0, 0, getSubScreenMetric().getWidth(), upperMenuHeight);
	}

	@Override
	public Metric getUpperMenuMetric(final SafeqComponent[] components) {
		int buttonWidths = 0;
		for (int i = 0; i < components.length; i++) {
			final SafeqComponent button = components[i];
			if (button != null) {
				buttonWidths += button.getMetric().getWidth();
			}
		}

		// Width is the sum of the non-null buttons plus one indent before each slot and one after
		// the last. A null slot still costs an indent. For example, buttons of 100 and 120 with an
		// indent of 10 give 100 + 120 + 3 * 10 = 250. An empty array yields a single indent.
		return new Metric(0, 0, buttonWidths + (components.length + 1) * upperMenuItemIndent, upperMenuHeight);
	}

	@Override
	public Metric getUpperMenuLayoutMetric() {
		return new Metric(upperMenuItemIndent, 0, getUpperMenuBackgroundMetric().getWidth() - upperMenuItemIndent,
				upperMenuHeight);
	}

	@Override
	public int getUpperMenuButtonIndent() {
		return upperMenuItemIndent;
	}

	@Override
	public Metric getUpperMenuButtonMetric(final PrintingApplicationLayout printingApplicationLayout) {
		// widen the button so that the longest folder label fits
		int width = upperMenuButtonWidth;
		// Only the three folder layouts are widened; any other layout keeps the base upper menu
		// button width.
		if (printingApplicationLayout == PrintingApplicationLayout.WAITING) {
			width += countUpperMenuButtonMetricWidthAdd(new String[] {"lblWaitingFolder"});
		}
		else if (printingApplicationLayout == PrintingApplicationLayout.WAITING_PRINTED) {
			width += countUpperMenuButtonMetricWidthAdd(new String[] {"lblWaitingFolder", "lblPrintedFolder"});
		}
		else if (printingApplicationLayout == PrintingApplicationLayout.WAITING_PRINTED_FAVORITE) {
			width += countUpperMenuButtonMetricWidthAdd(new String[] {"lblWaitingFolder", "lblPrintedFolder",
					"lblFavoriteFolder"});

		}

		return new Metric(1, 1, width, upperMenuButtonHeight);
	}

	@Override
	public int getPagerItemIndent() {
		return pagerItemIndent;
	}

	@Override
	public int getScanParameterPagerItemIndent() {
		return scanParametersPagerItemIndent;
	}

	@Override
	public Metric getPrintJobListItemMetric() {
		return new Metric(1, 1, getPagerDisplayMetric().getWidth(), printJobListItemHeight);
	}

	@Override
	public Metric getPrintJobInfoListItemMetric() {
		// The info item is narrowed by the preview width so the preview fits beside it.
		return new Metric(1, 1, getPagerDisplayMetric().getWidth() - getJobPreviewMetric().getWidth(),
				printJobListInfoItemHeight);
	}

	@Override
	public Metric getScanTemplateListItemMetric() {
		return new Metric(1, 1, getPagerDisplayMetric().getWidth(), scanTemplateListItemHeight);
	}

	@Override
	public Metric getScanParameterSelectValueItemMetric() {
		return new Metric(1, 1, getScanParameterPagerDisplayMetric(true).getWidth(), scanParameterSelectionListItemHeight);
	}

	@Override
	public Metric getScanFolderBrowseMenuLayoutMetric() {
		// The top is placed one above the content margin.
		return new Metric(subScreenContentMargin, subScreenContentMargin - 1, getScanParameterDialogMetric()
				.getWidth()
				- 2 * subScreenContentMargin, upperMenuHeight);
	}

	@Override
	public Metric getScanParameterCancelButtonMetric() {
		return new Metric(0, 0, cancelScanParameterButtonWidth, bottomMenuButtonHeight);
	}

	@Override
	public Metric getScanParameterItemMetric() {
		return new Metric(0, 0, getPagerDisplayMetric().getWidth(), scanParameterListItemHeight);
	}

	@Override
	public Metric getScanFolderBrowserPathLabelMetric() {
		// The path label leaves room for two bottom menu buttons, each with its indent.
		return new Metric(0, 0, getScanFolderBrowseMenuLayoutMetric().getWidth() - 2
				* (bottomMenuButtonWidth + bottomMenuButtonIndent), bottomMenuButtonHeight);
	}

	@Override
	public Metric getWpsScanTemplateItemMetric() {
		return new Metric(1, 1, getPagerDisplayMetric().getWidth(), wpsScanTemplateItemHeight);
	}

	@Override
	public int getWpsScanTemplateItemsPerPage() {
		// Items per page is a floor division, and each item costs its height plus one pager
		// indent. A display of 400 with items of 54 and an indent of 0 shows 7 items. A sum of
		// zero throws ArithmeticException, and a display shorter than one item gives 0.
		return getPagerDisplayMetric().getHeight() / (wpsScanTemplateItemHeight + pagerItemIndent);
	}

	@Override
	public Metric getWpsBottomMenuLayoutMetric() {
		final Metric subScreenMetric = getWpsSubWindowMetric();
		// This is the same layout as the standard bottom menu, but measured against the WPS
		// sub-window instead of the sub-screen.
		return new Metric(subScreenContentMargin + pagerLayoutWidth, subScreenMetric.getHeight()
				- subScreenContentMargin - bottomMenuHeight, subScreenMetric.getWidth() - pagerLayoutWidth - 2
				* subScreenContentMargin, bottomMenuHeight);
	}

	@Override
	public Metric getWpsPagerControlLayoutMetric() {
		// This is the same layout as the standard pager control, but measured against the WPS
		// sub-window.
		return new Metric(subScreenContentMargin, getWpsSubWindowMetric().getHeight() - subScreenContentMargin
				- bottomMenuHeight, pagerLayoutWidth, bottomMenuHeight);
	}

	@Override
	public int getWpsScanParametersItemsPerPage() {
		return getWpsPagerMetric().getHeight() / (scanParameterListItemHeight + scanParametersPagerItemIndent);
	}

	@Override
	public int getWpsScanHelpItemsPerPage() {
		return getWpsPagerMetric().getHeight() / (wpsScanHelpItemHeight + pagerItemIndent);
	}

	@Override
	public Metric getWpsScanHelpLineItemMetric() {
		return new Metric(0, 0, getWpsPagerMetric().getWidth(), wpsScanHelpItemHeight);
	}

	@Override
	public int getScanParameterImageItemIndent() {
		return scanParameterImageItemIndent;
	}

	@Override
	public Metric getDefaultRadioSwitcherMetric() {
		return new Metric(0, 0, radioSwitcherDefaultWidth, bottomMenuButtonHeight);
	}

	@Override
	public Metric getRadioSwitcherButtonMetric() {
		return getBottomMenuButtonMetric();
	}

	@Override
	public Metric getScanParameterListItemMetric() {
		return new Metric(1, 1, getPagerDisplayMetric().getWidth(), scanParameterListItemHeight);
	}

	@Override
	public Metric getWpsScanOptionsListItemMetric() {
		return new Metric(1, 1, getWpsPagerMetric().getWidth(), scanParameterListItemHeight);
	}

	@Override
	public int getWpsScanTemplateListItemLabelHeight() {
		return wpsScanTemplateListItemLabelHeight;
	}

	@Override
	public Metric getWpsScanParameterItemMetric() {
		return new Metric(0, 0, getWpsPagerMetric().getWidth(), scanParameterListItemHeight);
	}

	@Override
	public int getPrintJobItemsPerPage(final boolean fullscreen) {
		return getPagerDisplayMetric(fullscreen).getHeight() / (printJobListItemHeight + pagerItemIndent);
	}

	@Override
	public int getScanTemplateItemsPerPage() {
		return getPagerDisplayMetric().getHeight() / (scanTemplateListItemHeight + pagerItemIndent);
	}

	@Override
	public int getPrintJobInfoItemPerPage() {
		return getPagerDisplayMetric().getHeight() / (printJobListInfoItemHeight + pagerItemIndent);
	}

	@Override
	public int getScanOptionsItemsPerPage() {
		return getPagerDisplayMetric().getHeight() / (scanOptionListItemHeight + pagerItemIndent);
	}

	@Override
	public int getScanParametersItemsPerPage() {
		return getPagerDisplayMetric().getHeight() / (scanParameterListItemHeight + scanParametersPagerItemIndent);
	}

	@Override
	public int getScanParameterSelectionItemsPerPage(final boolean fullscreen) {
		return getScanParameterPagerDisplayMetric(fullscreen).getHeight() / (scanParameterSelectionListItemHeight + pagerItemIndent);
	}

	@Override
	public int getBillingCodesItemsPerPage() {
		return getPagerDisplayMetric().getHeight() / (billingCodesListItemHeight + pagerItemIndent);
	}

	@Override
	public Metric getScreenMetric() {
		return new Metric(0, 0, screenWidth, screenHeight);
	}

	@Override
	public Dimension getSingleLineFullScreenDimension() {
		return new Dimension(screenWidth - 2, standardLineHeight);
	}

	@Override
	public Dimension getInputFieldDimension() {
		return new Dimension(inputFieldWidth, standardLineHeight);
	}

	@Override
	public Dimension getPinLabelDimension() {
		return new Dimension(pinLabelWidth, standardLineHeight);
	}

	@Override
	public Dimension getPukLabelDimension() {
		return new Dimension(pukLabelWidth, standardLineHeight);
	}

	@Override
	public Dimension getUsernamePasswordLabelDimension() {
		return new Dimension(loginPasswordLabelWidth, standardLineHeight);
	}

	@Override
	public Dimension getPrintAllLabelDimension() {
		return new Dimension(printAllLabelWidth, standardLineHeight);
	}

	@Override
	public Metric getUserAuthenticationLabelMetric() {
		// This label is centred against the full header height, not the inner header height.
		return new Metric(headerLabelIndent, (headerHeight - headerLabelHeight) / 2, headerLabelWidth,
				headerLabelHeight);
	}

	@Override
	public Dimension getLineFullScreenDimension(final int numberOfLines) {
		// The lines are separated by numberOfLines - 1 gaps, using the horizontal layout indent as
		// the gap. 3 lines of 30 with an indent of 5 give 100. 0 lines give a negative height of
		// minus one indent.
		return new Dimension(screenWidth - 2, standardLineHeight * numberOfLines
				+ (numberOfLines - 1) * horizontalLayoutComponentIndent);
	}

	@Override
	public Metric getHeaderMetric() {
		return new Metric(1, 1, screenWidth - 2, headerHeight);
	}

	@Override
	public Metric getHeaderLogoMetric() {
		// The logo is right-aligned with a 1 border and spans the whole header height.
		return new Metric((screenWidth - headerLogoWidth) - 1, 1, headerLogoWidth, headerHeight);
	}

	@Override
	public Metric getFooterMetric(final boolean isNextLineButton, final boolean isEscButton) {
		// A button present on a side takes its width from that side of the footer. Both flags
		// false give the full width minus the 1 border on each side.
		final int leftMargin = isNextLineButton ? footerButtonWidth : 0;
		final int rightMargin = isEscButton ? footerButtonWidth : 0;

		return new Metric(leftMargin + 1, screenHeight - footerHeight - 1, screenWidth - leftMargin - rightMargin
				- 2, footerHeight);
	}

	@Override
	public Metric getFooterCancelButtonMetric() {
		return new Metric(1, screenHeight - footerHeight - 1, footerButtonWidth, footerHeight);
	}

	@Override
	public Metric getFooterTextMetric() {
		return new Metric(footerButtonWidth + 1, screenHeight - footerHeight - 1,
				screenWidth - 2 * footerButtonWidth - 2, footerHeight);
	}

	@Override
	public Dimension getCheckBoxDimension() {
		return new Dimension(checkboxWidth, checkboxHeight);
	}

	@Override
	public int getHorizontalLayoutComponentIndent() {
		return horizontalLayoutComponentIndent;
	}

	@Override
	public int getVerticalLayoutComponentIndent() {
		return verticalLayoutComponentIndent;
	}

	@Override
	public int getHorizontalLayoutIconComponentIndent() {
		return horizontalLayoutIconComponentIndent;
	}

	@Override
	public Dimension getMainMenuButtonDimension() {
		return new Dimension(menuButtonWidth, menuButtonHeight);
	}

	@Override
	public Dimension getMainMenuIconListDimension() {
		return new Dimension(screenWidth - 2, menuButtonHeight + 2);
	}

	@Override
	public Metric getFullScreenMetric() {
		// This is the area between the header and the footer across the full screen width.
		return new Metric(0, headerHeight, screenWidth, screenHeight - footerHeight - headerHeight);
	}

	@Override
	public Metric getDialogMetric() {
		// The dialog is centred on the screen; odd differences round toward zero.
		return new Metric((screenWidth - dialogWidth) / 2, (screenHeight - dialogHeight) / 2, dialogWidth,
				dialogHeight);
	}

	@Override
	public Metric getDialogHeaderMetric() {
		return new Metric(1, 1, dialogWidth - 2, dialogHeaderHeight);
	}

	@Override
	public Metric getDialogButtonLayoutMetric() {
		// The button layout is anchored to the bottom of the dialog with a 3 offset.
		return new Metric(1, dialogHeight - dialogButtonLayoutHeight - 3, dialogWidth - 2, dialogButtonLayoutHeight);
	}

	@Override
	public Metric getDialogContentMetric(final boolean useHeader, final boolean useLayout) {
		// The content sits between the optional header and the optional button layout, each with a
		// 1 separator. Without either, it keeps a 1 border top and bottom.
		final int topMargin = useHeader ? dialogHeaderHeight + 1 : 1;
		final int bottomMargin = useLayout ? dialogButtonLayoutHeight + 1 : 1;
		return new Metric(1, topMargin, dialogWidth - 2, dialogHeight - topMargin - bottomMargin);
	}

	@Override
	public Metric getAboutDialogLabelAreaMetric() {
		return new Metric(1, 1, dialogWidth - 2, dialogLabelAreaHeight);
	}

	@Override
	public Dimension getButtonDimension(final Text text) {
		// The button keeps the default width unless its text needs more, in which case it grows by
		// exactly the overflow.
		return new Dimension(defaultButtonWidth + countWidthByTextAdd(defaultButtonWidth, text), defaultButtonHeight);
	}

	@Override
	public int getLabelAreaWrapMargin() {
		return labelAreaWrapMargin;
	}

	@Override
	public Metric getAccountingSummaryMetric() {
		// The summary starts below the dialog header plus the top margin and ends where the button
		// layout begins.
		return new Metric(1, dialogHeaderHeight + summaryDialogTopMargin + 1, dialogWidth - 2, dialogHeight
				- dialogHeaderHeight - summaryDialogTopMargin - dialogButtonLayoutHeight);
	}

	@Override
	public Metric getAccountingSummaryItemMetric() {
		return new Metric(1, 1, dialogWidth - 2 * summaryDialogContentMargin, summaryDialogItemHeight);
	}

	@Override
	public Metric getAccountingSummaryItemDescriptionMetric() {
		return new Metric(1, 1, dialogWidth - 2 * summaryDialogContentMargin - summaryDialogItemPriceWidth, summaryDialogItemHeight);
	}

	@Override
	public Metric getAccountingSummaryItemPriceMetric() {
		return new Metric(1, 1, summaryDialogItemPriceWidth, summaryDialogItemHeight);
	}

	@Override
	public Metric getAccountingSummaryTotalPriceItemMetric() {
		// This width leaves room for one default button beside the total, within the content
		// margins.
		return new Metric(1, 1, dialogWidth - defaultButtonWidth - 2 * summaryDialogContentMargin - 4, defaultButtonHeight);
	}

	@Override
	public Metric getAccountingSummaryDelimiterMetric() {
		return new Metric(1, 1, dialogWidth - 2 * summaryDialogContentMargin + 2, 1);
	}

	@Override
	public int getCharactersLimit(final int type) {
		int max;
		switch(type) {
			case 0:
				max = jobListMaxCharacterCount;
				break;
			case 1:
				max = jobListRenderedMaxCharacterCount;
				break;
			case 2:
				max = jobDetailMaxCharacterCount;
				break;
			case 3:
				max = jobDetailRenderedMaxCharacterCount;
				break;
			default:
				max = jobListMaxCharacterCount;
				break;
		}
		return max;
	}

	@Override
	public Metric getJobPreviewMetric() {
		// The preview is right-aligned in the sub-screen with a fixed 5 offset from the right and
		// top. Its height always follows the fullscreen pager display, whatever mode the list
		// uses.
		final int x = getSubScreenMetric().getWidth() - jobPreviewWidth - 5;
		final int height = getPagerDisplayMetric(true).getHeight();

		return new Metric(x, 5, jobPreviewWidth, height);
	}

	@Override
	public Metric getJobDetailValueMetric() {
		// The value column takes whatever remains of the info item after the description column.
		int width = getPrintJobInfoListItemMetric().getWidth() - getJobDetailDescriptionMetric().getWidth();
		return new Metric(0, 0, width, getPrintJobInfoListItemMetric().getHeight());
	}

	@Override
	public Metric getJobDetailDescriptionMetric() {
		// The description column is widened so the billing code label fits, and every description
		// shares that width.
		int add = countWidthByResourceAdd(jobDetailDescriptionWidth, "lblPrintJobBillingCode");
		return new Metric(getPrintJobListItemMetric().getPosX(), 0, jobDetailDescriptionWidth + add,
				getPrintJobInfoListItemMetric().getHeight());
	}

	/** This method iterates through the strings entered and compares the metrics width of the label that will be
	 * displayed in the UpperMenu button.
	 *
	 * @param resourceKeys - keys for the resource bundles
	 * @return maximum width extra added to button metrics */
	private int countUpperMenuButtonMetricWidthAdd(final String[] resourceKeys) {
		// This keeps the largest extra width over all keys rather than their sum, because a single
		// button shows one label at a time. It stays 0 when every label fits or the array is
		// empty.
		int add = 0;
		for (int i = 0; i < resourceKeys.length; i++) {
			final String ribButton = resourceKeys[i];
			final int newWidth = countWidthByResourceAdd(upperMenuButtonWidth, ribButton);
			if (newWidth > add) {
				add = newWidth;
			}
		}
		return add;
	}

	/** Count width by resource add.
	 * 
	 * @param widthOriginal the width original
	 * @param resourceKey the resource key of the label
	 * @return the width to add so that the label fits, or 0 */
	protected int countWidthByResourceAdd(int widthOriginal, final String resourceKey) {
		return countWidthByTextAdd(widthOriginal, new Text(resourceKey));
	}

	/** Count width by string add.
	 * 
	 * @param widthOriginal the width original
	 * @param text the text
	 * @return the width to add so that the text fits, or 0 */
	private int countWidthByTextAdd(int widthOriginal, final Text text) {
		StringUtils.fillinPrefix(text);
		String string = text.getText(getResourceBundle());
		// The label is trimmed and then padded with one space on each side, so the measured width
		// includes a one-space gap at both edges. Whitespace already in the resource does not
		// count twice.
		string = new StringBuffer().append(" ").append(string.trim()).append(" ").toString();

		final int width = FontMetric.countStringWidthByLocale(ScreenStyleProviderFactory.getStyleProvider()
				.getMainUIStyleFont(), string);
		// The result is only the overflow, so a button is widened but never narrowed. A text
		// measuring 130 against an original of 110 adds 20; a text of 90 adds 0.
		if (width > widthOriginal) {
			return width - widthOriginal;
		}
		else {
			return 0;
		}
	}

	private static ResourceBundle getResourceBundle() {
		try {
			// The bundle is resolved for the default locale. If it is missing, a warning is logged
			// and the US locale is tried. If that is missing too, the MissingResourceException
			// propagates to the caller.
			return ResourceBundle.getBundle("SafeQEmbeddedTerminalXlet");
		}
		catch (final MissingResourceException ex) {
			Logger.writeMessage(new StringBuffer().append("Unable to resolve the resource for locale: [").append(
					Locale.getDefault()).append("] using defaultLocale: [")
					.append(Locale.US)
					.append("]").toString(), "DIMENSION", Logger.WARN, ex);

			return ResourceBundle.getBundle("SafeQEmbeddedTerminalXlet", Locale.US);
		}
	}

}
