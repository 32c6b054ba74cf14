/*
 * Declares the layout contract that the UI asks for the placement and size of each screen element.
 * Metric results carry an x and y position plus a width and height. The int results give indents,
 * per-page item counts and character limits. Both implementations in this document set their base
 * numbers in the constructor and derive most metrics from them, so choosing one provider fixes a
 * consistent layout for one screen resolution. Some methods take flags or components that change
 * the result, such as whether the upper menu is hidden or which buttons fill a menu.
 */
package com.bridalio.safeq.ui.dimension.providers;

import com.bridalio.safeq.terminal.PrintingApplicationLayout;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.dimension.Dimension;
import com.bridalio.safeq.ui.dimension.Metric;

import jp.co.ricoh.dsdk.panel.Text;

public interface ElementDimensionProvider {

    Metric getScreenMetric();

    Dimension getInputFieldDimension();

    Dimension getPinLabelDimension();

    Dimension getPukLabelDimension();

    Dimension getUsernamePasswordLabelDimension();

    Dimension getPrintAllLabelDimension();

    Metric getUserAuthenticationLabelMetric();

    Metric getHeaderMetric();

    Metric getHeaderLogoMetric();

    Metric getFooterMetric(boolean hasLeftButton, boolean hasRightButton);

    Metric getFooterCancelButtonMetric();

    Metric getFooterTextMetric();

    Dimension getCheckBoxDimension();

    Metric getFullScreenMetric();
    
    Dimension getSingleLineFullScreenDimension();

    Dimension getLineFullScreenDimension(int linesCount);

    int getVerticalLayoutComponentIndent();

    int getHorizontalLayoutComponentIndent();

    int getHorizontalLayoutIconComponentIndent();

    Dimension getMainMenuButtonDimension();

    Dimension getMainMenuIconListDimension();

    Metric getDialogMetric();

    Metric getDialogHeaderMetric();
    
    Metric getDialogButtonLayoutMetric();

    Metric getDialogContentMetric(boolean useHeader, boolean useLayout);

    Metric getAboutDialogLabelAreaMetric();

    Dimension getButtonDimension(Text buttonText);

    Metric getHeaderLeftBridalioLogoMetric();
    
    Metric getHeaderExitButtonMetric();
    
    Metric getLeftMenuButtonMetric();
    
    Metric getLeftMenuLayoutMetric(int buttonCount);
    
    int getLeftMenuVerticalButtonIndent();
    
    Metric getContainerMetric();
    
    Metric getSubScreenMetric();
    
    Metric getBottomMenuButtonMetric();
    
    Metric getBottomMenuLargeButtonMetric();
    
    Metric getPagerControlLayoutMetric();
    
    Metric getBottomMenuLayoutMetric();
    
    int getBottomMenuButtonIndent();
    
    Metric getPagerDisplayMetric(boolean upperMenuHidden);
    
    Metric getUpperMenuBackgroundMetric();
    
    Metric getUpperMenuMetric(SafeqComponent[] menuButtons);
    
    Metric getUpperMenuLayoutMetric();
    
    int getUpperMenuButtonIndent();
    
    Metric getUpperMenuButtonMetric(PrintingApplicationLayout layout);
    
    int getPagerItemIndent();
    
    Metric getPrintJobListItemMetric();
    
    Metric getPrintJobInfoListItemMetric();
    
    Metric getScanTemplateListItemMetric();
    
    int getPrintJobItemsPerPage(boolean upperMenuHidden);
    
    int getScanTemplateItemsPerPage();
    
    int getScanOptionsItemsPerPage();

    int getScanParametersItemsPerPage();

    /**
     * fullscreen is passed on to getScanParameterPagerDisplayMetric, so the item count follows
     * the pager height with or without the upper menu.
     */
    int getScanParameterSelectionItemsPerPage(boolean fullscreen);
    
    int getBillingCodesItemsPerPage(); 
    
    int getPrintJobInfoItemPerPage();
    
    /**
     * In the shown implementations this is either a fixed rectangle or the strip below the main
     * container and to the right of the left menu.
     */
    Metric getUserInfoLabelMetric();
    
    int getLabelAreaWrapMargin();
    
    Metric getAccountingSummaryMetric();
    
    Metric getAccountingSummaryItemMetric();
    
    Metric getAccountingSummaryItemDescriptionMetric();
    
    Metric getAccountingSummaryItemPriceMetric();
    
    Metric getAccountingSummaryTotalPriceItemMetric();
    
    Metric getAccountingSummaryDelimiterMetric();
    
    int getCharactersLimit(int listItemType);
    
    Metric getJobPreviewMetric();
    
    Metric getJobDetailValueMetric();
    
    Metric getJobDetailDescriptionMetric();
    
    int getScanParameterPagerItemIndent();
    
    /**
     * Both shown implementations place this strip along the bottom edge of the scan parameter
     * dialog area, reserving bottomMenuHeight.
     */
    Metric getScanParameterPagerControlLayoutMetric();
    
    Metric getScanParameterBottomMenuLayoutMetric();
    
    /**
     * With fullScreen true the pager starts just under the content margin; with false it also
     * gives up upperMenuHeight + 2 at the top, so the list area shrinks by that much.
     */
    Metric getScanParameterPagerDisplayMetric(boolean fullScreen);

    Metric getScanParameterSelectValueItemMetric();
    
    /**
     * Both shown implementations return the x position at which a scan parameter item's input
     * field starts, so labels must fit left of it.
     */
    int getScanParameterDividingCoordinate();
    
    /**
     * This area is the base for the scan parameter pager and bottom menu metrics, so changing it
     * moves them all.
     */
    Metric getScanParameterDialogMetric();
    
    Metric getScanFolderBrowseMenuLayoutMetric();
    
    Metric getScanParameterCancelButtonMetric();
    
    Metric getScanParameterItemMetric();
    
    Metric getScanFolderBrowserPathLabelMetric();
    
    /**
     * The flag marks the one button of three that absorbs the pixels left over by integer
     * division, so the buttons together fill the tab strip.
     */
    Metric getWpsUpperMenuButtonMetric(boolean isScanParametersButton);
    
    /**
     * This is the area under the WPS upper menu; the WPS pager metric is computed inside it.
     */
    Metric getWpsSubWindowMetric();
    
    Metric getWpsPagerMetric();
    
    Metric getWpsPagerControlLayoutMetric();
    
    Metric getWpsBottomMenuLayoutMetric();
    
    Metric getWpsScanTemplateItemMetric();
    
    int getWpsScanTemplateItemsPerPage();

    int getWpsScanParametersItemsPerPage();
    
    int getWpsScanHelpItemsPerPage();

    Metric getWpsScanHelpLineItemMetric();

    int getScanParameterImageItemIndent();
    
    Metric getDefaultRadioSwitcherMetric();

    Metric getRadioSwitcherButtonMetric();
    
    /**
     * This is the outer WPS area that the sub window, tab layout and orange background are all
     * derived from.
     */
    Metric getWpsScanDetailScreenMetric();
    
    Metric getWpsUpperMenuOrangeBackgroundMetric();
    
    /**
     * The width is the sum of the widths of the non-null components plus one indent per gap,
     * counting array length and not only non-null entries.
     */
    Metric getWpsUpperMenuWhiteBackgroundMetric(SafeqComponent[] menuButtons);
    
    Metric getWpsTabMenuLayoutMetric();
    
    Metric getScanParameterListItemMetric();
    
    Metric getWpsScanOptionsListItemMetric();
    
    int getWpsScanTemplateListItemLabelHeight();
    
    Metric getWpsScanParameterItemMetric();
}
