/*
 * Builds one row of the scan-parameter form: a borderless button over the value side, an asterisk
 * for required parameters, the parameter's label on the left, a bordered value field on the right
 * and, for parameters with selectable values, an icon at the right edge. The constructor stores
 * the row metric and the style provider before createComponents runs, because the inner
 * MetricFactory reads the outer metric on every call. Subclasses reach the button and the value
 * label through the protected fields to attach keyboard input or to change the shown value.
 */
package com.bridalio.safeq.ui.pager.component;

import com.bridalio.safeq.scan.ScanParameter;
import com.bridalio.safeq.ui.component.button.SafeqDefaultButton;
import com.bridalio.safeq.ui.component.icon.IconFactory;
import com.bridalio.safeq.ui.component.icon.SafeqImageIcon;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.dimension.providers.ElementDimensionProvider;
import com.bridalio.safeq.ui.layout.AbsoluteLayout;
import com.bridalio.safeq.ui.style.ScreenStyleProviderFactory;
import com.bridalio.safeq.ui.style.providers.ScreenStyleProvider;
import com.bridalio.terminal.scan.ScanWorkflowParameterTypeEnum;

import eu.bridalio.utils.TrimPosition;

import jp.co.ricoh.dsdk.panel.Button;
import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * Scan parameter component displaying the scan parameter name, backgroundButton and value.
 */
public class ScanParameterItem extends AbsoluteLayout {

	/**
	 * A non-static inner factory whose dimension values are read from the provider when this field
	 * is initialized, before the constructor body runs; every row-relative size is read from the
	 * outer metric at call time.
	 */
	private final MetricFactory metricFactory = new MetricFactory();
	private final ScreenStyleProvider styleProvider;
	private final Metric metric;
	/**
	 * Used by subclasses: listeners go on this button, and label is the inner value text, not its
	 * border.
	 */
	protected SafeqDefaultButton button;
	protected SafeqLabel label;

	public ScanParameterItem(final Window parentWindow, final Metric itemMetric, final ScanParameter parameter) {
		super(itemMetric);
		// Must be assigned before createComponents, since each MetricFactory method reads this
		// field.
		metric = itemMetric;
		styleProvider = ScreenStyleProviderFactory.getStyleProvider();
		createComponents(parentWindow, parameter);
	}

	private void createComponents(final Window parentWindow, final ScanParameter parameter) {
		Metric buttonMetric = metricFactory.createButtonMetric();
		button = createBackgroundButton(parentWindow, buttonMetric);

		if (parameter.isRequired()) {
			final Metric asteriskMetric = metricFactory.createAsteriskMetric();
			createAsteriskMark(parentWindow, asteriskMetric);
		}

		final Metric nameLabelMetric = metricFactory.createNameMetric(parameter);
		createNameLabel(parentWindow, parameter, nameLabelMetric);

		// The value field is narrowed for the icon before the icon is placed, and
		// createImageMetric positions the icon from that field's metric, so the field must be
		// built first.
		boolean hasIcon = parameter.hasSelectItemValues();
		final Metric inputFieldMetric = metricFactory.createInputFieldMetric(hasIcon);
		label = createInputField(parentWindow, parameter, inputFieldMetric);

		if (hasIcon) {
			final Metric imageMetric = metricFactory.createImageMetric(inputFieldMetric);
			createImageIcon(parentWindow, parameter, imageMetric);
		}
	}

	public void addActionListener(ActionListener actionListener) {
		// A null listener is ignored rather than passed to the button.
		if (actionListener != null) {
			button.addActionListener(actionListener);
		}
	}

	private SafeqDefaultButton createBackgroundButton(Window parentWindow, Metric buttonMetric) {
		SafeqDefaultButton button = new SafeqDefaultButton(parentWindow);
		button.setMetric(buttonMetric);
		// The button has no drawn shape and covers only the value side, so it acts as the click
		// area for the value.
		button.setShape(Button.Shape.NONE);
		super.add(button);
		return button;
	}

	private void createNameLabel(final Window parentWindow, final ScanParameter parameter, final Metric metric) {
		final SafeqLabel nameLabel = new SafeqLabel(parentWindow, metric);
		nameLabel.setMetric(metric);
		styleProvider.applyScanParameterLabelStyle(nameLabel);
		nameLabel.updateText(parameter.getLabel(), false);
		super.add(nameLabel);
	}

	private void createAsteriskMark(final Window parentWindow, final Metric metric) {
		SafeqLabel asterisk = new SafeqLabel(parentWindow, "*", metric);
		styleProvider.applyAsteriskMarkLabelStyle(asterisk);
		super.add(asterisk);
	}

	/**
	 * The field is two labels: an empty one at the full metric acting as the border and the value
	 * label inset one pixel on each side; both are styled together, and only the inner label is
	 * returned and kept in label.
	 */
	private SafeqLabel createInputField(final Window parentWindow, final ScanParameter scanParameter, final Metric metric) {
		SafeqLabel border = new SafeqLabel(parentWindow, "", metric);
		final Metric inputMetric = metricFactory.createInputFieldInputMetric(metric);
		final SafeqLabel input = createInputFieldInput(parentWindow, scanParameter, border, inputMetric);
		super.add(border);
		super.add(input);
		return input;
	}

	private SafeqLabel createInputFieldInput(final Window parentWindow, final ScanParameter scanParameter,
			final SafeqLabel border, final Metric inputFieldMetric) {
		final SafeqLabel label = new SafeqLabel(parentWindow, inputFieldMetric);
		styleProvider.applyScanParameterInputFieldStyle(border, label);
		// Folder parameters show the raw value with TrimPosition.BEGIN passed; every other type
		// shows the value item's display label.
		if (scanParameter.isFolderBrowser()) {
			label.updateText(scanParameter.getValueItem().getValue(), false, TrimPosition.BEGIN);
		} else {
			label.updateText(scanParameter.getValueItem().getLabel(), false);
		}
		return label;
	}

	private void createImageIcon(final Window parentWindow, final ScanParameter parameter, final Metric metric) {
		ImageIcon icon = null;
		// Only SELECT and FOLDER types get an icon; for any other type nothing is added, though
		// the value field was already narrowed because hasSelectItemValues was true.
		if (ScanWorkflowParameterTypeEnum.SELECT.equals(parameter.getType())) {
			icon = IconFactory.getSharedIcon("selectList.bmp");
		} else if (ScanWorkflowParameterTypeEnum.FOLDER.equals(parameter.getType())) {
			icon = IconFactory.getSharedIcon("browseFolder.bmp");
		}

		if (icon != null) {
			SafeqImageIcon imageIcon = new SafeqImageIcon(parentWindow, icon, metric);
			super.add(imageIcon);
		}
	}

	private class MetricFactory {
		private static final int INDENT = 3;
		private static final int ASTERISK_WIDTH = 8;
		private static final int IMAGE_WIDTH = 68;
		private static final int IMAGE_HEIGHT = 44;
		private final ElementDimensionProvider dimensionProvider = ElementDimensionProviderFactory
				.getElementDimensionProvider();
		private final int dividingCoordinate = dimensionProvider.getScanParameterDividingCoordinate();
		private final int imageIndent = dimensionProvider.getScanParameterImageItemIndent();

		public MetricFactory() {
		}
		public Metric createButtonMetric() {
			// Spans from the dividing coordinate to the right edge at full height; a row 600 wide
			// with the coordinate at 200 gives x 200, width 400.
			return new Metric(dividingCoordinate, 0, metric.getWidth() - dividingCoordinate, metric.getHeight());
		}
		public Metric createAsteriskMetric() {
			// Sits at the left indent and is 10 pixels shorter than the row.
			return new Metric(INDENT, 0, ASTERISK_WIDTH, metric.getHeight() - 10);
		}
		public Metric createNameMetric(final ScanParameter parameter) {
			// Required parameters move the name past the asterisk: 3 + 8 + 1 = 12, otherwise 3 + 0
			// + 1 = 4; the width then ends at the dividing coordinate, e.g. 200 − 12 = 188.
			int nameLabelPosX = INDENT + (parameter.isRequired() ? ASTERISK_WIDTH : 0) + 1;
			return new Metric(nameLabelPosX, 0, dividingCoordinate - nameLabelPosX, metric.getHeight());
		}
		public Metric createInputFieldMetric(final boolean hasIcon) {
			// Starts one pixel right of the dividing coordinate; with an icon it also gives up
			// IMAGE_WIDTH + imageIndent − 1. Width 600, coordinate 200 and indent 5 give 600 − 200
			// − 1 − 72 = 327, starting at x 201.
			return new Metric(dividingCoordinate +1, 0,
					metric.getWidth() - dividingCoordinate - 1 - (hasIcon ? IMAGE_WIDTH + imageIndent - 1 : 0),
					metric.getHeight());
		}
		public Metric createInputFieldInputMetric(final Metric inputFieldMetric) {
			// Inset by one pixel on every side, so a 327×60 field at (201,0) yields 325×58 at
			// (202,1).
			return new Metric(inputFieldMetric.getPosX() + 1, inputFieldMetric.getPosY() + 1, inputFieldMetric.getWidth() - 2,
					inputFieldMetric.getHeight() - 2);
		}
		private Metric createImageMetric(final Metric valueMetric) {
			// Placed imageIndent − 1 past the field's right edge: 201 + 327 + 4 = 532, and 532 +
			// 68 = 600, so the icon's x works out to row width − 68 and it ends at the row's right
			// edge, at a fixed 44-pixel height.
			return new Metric(valueMetric.getPosX() + valueMetric.getWidth() + imageIndent - 1, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
		}
	}
}
