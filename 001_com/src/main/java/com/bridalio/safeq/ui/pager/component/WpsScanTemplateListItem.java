/*
 * Builds one row of a scan-template list: a background button, a vertical description with the
 * workflow name and, for workflows that need no user input, a quick-scan icon and label, an
 * optional more button at the right and a one-pixel delimiter along the bottom. All parts sit in
 * one AbsoluteLayout, and the SafeqComponent methods delegate to it. Selection is kept in the
 * selected field and mirrored onto the button and the label attributes. The item listens to its
 * own background button to make a short blink on each press while unselected.
 */
package com.bridalio.safeq.ui.pager.component;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.button.SafeqColorfulButton;
import com.bridalio.safeq.ui.component.icon.QuickScanIcon;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.component.label.SafeqLabelArea;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.layout.AbsoluteLayout;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.layout.VerticalRelativeLayout;
import com.bridalio.safeq.ui.style.ScreenStyleProviderFactory;
import com.bridalio.safeq.ui.style.providers.ScreenStyleProvider;
import com.bridalio.terminal.scan.ScanWorkflow;

import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * Scan Template specific list component that provides label description, (multiline), quick scan notification and subscreen access.
 */
public class WpsScanTemplateListItem implements SafeqComponent, ActionListener {

	/**
	 * Assigned first in the constructor because every create method styles its component through
	 * it.
	 */
	private final ScreenStyleProvider styleProvider;

	private final AbsoluteLayout layout;
	private final SafeqColorfulButton backgroundButton;
	/**
	 * Both labels are set while the description is built; quickScanLabel stays null for workflows
	 * that require user input.
	 */
	private SafeqLabel descriptionLabel;
	private SafeqLabel quickScanLabel;

	/**
	 * Stays null unless displayMoreButton holds, so the background button then spans the full row.
	 */
	private SafeqColorfulButton moreButton;
	private boolean selected = false;

	public WpsScanTemplateListItem(final Window parentWindow, final ScanWorkflow scanWorkflow, final Metric itemMetric) {
		styleProvider = ScreenStyleProviderFactory.getStyleProvider();

		final Metric backgroundButtonMetric = MetricFactory.getBackgroundButtonMetric(scanWorkflow, itemMetric);
		backgroundButton = createBackgroundButton(parentWindow, backgroundButtonMetric);
		SafeqComponent description = createDescription(parentWindow, scanWorkflow, backgroundButtonMetric);
		if (displayMoreButton(scanWorkflow)) {
			moreButton = createMoreButton(parentWindow, backgroundButtonMetric);
		}
		SafeqLabel delimiter = createDelimiter(parentWindow, itemMetric);

		layout = new AbsoluteLayout(itemMetric);
		// The background button is computed first because the description and the more button are
		// sized from its metric rather than from the row's.
		layout.add(backgroundButton, delimiter, description, moreButton);
	}

	@Override
	public void actionPerformed(final ActionEvent actionEvent) {
		// Two immediate toggles 50 ms apart turn the item on and back off, so a press leaves it
		// unselected; the sleep blocks the calling thread.
		if (!isSelected()) {
			toggle(true);
			try {
				Thread.sleep(50); // NOSONAR due to visual just blink to show that button is pressed
				toggle(true);
			} catch (InterruptedException ignore) {
				// When interrupted, the second toggle is skipped and the item stays selected; the
				// interrupt flag is restored for the caller.
				Thread.currentThread().interrupt();
			}
		}
	}

	public void addActionListener(final ActionListener actionListener) {
		// External listeners are added after this item registered itself at creation.
		backgroundButton.addActionListener(actionListener);
	}

	public void addMoreButtonActionListener(final ActionListener actionListener) {
		// Without a more button the listener is dropped.
		if (moreButton != null) {
			moreButton.addActionListener(actionListener);
		}
	}

	/**
	 * Selected items get INVERSE labels and unselected ones NONE; the labels are then repainted so
	 * the change shows at once.
	 */
	public void setSelected(final boolean selected, final boolean immediate) {
		this.selected = selected;
		backgroundButton.setSelected(selected, immediate);
		if (selected) {
			setLabelAttributeType(AttributeType.INVERSE);
		} else {
			setLabelAttributeType(AttributeType.NONE);
		}
		repaintLabels();
	}

	public void toggle(final boolean immediate) {
		setSelected(!isSelected(), immediate);
	}

	public boolean isSelected() {
		return selected;
	}

	@Override
	public void enable() {
		// Only the background button is enabled or disabled; the more button is left as it is.
		backgroundButton.enable();
	}

	@Override
	public void disable() {
		backgroundButton.disable();
	}

	@Override
	public Metric getMetric() {
		return layout.getMetric();
	}

	@Override
	public void setMetric(final Metric metric) {
		layout.setMetric(metric);
	}

	@Override
	public void paintComponent() {
		layout.paintComponent();
	}

	@Override
	public void addToParent() {
		layout.addToParent();
	}

	@Override
	public void removeFromParent() {
		layout.removeFromParent();
	}

	@Override
	public void setVisible(final boolean visible, final boolean immediately) {
		layout.setVisible(visible, immediately);
	}

	@Override
	public void setPosition(final int posX, final int posY) {
		layout.setPosition(posX, posY);
	}

	private void setLabelAttributeType(final AttributeType type) {
		descriptionLabel.setAttributeType(type);
		if (quickScanLabel != null) {
			quickScanLabel.setAttributeType(type);
		}
	}

	private void repaintLabels() {
		descriptionLabel.repaint();
		if (quickScanLabel != null) {
			quickScanLabel.repaint();
		}
	}

	private SafeqColorfulButton createBackgroundButton(final Window parentWindow, final Metric buttonMetric) {
		final SafeqColorfulButton button = new SafeqColorfulButton(parentWindow);
		button.setMetric(buttonMetric);
		styleProvider.applyItemListColorfulButtonStyle(button);
		button.addActionListener(this);
		return button;
	}

	private VerticalRelativeLayout createDescription(final Window parentWindow, final ScanWorkflow scanWorkflow,
			final Metric metric) {
		// The description is laid out inside the background button's area; the quick-scan row is
		// added only for quick workflows.
		VerticalRelativeLayout description = new VerticalRelativeLayout(new Metric(metric), 1, 0, 1);

		descriptionLabel = createWorkflowNameLabel(parentWindow, scanWorkflow, metric);
		description.add(descriptionLabel);

		if (isQuickWorkflow(scanWorkflow)) {
			final QuickScanIcon icon = new QuickScanIcon(parentWindow);
			quickScanLabel = createQuickScanLabel(parentWindow, metric);

			SafeqComponent quickScan = createQuickScanNotification(metric, icon, quickScanLabel);
			description.add(quickScan);
		}
		return description;
	}

	private SafeqLabel createWorkflowNameLabel(final Window parentWindow, final ScanWorkflow scanWorkflow,
			final Metric backgroundButtonMetric) {
		final Metric descriptionLabelMetric = MetricFactory.getDescriptionLabelMetric(backgroundButtonMetric);
		final SafeqLabel descriptionLabel = new SafeqLabel(parentWindow, descriptionLabelMetric);
		styleProvider.applyScanParameterLabelStyle(descriptionLabel);
		descriptionLabel.updateText(scanWorkflow.getName(), false);
		return descriptionLabel;
	}

	private SafeqComponent createQuickScanNotification(final Metric backgroundButtonMetric, final QuickScanIcon icon,
			final SafeqLabel label) {
		HorizontalRelativeLayout bottom = new HorizontalRelativeLayout(
				MetricFactory.createQuickScanLayoutMetric(backgroundButtonMetric),
				MetricFactory.QUICK_SCAN_LAYOUT_ITEM_INDENT);
		bottom.add(icon, label);
		return bottom;
	}

	private SafeqLabel createQuickScanLabel(final Window parentWindow, final Metric backgroundButtonMetric) {
		final SafeqLabel label = new SafeqLabel(parentWindow, MetricFactory.getQuickScanLabelMetric(backgroundButtonMetric));
		styleProvider.applyQuickScanSubLabelStyle(label);
		label.updateText(new Text("txtQuickScan"), false);
		return label;
	}

	private SafeqColorfulButton createMoreButton(final Window parentWindow, final Metric backgroundButtonMetric) {
		final SafeqColorfulButton moreButton = new SafeqColorfulButton(parentWindow);
		moreButton.setMetric(MetricFactory.getMoreButtonMetric(backgroundButtonMetric));
		moreButton.setLabel(new SafeqLabelArea(parentWindow, new Text("..."), new Text("btnMore")));
		moreButton.setClickAble(true);
		styleProvider.applyScanTemplateMoreButtonStyle(moreButton);
		return moreButton;
	}

	private SafeqLabel createDelimiter(final Window parentWindow, final Metric itemMetric) {
		final SafeqLabel delimiter = new SafeqLabel(parentWindow);
		delimiter.setMetric(MetricFactory.getDelimiterMetric(itemMetric));
		styleProvider.applyDelimiterColor(delimiter);
		return delimiter;
	}

	private static boolean displayMoreButton(final ScanWorkflow scanWorkflow) {
		// The more button needs both a quick workflow and a "detail" entry in its links.
		return isQuickWorkflow(scanWorkflow) && scanWorkflow.getLinks().containsKey("detail");
	}

	private static boolean isQuickWorkflow(final ScanWorkflow scanWorkflow) {
		// Quick means the workflow requires no user input.
		return !scanWorkflow.isUserInputRequired();
	}

	/**
	 * Metrics factory.
	 */
	private static class MetricFactory {
		private static final int TEMPLATE_NAME_LABEL_HEIGHT = ElementDimensionProviderFactory.getElementDimensionProvider()
				.getWpsScanTemplateListItemLabelHeight();
		private static final int QUICK_SCAN_LABEL_HEIGHT = 16;
		private static final int MORE_BUTTON_WIDTH = 80;
		public static final int QUICK_SCAN_LAYOUT_ITEM_INDENT = 4;

		/**
		 * The background button gives up MORE_BUTTON_WIDTH at the right when the more button
		 * shows; a row 600×80 gives width 520, otherwise 600.
		 */
		public static Metric getBackgroundButtonMetric(final ScanWorkflow scanWorkflow, final Metric itemMetric) {
			final Metric buttonMetric;
			if (displayMoreButton(scanWorkflow)) {
				buttonMetric = new Metric(0, 0, itemMetric.getWidth() - MORE_BUTTON_WIDTH, itemMetric.getHeight());
			} else {
				buttonMetric = new Metric(0, 0, itemMetric.getWidth(), itemMetric.getHeight());
			}
			return buttonMetric;
		}
		public static Metric getDescriptionLabelMetric(final Metric backgroundMetric) {
			return new Metric(0, 0, backgroundMetric.getWidth(), TEMPLATE_NAME_LABEL_HEIGHT);
		}
		public static Metric getMoreButtonMetric(final Metric backgroundMetric) {
			// Starts where the background button ends, e.g. x 520, width 80, and is one pixel
			// shorter than the row, so the bottom row where the delimiter sits at y 79 is not
			// covered.
			return new Metric(backgroundMetric.getWidth(), 0, MORE_BUTTON_WIDTH, backgroundMetric.getHeight() - 1);
		}
		public static Metric getQuickScanLabelMetric(final Metric backgroundMetric) {
			// The label is 20 pixels narrower than the background button, e.g. 500 for 520,
			// leaving space beside it in the 16-pixel-high quick-scan row.
			return new Metric(0, 0, backgroundMetric.getWidth() - 20, QUICK_SCAN_LABEL_HEIGHT);
		}
		public static Metric createQuickScanLayoutMetric(final Metric backgroundMetric) {
			return new Metric(0, 0, backgroundMetric.getWidth(), QUICK_SCAN_LABEL_HEIGHT);
		}
		public static Metric getDelimiterMetric(final Metric itemMetric) {
			// One pixel high along the bottom row of the item: an item 80 high puts it at y 79
			// across the full width.
			return new Metric(0, itemMetric.getHeight() - 1, itemMetric.getWidth(), 1);
		}
	}
}
