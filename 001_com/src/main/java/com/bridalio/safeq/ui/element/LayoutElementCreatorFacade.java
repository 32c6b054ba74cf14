/*
 * Creates the horizontal and vertical relative layouts that screens use to arrange components.
 * Each method takes two values from the dimension provider and passes them to the layout
 * constructor: a Metric, either supplied directly or built from a caller position plus a
 * Dimension, and an indent between components. The pager, menu and tab variants also pass fixed
 * pairs of trailing arguments, such as 0,1, 2,1 or 0,2. These variants differ only in which metric
 * and indent getters they call.
 */
package com.bridalio.safeq.ui.element;

import com.bridalio.safeq.ui.dimension.Dimension;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.layout.VerticalRelativeLayout;

/**
 * This class provides creation of List element collections. These elementes may
 * be simply instantieted only with some parameters and automatically stylized.
 * 
 * 
 */
public class LayoutElementCreatorFacade extends AbstractElementCreatorFacade {

	/**
	 * List where elements are horizontally layouted.
	 */
	public static HorizontalRelativeLayout createSingleLineHorizontalComponentList(int posX, int posY) {
		// Builds the Metric from the caller's position and the full-screen single-line dimension,
		// with the horizontal component indent between items.
		final Dimension rowDimension = getDimensionProvider().getSingleLineFullScreenDimension();
		final int indent = getDimensionProvider()
				.getHorizontalLayoutComponentIndent();
		return new HorizontalRelativeLayout(new Metric(posX, posY,
				rowDimension), indent);
	}
	
	/**
	 * Same as the two-argument variant, but passes the caller's horizontal and vertical alignment
	 * through to the layout constructor.
	 */
	public static HorizontalRelativeLayout createSingleLineHorizontalComponentList(int posX, int posY,
		int horizontalAlignment, int verticalAlignment) {
		final Dimension rowDimension = getDimensionProvider().getSingleLineFullScreenDimension();
		final int indent = getDimensionProvider()
				.getHorizontalLayoutComponentIndent();
		return new HorizontalRelativeLayout(new Metric(posX, posY,
				rowDimension), indent, horizontalAlignment, verticalAlignment);
		}
	

	/**
	 * Uses the fixed position (1, 1).
	 */
	public static HorizontalRelativeLayout createSingleLineHorizontalComponentList() {
		return createSingleLineHorizontalComponentList(1, 1);
	}
	
	/**
	 * List where elements are vertically layouted.
	 */
	public static VerticalRelativeLayout createMultiLineVerticalComponentList(
			int posX, int posY, int numberOfRows) {
		// The layout height comes from getLineFullScreenDimension(numberOfRows), so the caller's
		// row count sizes the area rather than limiting how many components can be added.
		final Dimension rowDimension = getDimensionProvider().getLineFullScreenDimension(numberOfRows);
		final int indent = getDimensionProvider().getVerticalLayoutComponentIndent();
		return new VerticalRelativeLayout(new Metric(posX, posY, rowDimension), indent);
	}
	
	/**
	 * List where elements are vertically layouted. Dimension is dependent on window.
	 */
	public static VerticalRelativeLayout createFullScreenVerticalComponentList() {
		// Takes its whole Metric from the provider, so no caller position is involved.
		final Metric metric = getDimensionProvider().getFullScreenMetric();
		final int indent = getDimensionProvider().getVerticalLayoutComponentIndent();
		return new VerticalRelativeLayout(metric, indent);
	}
	
	/**
	 * Horizontal list with small space beetween.
	 */
	public static HorizontalRelativeLayout createMainMenuHorizontalComponentList(int posX, int posY) {
		// Uses the icon indent instead of the ordinary horizontal component indent.
		final Dimension menuDimension = getDimensionProvider().getMainMenuIconListDimension();
		final int indent = getDimensionProvider().getHorizontalLayoutIconComponentIndent();
		return new HorizontalRelativeLayout(new Metric(posX, posY, menuDimension), indent);
	}
	
	/**
	 * Layout with vertical bottom menu buttons for pager stypte buttons.
	 */
	public static AbstractRelativeLayout createPagerControlLayout() {
		// All pager layouts use the bottom menu button indent and the trailing pair 0, 1. Only the
		// metric getter differs between them.
		final Metric pagerLayoutMetric = getDimensionProvider().getPagerControlLayoutMetric();
		final int bottomMenuButtonIndent = getDimensionProvider().getBottomMenuButtonIndent();
		return new HorizontalRelativeLayout(pagerLayoutMetric, bottomMenuButtonIndent, 0, 1);
	}
	
	public static AbstractRelativeLayout createWpsPagerControlLayout() {
		final Metric pagerLayoutMetric = getDimensionProvider().getWpsPagerControlLayoutMetric();
		final int bottomMenuButtonIndent = getDimensionProvider().getBottomMenuButtonIndent();
		return new HorizontalRelativeLayout(pagerLayoutMetric, bottomMenuButtonIndent, 0, 1);
	}
	
	/**
	 * Bottom menu layouts pass the trailing pair 2, 1 instead of the 0, 1 used by pager layouts.
	 */
	public static AbstractRelativeLayout createBottomMenuLayout() {
		final Metric pagerLayoutMetric = getDimensionProvider().getBottomMenuLayoutMetric();
		final int bottomMenuButtonIndent = getDimensionProvider().getBottomMenuButtonIndent();
		return new HorizontalRelativeLayout(pagerLayoutMetric, bottomMenuButtonIndent, 2, 1);
	}
	
	public static AbstractRelativeLayout createWpsBottomMenuLayout() {
		final Metric pagerLayoutMetric = getDimensionProvider().getWpsBottomMenuLayoutMetric();
		final int bottomMenuButtonIndent = getDimensionProvider().getBottomMenuButtonIndent();
		return new HorizontalRelativeLayout(pagerLayoutMetric, bottomMenuButtonIndent, 2, 1);
	}
	
	/**
	 * The tab and job folder menu layouts use the upper menu button indent and the trailing pair
	 * 0, 2.
	 */
	public static AbstractRelativeLayout createWpsTabMenuLayout() {
		final Metric upperMenuLayoutMetric = getDimensionProvider().getWpsTabMenuLayoutMetric();
		final int upperMenuButtonIndent = getDimensionProvider().getUpperMenuButtonIndent();
		return new HorizontalRelativeLayout(upperMenuLayoutMetric, upperMenuButtonIndent, 0, 2);
	}
	
	public static AbstractRelativeLayout createJobFolderMenuLayout() {
		final Metric upperMenuLayoutMetric = getDimensionProvider().getUpperMenuLayoutMetric();
		final int upperMenuButtonIndent = getDimensionProvider().getUpperMenuButtonIndent();
		return new HorizontalRelativeLayout(upperMenuLayoutMetric, upperMenuButtonIndent, 0, 2);
	}
	
	public static AbstractRelativeLayout createScanParameterPagerControlLayout() {
		final Metric pagerLayoutMetric = getDimensionProvider().getScanParameterPagerControlLayoutMetric();
		final int bottomMenuButtonIndent = getDimensionProvider().getBottomMenuButtonIndent();
		return new HorizontalRelativeLayout(pagerLayoutMetric, bottomMenuButtonIndent, 0, 1);
	}
	
	public static AbstractRelativeLayout createScanParameterSelectBottomMenuLayout() {
		final Metric pagerLayoutMetric = getDimensionProvider().getScanParameterBottomMenuLayoutMetric();
		final int bottomMenuButtonIndent = getDimensionProvider().getBottomMenuButtonIndent();
		return new HorizontalRelativeLayout(pagerLayoutMetric, bottomMenuButtonIndent, 2, 1);
	}
	
	/**
	 * Despite the upper-menu name, this passes the bottom menu button indent and the pair 0, 1,
	 * with the metric from getScanFolderBrowseMenuLayoutMetric.
	 */
	public static AbstractRelativeLayout createScanParameterFolderUpperMenuLayout() {
		final Metric pagerLayoutMetric = getDimensionProvider().getScanFolderBrowseMenuLayoutMetric();
		final int bottomMenuButtonIndent = getDimensionProvider().getBottomMenuButtonIndent();
		return new HorizontalRelativeLayout(pagerLayoutMetric, bottomMenuButtonIndent, 0, 1);
	}
	
}
