/*
 * Print job information screen for WVGA panels that builds its layout through the parent class but
 * replaces init with a background job preview. The job id is read once in the constructor, and
 * init then hands it to a DisplayPreview running on its own thread.
 */
package com.bridalio.safeq.ui.screen.wvga.print;

import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.print.AbstractPrintJobInfoScreen;
import com.bridalio.safeq.ui.screen.settings.PrintJobInfoScreenSettings;
import com.bridalio.safeq.ui.screen.uwvga.shared.DisplayPreview;

import jp.co.ricoh.dsdk.panel.Window;

public class WVGAPrintJobInfoScreen extends AbstractPrintJobInfoScreen {
	
	/**
	 * Captured at construction so init can start the preview without going back to the settings.
	 */
	private final long jobId;
	
	public WVGAPrintJobInfoScreen(Window rootWindow, TerminalListenerFactory listeners, PrintJobInfoScreenSettings settings) {
		super(rootWindow, listeners, settings);
		// Requires settings.getPrintJob() to be non-null, otherwise construction fails here.
		jobId = settings.getPrintJob().getJobId();
	}
	
	@Override
	public void fillLayout() {
		super.fillLayout();
	}
	
	/**
	 * Does not call super.init; the preview is loaded on a new thread so the caller is not blocked
	 * while it runs.
	 */
	@Override
	public void init() {
		DisplayPreview previewRunnable = new DisplayPreview(jobId, getPicturePreviewPosition(), jobListProvider, this);
		new Thread(previewRunnable).start();
	}

	private Metric getPicturePreviewPosition() {
		return ElementDimensionProviderFactory.getElementDimensionProvider().getJobPreviewMetric();
	}
}
