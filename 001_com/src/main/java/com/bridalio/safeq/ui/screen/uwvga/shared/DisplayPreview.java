package com.bridalio.safeq.ui.screen.uwvga.shared;

import com.bridalio.safeq.jobs.JobListProvider;
import com.bridalio.safeq.jobs.image.storage.CombinedImageStorage;
import com.bridalio.safeq.ui.component.icon.SafeqImageIcon;
import com.bridalio.safeq.ui.component.label.SafeqLabelArea;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.framework.TerminalColors;
import com.bridalio.safeq.ui.style.ScreenStyleProviderFactory;
import com.bridalio.safeq.ui.style.providers.ScreenStyleProvider;

import eu.bridalio.logger.Logger;

import jp.co.ricoh.dsdk.panel.AttributeColor;
import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.HorizontalAlignment;
import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

/**
 * Loads and displays a job preview; meant to be run in its own thread.
 */
public class DisplayPreview implements Runnable {

    private static final String SUBSYSTEM_ID = "DisplayPreview";

    protected final long jobId;
    protected final Metric picturePosition;
    protected final Window parentWindow;
    final JobListProvider jobListProvider;

    CombinedImageStorage previewStorage;
    /**
     * The label currently shown in place of the image. Every setPreviewProxy call replaces it with
     * a new instance.
     */
    SafeqLabelArea previewLabelArea;

    /**
     * Creates new DisplayPreview class and sets temporary proxy to the label area.
     * Provider is used for downloading the preview.
     *
     * @param jobId           id of the print job
     * @param placeForPicture desired position and dimension of preview images on the terminal's screen.
     * @param jobListProvider implementation of job list provider
     */
    public DisplayPreview(long jobId, Metric placeForPicture, JobListProvider jobListProvider, Window parentWindow) {
        this.jobId = jobId;
        this.picturePosition = placeForPicture;
        this.parentWindow = parentWindow;

        this.jobListProvider = jobListProvider;
        // The loading label is shown right away, before run() starts, so the area is not empty
        // while the preview loads. It needs parentWindow and picturePosition, so it must stay
        // after the assignments above.
        this.setPreviewProxy(new Text("lblPrintJobPreviewLoading"));
    }

    @Override
    public void run() {

        Logger.writeMessage("Start loading picture preview for jobId [" +
                this.jobId + "].", SUBSYSTEM_ID, Logger.DEBUG);

        // Without a position no image size can be requested, so the unavailable label replaces the
        // loading one.
        if (picturePosition == null) {
            Logger.writeMessage("Unable to show job preview. Input metric is null.", SUBSYSTEM_ID, Logger.ERROR);
            setPreviewProxyImageNotAvail();
            return;
        }

        // The preview is requested at the target area's dimension. Null means it was neither in
        // storage nor downloaded.
        ImageIcon previewImage = jobListProvider.getJobPreview(jobId, picturePosition.getDimension());

        if (previewImage == null) {
            setPreviewProxyImageNotAvail();
            Logger.writeMessage("Image neither available on storage nor downloaded.", SUBSYSTEM_ID, Logger.ERROR);
        } else {
            // The loading label is removed before the image is painted, so the two never overlap.
            // If painting fails, the unavailable label is created again.
            disablePreviewProxy();
            if (displayIcon(previewImage, picturePosition)) {
                Logger.writeMessage("Picture preview for jobId [" + jobId + "] displayed.", SUBSYSTEM_ID, Logger.DEBUG);
            } else {
                setPreviewProxyImageNotAvail();
                Logger.writeMessage("Unable to show job preview. Failed to display it.", SUBSYSTEM_ID, Logger.ERROR);
            }
        }
    }

    /**
     * Displays the given icon at the given position of the parent window.
     *
     * @return true if the icon was displayed, false otherwise.
     */
    protected boolean displayIcon(ImageIcon icon, Metric picturePosition) {

        if (parentWindow == null) {
            Logger.writeMessage("Parent window is null.", SUBSYSTEM_ID, Logger.ERROR);
            return false;
        }

        // create and display icon
        try {
            // Only the position comes from the target area; width and height come from the icon.
            // For example, a 200x150 icon at (10,20) gets the metric (10,20,200,150).
            Metric pictureMetric = new Metric(
                    picturePosition.getPosX(),
                    picturePosition.getPosY(),
                    icon.getWidth(),
                    icon.getHeight());
            SafeqImageIcon safeqImageIcon = new SafeqImageIcon(parentWindow, icon, pictureMetric);
            safeqImageIcon.addToParent();
            safeqImageIcon.paintComponent();
        } catch (IllegalArgumentException e) {
            Logger.writeMessage("Illegal argument used for displaying preview image", SUBSYSTEM_ID, Logger.ERROR, e);
            return false;
        }
        return true;
    }

    /**
     * Restores deleted original label proxy and sets label "Image preview not available due to size restrictions".
     * After this function call, the label will be set on the screen.
     */
    public void setPreviewProxyImageNotAvail() {
        // The previous label is removed first; otherwise the old and new labels would both stay
        // attached to the parent.
        if (previewLabelArea != null) {
            previewLabelArea.removeFromParent();
        }
        setPreviewProxy(new Text("lblPrintJobPreviewUnavailable"));
    }

    /**
     * Removes label which is set to image area. This label is proxy while the original is not set to graphical area.
     */
    public void disablePreviewProxy() {
        // Assumes previewLabelArea is non-null, which holds because the constructor always calls
        // setPreviewProxy.
        previewLabelArea.setVisible(false, true);
        previewLabelArea.removeFromParent();
    }

    /**
     * Sets the area's position and style.
     *
     * @param text Text to be set to the label.
     */
    public void setPreviewProxy(Text text) {
        // Every call creates a new area. Callers that replace a label remove the old one first.
        previewLabelArea = new SafeqLabelArea(parentWindow, text);

        // set picture position to the area metric
        previewLabelArea.setMetric(this.picturePosition);

        // set area styles
        ScreenStyleProvider styleProvider = ScreenStyleProviderFactory.getStyleProvider();
        styleProvider.applyLabelAreaStyle(this.previewLabelArea);
        previewLabelArea.setHorizontalAlignment(HorizontalAlignment.CENTER);
        previewLabelArea.wrapText(false);
        AttributeColor color = new AttributeColor();
        color.setColor(AttributeType.NONE, AttributeColor.Attribute.FG, TerminalColors.BLACK);
        color.setColor(AttributeType.NONE, AttributeColor.Attribute.BG, TerminalColors.GRAY);
        previewLabelArea.setAttributeColor(color);

        // The area is added and painted only after its metric and style are set.
        previewLabelArea.addToParent();
        previewLabelArea.paintComponent();
    }
}
