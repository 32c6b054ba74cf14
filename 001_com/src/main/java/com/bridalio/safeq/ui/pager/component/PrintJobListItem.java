/*
 * Builds one selectable entry of the print job list. Its left part is a vertical stack of the job
 * name and a one-line detail summary, and an optional price label sits at the right edge. The job
 * name is a rendered image when multi-language support is on and the provider returns one, and a
 * truncated text label otherwise. On addToParent the job's compatibility decides the item's state:
 * jobs made incompatible by finishing options get a gray background but stay selectable through a
 * separate selection path, and other incompatible jobs are disabled. Each selection toggle tells
 * observers the job id and its new state.
 */
package com.bridalio.safeq.ui.pager.component;

import com.bridalio.safeq.jobs.entity.JobStatus;
import com.bridalio.safeq.jobs.entity.SafeQPrintJob;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.icon.SafeqImageIcon;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.element.enums.ListItemType;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.layout.VerticalRelativeLayout;
import com.bridalio.safeq.ui.pager.SelectItemEvent;
import com.bridalio.safeq.ui.screen.settings.PrintJobScreenSettings;
import com.bridalio.safeq.ui.style.ScreenStyleProviderFactory;

import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Font;
import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.Window;

/**
 * List item in the Print Jobs screen list
 */
public class PrintJobListItem extends AbstractObservableListItem {

    private static final int JOB_INFO_LEFT_MARGIN = 6;

    /**
     * Space kept free on the right of the name, detail and info layout. The 35-wide price label
     * plus its 1-pixel gap fits inside it.
     */
    private static final int JOB_INFO_RIGHT_MARGIN = 55;

    private static final int JOB_NAME_LABEL_HEIGHT = 20;

    private static final int JOB_DETAIL_LABEL_HEIGHT = 15;

    private static final int JOB_PRICE_LABEL_WIDTH = 35;

    private final SafeQPrintJob safeQPrintJob;

    private final PrintJobScreenSettings settings;

    /**
     * Typed as a component because it may be an image icon. Label-only calls check its type first.
     */
    private SafeqComponent jobName;

    private SafeqLabel detail;

    /**
     * Stays null unless prices are shown and the job has a non-empty price.
     */
    private SafeqLabel price;

    /**
     * @param safeQPrintJob stores information about the PJ
     */
    public PrintJobListItem(Window parentWindow, SafeQPrintJob safeQPrintJob, Metric metric, PrintJobScreenSettings settings) {
        super(parentWindow, metric);
        this.safeQPrintJob = safeQPrintJob;
        this.settings = settings;
        createJobListItemComponents(parentWindow, metric);
    }

    @Override
    public void addToParent() {
        resolveCompatibility();
        super.addToParent();
    }

    @Override
    protected void setLabelAttributeType(AttributeType type) {
        // A rendered image name has no attribute type, so only a label name is updated. The detail
        // label always exists after construction.
        if (jobName instanceof SafeqLabel) {
            ((SafeqLabel) jobName).setAttributeType(type);
        }
        if (price != null) {
            price.setAttributeType(type);
        }
        detail.setAttributeType(type);
    }

    @Override
    protected void repaintLabels() {
        if (jobName instanceof SafeqLabel) {
            ((SafeqLabel) jobName).repaint();
        }
        if (price != null) {
            price.repaint();
        }
        detail.repaint();
    }

    /** Methods implementation of the AbstractObservableListItem **/

    /**
     * Toggles the selection of the item and notifies observers.
     * Jobs that are incompatible because of their finishing options are toggled
     * through the incompatible-job selection, all other jobs through the normal one.
     */
    @Override
    protected void onItemSelected() {
        // Same condition as the gray-background branch in resolveCompatibility, so exactly those
        // jobs use the incompatible-job selection.
        if (safeQPrintJob.isIncompatible() && safeQPrintJob.getFinishingOptions().isIncompatibilityCausedByFinishingOptions()) {
            setSelectedIncompatibleJob(!isSelected(), true);
        } else {
            setSelected(!isSelected(), true);
        }
        this.setChanged();
        // The event carries the selection state read after toggling, e.g. an unselected item
        // reports true.
        this.notifyObservers(new SelectItemEvent(safeQPrintJob.getJobId(), isSelected()));
    }

    private void resolveCompatibility() {
        // Compatible jobs are left untouched. The state is applied inside addToParent, before the
        // item is attached.
        if (safeQPrintJob.isIncompatible()) {
            if (safeQPrintJob.getFinishingOptions().isIncompatibilityCausedByFinishingOptions()) {
                super.setGrayBackground();
            } else {
                super.disable();
            }
        }
    }

    /** Initialization of the Print Job List Item **/

    private void createJobListItemComponents(Window parentWindow, Metric metric) {
        jobName = createJobName(parentWindow, metric);
        detail = createJobDetail(parentWindow, metric);
        // Both null and empty prices skip the label, so price remains null.
        if (settings.displayPrices() && safeQPrintJob.getPrice() != null && !"".equals(safeQPrintJob.getPrice())) {
            price = createJobPrice(parentWindow, metric);
        }
        AbstractRelativeLayout informationLayout = createPrintJobLayout(metric);
        // The price is included as-is, so when no price is shown this element is null.
        addComponent(new SafeqComponent[]{informationLayout, price});
    }

    private SafeqComponent createJobName(Window parentWindow, Metric metric) {
        // Example: a 400-wide item gives a name area of 345x20 at 0,0.
        Metric nameMetric = new Metric(0, 0, metric.getWidth() - JOB_INFO_RIGHT_MARGIN, JOB_NAME_LABEL_HEIGHT);

        SafeqComponent result = null;

        if (settings.isMultiLanguageSupported()) {
            result = createJobNameImage(parentWindow, nameMetric);
        }

        // Also covers the case where support is on but the provider returned no image, so the name
        // is never missing.
        if (result == null) {
            result = createJobNameLabel(parentWindow, nameMetric);
        }

        return result;
    }

    private SafeqLabel createJobNameLabel(Window parentWindow, Metric metric) {
        // Text labels use the JOB_LIST character limit, while rendered images use
        // JOB_LIST_RENDERED.
        int maxTitleLength = ElementDimensionProviderFactory.getElementDimensionProvider().getCharactersLimit(ListItemType.JOB_LIST);

        SafeqLabel jobNameLabel = new SafeqLabel(parentWindow, safeQPrintJob.getNameFormatted(maxTitleLength));
        applyLabelStyle(jobNameLabel, metric, Font.F16);
        return jobNameLabel;
    }

    private SafeqComponent createJobNameImage(Window parentWindow, Metric metric) {
        SafeqImageIcon result = null;
        int maxTitleLength = ElementDimensionProviderFactory.getElementDimensionProvider().getCharactersLimit(ListItemType.JOB_LIST_RENDERED);

        ImageIcon renderedJobName = settings.getJobListProvider().getRenderedJobName(safeQPrintJob, maxTitleLength);

        if (renderedJobName != null) {
            result = new SafeqImageIcon(parentWindow, renderedJobName, metric);
        }
        return result;
    }

    private SafeqLabel createJobDetail(Window parentWindow, Metric metric) {
        String description = createJobDetailText();

        Metric labelMetric = new Metric(0, 0, metric.getWidth() - JOB_INFO_RIGHT_MARGIN, JOB_DETAIL_LABEL_HEIGHT);

        SafeqLabel jobDescriptionLabel = new SafeqLabel(parentWindow, description);
        applyLabelStyle(jobDescriptionLabel, labelMetric, Font.F12);
        return jobDescriptionLabel;
    }

    private AbstractRelativeLayout createPrintJobLayout(Metric metric) {
        // The layout starts 6 pixels in and is as wide as its children, 345 for a 400-wide item,
        // ending at 351.
        Metric layoutMetric = new Metric(JOB_INFO_LEFT_MARGIN, 0, metric.getWidth() - JOB_INFO_RIGHT_MARGIN, metric.getHeight());
        AbstractRelativeLayout jobLayout = new VerticalRelativeLayout(layoutMetric, 1, 0, 1);
        jobLayout.add(new SafeqComponent[]{jobName, detail});
        return jobLayout;
    }

    private SafeqLabel createJobPrice(Window parentWindow, Metric metric) {
        // Right-aligned with a 1-pixel inset on three sides: for a 400x50 item the label is at
        // 364,1 and measures 35x48.
        Metric labelMetric = new Metric(metric.getWidth() - JOB_PRICE_LABEL_WIDTH - 1,
                1, JOB_PRICE_LABEL_WIDTH,
                metric.getHeight() - 2);
        SafeqLabel jobPriceLabel = new SafeqLabel(parentWindow, safeQPrintJob.getPrice());
        applyLabelStyle(jobPriceLabel, labelMetric, Font.F16);
        return jobPriceLabel;
    }

    /**
     * Example: owner, a non-empty queue, the date, ACCEPTED status and favorite give "owner |
     * queue | date [W] [F]". An empty or null queue omits its segment, but the date is always
     * appended.
     */
    private String createJobDetailText() {
        String result = safeQPrintJob.getOwner();
        if (safeQPrintJob.getQueue() != null && !"".equals(safeQPrintJob.getQueue())) {
            result = result + " | " + safeQPrintJob.getQueue();
        }
        result = result + " | " + safeQPrintJob.getDate();

        // Only ACCEPTED and PRINTED add a status marker. Other statuses add nothing.
        if (JobStatus.ACCEPTED.equals(safeQPrintJob.getStatus())) {
            result = result + " [W]";
        } else if (JobStatus.PRINTED.equals(safeQPrintJob.getStatus())) {
            result = result + " [P]";
        }

        if (safeQPrintJob.isFavorite()) {
            result = result + " [F]";
        }

        if (safeQPrintJob.isIncompatible()) {
            result = result + " [I]";
        }

        return result;
    }

    /**
     * Shared by the name, detail and price labels. Metric and font are set first, then the
     * list-item style.
     */
    private void applyLabelStyle(SafeqLabel label, Metric metric, Font font) {
        label.setMetric(metric);
        label.setFont(font);
        ScreenStyleProviderFactory.getStyleProvider().applyItemListLabelStyle(label);
    }

}
