/*
 * Supplies element geometry for a 480 x 256 screen. The constructor fills the inherited size
 * fields, and the overridden methods then compute rectangles from them. The scan parameter screens
 * use a dialog area inset by 8 pixels from the screen metric. Their pager, pager controls and
 * bottom menu are cut out of that area. The WPS screens start from a detail area with a 1 pixel
 * border, and the sub window, tab strip, upper menu buttons and pager are derived from it in turn.
 */
package com.bridalio.safeq.ui.dimension.providers;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.dimension.Metric;

public class UWVGAElementDimensionProvider extends AbstractElementDimensionProvider {

   /**
    * The fields must be set here, before any getter runs, because every metric below reads them.
    */
   public UWVGAElementDimensionProvider() {
      initElementDimensions();
   }

   /**
    * Assignment order matters: headerLabelWidth, mainContainerWidth, upperMenuButtonHeight and
    * bottomMenuHeight are derived from fields assigned earlier in this method.
    */
   private void initElementDimensions() {
      screenWidth = 480;
      screenHeight = 256;
      headerLogoWidth = 114;
      headerLabelIndent = 12;
      // 480 - 114 - 12 - 1 = 353 pixels for the header label.
      headerLabelWidth = screenWidth - headerLogoWidth - headerLabelIndent - 1;
      headerLabelHeight = 15;
      headerHeight = 44;
      footerHeight = 40;
      footerButtonWidth = 80;
      footerCreditLabelWidth = 120;
      footerUsernameLabelMargin = 12;
      standardLineHeight = 40;
      inputFieldWidth = 200;
      pinLabelWidth = 57;
      pukLabelWidth = 150;
      loginPasswordLabelWidth = 150;
      printAllLabelWidth = 80;
      labelAreaWrapMargin = 20;
      checkboxWidth = 44;
      checkboxHeight = 44;
      horizontalLayoutComponentIndent = 8;
      horizontalLayoutIconComponentIndent = 20;
      verticalLayoutComponentIndent = 5;
      defaultButtonWidth = 100;
      defaultButtonHeight = 44;
      menuButtonWidth = 88;
      menuButtonHeight = 88;
      headerButtonWidth = 64;
      dialogWidth = 440 + 4;
      dialogHeight = 216;
      dialogHeaderHeight = 35;
      dialogButtonLayoutHeight = 55;
      dialogLabelAreaHeight = 70;
      summaryDialogContentMargin = 10;
      summaryDialogItemHeight = 38;
      summaryDialogItemPriceWidth = 80;
      summaryDialogTopMargin = 4;
      innerHeaderHeight = 52;
      safeqLogoHeight = 40;
      safeqLogoWidth = 152;
      headerSideMargin = 4;
      exitButtonWidth = 48;
      exitButtonHeight = 44;
      leftMenuButtonHeight = 44;
      leftMenuWidth = 48;
      leftMenuButtonIndent = 4;
      leftMenuMargin = 4;
      // 480 - 48 - 2 * 4 - 2 = 422 pixels left for the main container beside the left menu.
      mainContainerWidth = screenWidth - leftMenuWidth - (2 * leftMenuMargin) - 2;
      mainContainerHeight = 198;
      subScreenMargin = 4;
      subScreenContentMargin = 4;
      upperMenuHeight = 42;
      upperMenuItemIndent = 2;
      upperMenuButtonWidth = 120;
      // 42 - 2 = 40, so buttons leave one indent inside the upper menu.
      upperMenuButtonHeight = upperMenuHeight - upperMenuItemIndent;
      bottomMenuButtonWidth = 48;
      bottomMenuLargeButtonWidth = 68;
      bottomMenuButtonHeight = 44;
      bottomMenuButtonIndent = 4;
      bottomMenuHeight = bottomMenuButtonHeight;
      pagerLayoutWidth = 156;
      pagerItemIndent = 0;
      scanParametersPagerItemIndent = 2;
      printJobListItemHeight = 44;
      printJobListInfoItemHeight = 32;
      scanTemplateListItemHeight = 44;
      scanOptionListItemHeight = 44;
      scanParameterListItemHeight = 44;
      scanParameterSelectionListItemHeight = 45;
      billingCodesListItemHeight = 44;
      radioSwitcherDefaultWidth = 250;
      jobListMaxCharacterCount = 42;
      jobListRenderedMaxCharacterCount = 42;
      jobDetailMaxCharacterCount = 28;
      jobDetailRenderedMaxCharacterCount = 20;
      jobDetailDescriptionWidth = 120;
      // This screen sets no extra left menu width, unlike the billing codes case of the larger
      // screen.
      leftMenuWidthDiff = 0;
      scanParameterItemInputFieldPosition = 160;
      scanParameterImageItemIndent = 2;
      wpsScanTemplateItemHeight = 44;
      wpsPagerTopMargin = 6;
      wpsScanTemplateListItemLabelHeight = 16;
   }
 
   /**
    * Fixed position and size, independent of the screen fields.
    */
   public Metric getUserInfoLabelMetric() {
      return new Metric(20, 20, 100, 20);
   }

   /**
    * Bottom-left of the scan parameter dialog, inset by the content margin; with a dialog 240
    * high, y = 240 - 4 - 44 = 192.
    */
   public Metric getScanParameterPagerControlLayoutMetric() {
      Metric screenMetric = getScanParameterDialogMetric();
      return new Metric(subScreenContentMargin, 
            screenMetric.getHeight() - subScreenContentMargin - bottomMenuHeight,
            pagerLayoutWidth, bottomMenuHeight);
   }

   /**
    * Sits right of the pager controls and spans the remaining width; with a dialog 464 wide, x = 4
    * + 156 = 160 and width = 464 - 156 - 8 = 300.
    */
   public Metric getScanParameterBottomMenuLayoutMetric() {
      Metric screenMetric = getScanParameterDialogMetric();
      return new Metric(subScreenContentMargin + pagerLayoutWidth,
            screenMetric.getHeight() - subScreenContentMargin - bottomMenuHeight,
            screenMetric.getWidth() - pagerLayoutWidth - 2 * subScreenContentMargin,
            bottomMenuHeight);
   }

   /**
    * With a dialog of 464 x 240 and fullScreen false, upperMargin = 44, giving y = 48, width 456
    * and height 240 - 8 - 44 - 44 = 144; with fullScreen true the height is 188.
    */
   public Metric getScanParameterPagerDisplayMetric(boolean fullScreen) {
      Metric screenMetric = getScanParameterDialogMetric();
      int upperMargin = fullScreen ? 0 : upperMenuHeight + 2;
      return new Metric(subScreenContentMargin, subScreenContentMargin + upperMargin, 
            screenMetric.getWidth() - 2 * subScreenContentMargin,
            screenMetric.getHeight() - (2 *subScreenContentMargin) - bottomMenuHeight - upperMargin);
   }

   public int getScanParameterDividingCoordinate() {
      return scanParameterItemInputFieldPosition;
   }

   public Metric getScanParameterDialogMetric() {
      // Uses the base class screen metric directly, so the dialog is inset by 8 on every side; a
      // 480 x 256 screen at 0,0 gives 8,8 and 464 x 240.
      int indent = 8;
      Metric screenMetric = super.getScreenMetric();

      return new Metric(screenMetric.getPosX() + indent, screenMetric.getPosY() + indent,
            screenMetric.getWidth() - 2 * indent, screenMetric.getHeight() - 2 * indent);
   }

   @Override
   public Metric getWpsScanDetailScreenMetric() {
      // Leaves a 1 pixel border on each side of the screen metric.
      Metric metric = getScreenMetric();
      return new Metric(1, 1, metric.getWidth() - 2, metric.getHeight() - 2);
   }

   @Override
   public Metric getWpsSubWindowMetric() {
      Metric metric = getWpsScanDetailScreenMetric();
      // Starts one pixel below the upper menu and its button indent, and keeps a 1 pixel margin
      // left, right and at the bottom.
      return new Metric(metric.getPosX() + 1, metric.getPosY() + upperMenuHeight + getUpperMenuButtonIndent() + 1,
				metric.getWidth() - 2, metric.getHeight() - upperMenuHeight - getUpperMenuButtonIndent() - 2);
   }
   
   @Override
   public Metric getWpsUpperMenuOrangeBackgroundMetric() {
      // Covers the detail area inside its 1 pixel border, as tall as the upper menu plus one
      // button indent.
      return new Metric(1, 1, getWpsScanDetailScreenMetric().getWidth() - 2, upperMenuHeight + getUpperMenuButtonIndent());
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

      // Example: three 100 pixel buttons give 300 + 4 * 2 = 308 pixels, placed at 3,3.
      return new Metric(upperMenuItemIndent + 1, upperMenuItemIndent + 1, 
    		  width + (components.length + 1) * upperMenuItemIndent, upperMenuHeight);
   }
   
   @Override
   public Metric getWpsTabMenuLayoutMetric() {
      // The strip is one pixel narrower and shorter than the upper menu so it stays inside the
      // orange background.
      return new Metric(2 * upperMenuItemIndent + 1, 2 * upperMenuItemIndent,
    		  getWpsScanDetailScreenMetric().getWidth() - 2 * upperMenuItemIndent - 1, upperMenuHeight - 1);
   }

   @Override
   public Metric getWpsPagerMetric() {
   		// The x and y values do not include the sub window's own position. The top skips
   		// wpsPagerTopMargin, and the bottom leaves room for the bottom menu.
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
      // Integer division can drop pixels; for a width of 400 and an indent of 2 the result is (400
      // - 8) / 3 - 2 = 128.
      int width = (upperTabMenuMetric.getWidth() - 4 * buttonIndent) / buttonCount - buttonIndent;
      if (isScanParametersButton) {
    	  // Continuing that example, the leftover is 400 - 4 - 3 * 130 - 2 = 4, so this button
    	  // gets 132.
    	  width += upperTabMenuMetric.getWidth() - 2 * buttonIndent - buttonCount * (width + buttonIndent) - buttonIndent;
      }
      return new Metric(0, 0, width, upperMenuButtonHeight);
   }

}
