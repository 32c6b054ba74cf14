/*
 * Supplies element geometry for an 800 x 444 screen. The constructor can widen the left menu when
 * billing codes are enabled. The scan parameter and WPS screens reuse the inherited sub screen
 * area, so their pager, bottom menu and tab metrics follow the general layout. Leftover width in
 * the WPS upper menu goes to the scan parameters button.
 */
package com.bridalio.safeq.ui.dimension.providers;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.dimension.Metric;

public class WVGAElementDimensionProvider extends AbstractElementDimensionProvider {

   /**
    * Read only by countLeftMenuWidthDiff, so it must be assigned before initElementDimensions
    * runs.
    */
   private boolean withBillingCodes = false;

   /**
    * Leaves withBillingCodes false, so leftMenuWidthDiff ends up 0.
    */
   public WVGAElementDimensionProvider() {
      initElementDimensions();
   }

   public WVGAElementDimensionProvider(boolean billingCodesEnabled) {
      // Set before the init call because that call computes leftMenuWidthDiff from this flag.
      withBillingCodes = billingCodesEnabled;
      initElementDimensions();
   }
 
   private void initElementDimensions() {
      screenWidth = 800;
      screenHeight = 444;
      headerLogoWidth = 228;
      headerLabelIndent = 18;
      // 800 - 228 - 18 - 1 = 553 pixels for the header label.
      headerLabelWidth = screenWidth - headerLogoWidth - headerLabelIndent - 1;
      headerLabelHeight = 22;
      headerHeight = 60;
      footerHeight = 60;
      footerButtonWidth = 100;
      footerCreditLabelWidth = 180;
      footerUsernameLabelMargin = 20;
      standardLineHeight = 40;
      inputFieldWidth = 340;
      pinLabelWidth = 57;
      pukLabelWidth = 150;
      loginPasswordLabelWidth = 150;
      printAllLabelWidth = 100;
      labelAreaWrapMargin = 40;
      checkboxWidth = 44;
      checkboxHeight = 44;
      horizontalLayoutComponentIndent = 10;
      horizontalLayoutIconComponentIndent = 20;
      verticalLayoutComponentIndent = 10;
      defaultButtonWidth = 100;
      defaultButtonHeight = 44;
      menuButtonWidth = 100;
      menuButtonHeight = 100;
      headerButtonWidth = 64;
      dialogWidth = 640;
      dialogHeight = 300;
      dialogHeaderHeight = 40;
      dialogButtonLayoutHeight = 70;
      dialogLabelAreaHeight = 120;
      summaryDialogContentMargin = 22;
      summaryDialogItemHeight = 56;
      summaryDialogItemPriceWidth = 100;
      summaryDialogTopMargin = 10;
      innerHeaderHeight = 52;
      safeqLogoHeight = 40;
      safeqLogoWidth = 152;
      headerSideMargin = 4;
      exitButtonWidth = 48;
      exitButtonHeight = 44;
      leftMenuButtonHeight = 44;
      leftMenuWidth = 140;
      leftMenuButtonIndent = 5;
      leftMenuMargin = 4;
      // 800 - 140 - 2 * 4 - 2 = 650 pixels for the main container.
      mainContainerWidth = screenWidth - leftMenuWidth - (2 * leftMenuMargin) - 2;
      mainContainerHeight = 365;
      subScreenMargin = 8;
      subScreenContentMargin = 6;
      upperMenuHeight = 46;
      upperMenuItemIndent = 2;
      upperMenuButtonWidth = 144;
      // 46 - 2 = 44.
      upperMenuButtonHeight = upperMenuHeight - upperMenuItemIndent;
      bottomMenuButtonWidth = 48;
      bottomMenuLargeButtonWidth = 88;
      bottomMenuButtonHeight = 44;
      bottomMenuButtonIndent = 4;
      bottomMenuHeight = bottomMenuButtonHeight;
      pagerLayoutWidth = 156;
      pagerItemIndent = 0;
      scanParametersPagerItemIndent = 14;
      printJobListItemHeight = 46;
      printJobListInfoItemHeight = 32;
      scanTemplateListItemHeight = 44;
      scanOptionListItemHeight = 44;
      scanParameterListItemHeight = 44;
      scanParameterSelectionListItemHeight = 45;
      billingCodesListItemHeight = 44;
      radioSwitcherDefaultWidth = 300;
      jobListMaxCharacterCount = 68;
      jobListRenderedMaxCharacterCount = 68;
      jobDetailMaxCharacterCount = 35;
      jobDetailRenderedMaxCharacterCount = 35;
      jobDetailDescriptionWidth = 150;
      jobPreviewWidth = 190;
      scanParameterItemInputFieldPosition = 213;
      scanParameterImageItemIndent = 8;
      wpsScanTemplateItemHeight = 54;
      wpsPagerTopMargin = 12;
      wpsScanTemplateListItemLabelHeight = 20;
      // Kept last because countLeftMenuWidthDiff reads leftMenuWidth and withBillingCodes.
      leftMenuWidthDiff = countLeftMenuWidthDiff();
   }

   public Metric getUserInfoLabelMetric() {
      // Fills the strip below the main container: y = 52 + 365 = 417 and height = 444 - 52 - 365 -
      // 1 = 26.
      Metric leftMenu = getLeftMenuButtonMetric();
      return new Metric(leftMenuMargin + leftMenu.getWidth(), innerHeaderHeight + mainContainerHeight, 
            screenWidth - leftMenuMargin - leftMenu.getWidth() - 1, 
            screenHeight - innerHeaderHeight - mainContainerHeight - 1);
   }

   public Metric getScanParameterPagerControlLayoutMetric() {
      // The scan parameter dialog is the sub screen here, so the general pager control layout
      // already fits it.
      return super.getPagerControlLayoutMetric();
   }

   public Metric getScanParameterBottomMenuLayoutMetric() {
      return super.getBottomMenuLayoutMetric();
   }

   /**
    * With fullScreen false the top loses 46 + 2 = 48, so the pager starts at y = 6 + 48 = 54
    * inside the sub screen.
    */
   public Metric getScanParameterPagerDisplayMetric(boolean fullScreen) {
      Metric subScreenMetric = getSubScreenMetric();
      int upperMargin = fullScreen ? 0 : upperMenuHeight + 2;
      return new Metric(subScreenContentMargin, subScreenContentMargin + upperMargin, 
            subScreenMetric.getWidth() - 2 * subScreenContentMargin,
            subScreenMetric.getHeight() - (2 *subScreenContentMargin) - bottomMenuHeight - upperMargin);
   }

   public int getScanParameterDividingCoordinate() {
      return scanParameterItemInputFieldPosition;
   }

   public Metric getScanParameterDialogMetric() {
      // Same area as the WPS detail screen, so both screens share one frame.
      return super.getSubScreenMetric();
   }

   @Override
   public Metric getWpsScanDetailScreenMetric() {
	  return super.getSubScreenMetric();
   }

   private int countLeftMenuWidthDiff() {
      // Without billing codes there is no extra width. Otherwise the value comes from
      // countWidthByResourceAdd, given the left menu width and the billing codes button resource
      // key.
      return withBillingCodes 
            ? countWidthByResourceAdd(leftMenuWidth, "btnBillingCodesApplication") : 0;
   }
   
   @Override
   public Metric getWpsSubWindowMetric() {
      // Directly below the upper menu, with no border offsets, at the detail screen's full width.
      Metric metric = getWpsScanDetailScreenMetric();
      return new Metric(metric.getPosX(), metric.getPosY() + upperMenuHeight, 
            metric.getWidth(), metric.getHeight() - upperMenuHeight);
   }
   
   @Override
   public Metric getWpsUpperMenuOrangeBackgroundMetric() {
      // Spans the full detail screen width at exactly the upper menu height.
      return new Metric(0, 0, getWpsScanDetailScreenMetric().getWidth(), upperMenuHeight);
   }
   
   @Override
   public Metric getWpsUpperMenuWhiteBackgroundMetric(SafeqComponent[] components) {
      int width = 0;

      for (int i = 0; i < components.length; i++) {
         SafeqComponent component = components[i];
         if (component != null) {
            width += component.getMetric().getWidth();
         }
      }

      // Same width rule as the smaller screen, but placed at 0,0 with no border offset.
      return new Metric(0, 0, width + (components.length + 1) * upperMenuItemIndent, upperMenuHeight);
   }
   
   @Override
   public Metric getWpsTabMenuLayoutMetric() {
      // Shifted right by one indent and narrowed by the same amount, so it ends at the detail
      // screen's right edge.
      return new Metric(upperMenuItemIndent, 0, 
            getWpsScanDetailScreenMetric().getWidth() - upperMenuItemIndent, upperMenuHeight);
   }

   @Override
   public Metric getWpsPagerMetric() {
   		// Computed inside the sub window, whose position is not added. The top margin and content
   		// margins are removed, and the bottom menu height is left free.
   		Metric windowMetric = getWpsSubWindowMetric(); 
      	return new Metric(subScreenContentMargin,  subScreenContentMargin + wpsPagerTopMargin,
      			windowMetric.getWidth() - 2 * subScreenContentMargin, 
            	windowMetric.getHeight() - (2 * subScreenContentMargin) - bottomMenuHeight - wpsPagerTopMargin);
	}

   @Override
   public Metric getWpsUpperMenuButtonMetric(boolean isScanParametersButton) {
	  int buttonCount = 3;
	  Metric upperTabMenuMetric = getWpsUpperMenuOrangeBackgroundMetric();
	  int buttonIndent = getUpperMenuButtonIndent();
      // Only two indents are removed here, since there is no border; for a width of 600 and an
      // indent of 2 the result is 596 / 3 - 2 = 196.
      int width = (upperTabMenuMetric.getWidth() - 2 * buttonIndent) / buttonCount - buttonIndent;
      if (isScanParametersButton) {
    	  // Continuing that example, the leftover is 600 - 3 * 198 - 2 = 4, so the scan parameters
    	  // button is 200 wide.
    	  width += upperTabMenuMetric.getWidth() - buttonCount * (width + buttonIndent) - buttonIndent;
      }
      return new Metric(0, 0, width, upperMenuButtonHeight);
   }

}
