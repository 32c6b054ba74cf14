/*
 * Decides whether the even pages of a duplex scan must be rotated, and answers true only for a
 * small MFD. shouldRotate rules out null inputs, devices that aren't small and simplex jobs, then
 * branches on the workflow's file type. PDF types go to a rule on scan mode and original colour
 * type, MULTI_TIFF goes to a rule on mode alone, and every other type gets no rotation.
 */
package com.bridalio.safeq.scan.framework;

import com.bridalio.safeq.scan.ScanJob;
import com.bridalio.safeq.scan.ScanWorkflowData;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

public class EvenPageRotationLogic implements PageRotationLogic {
	private final Log log = LoggerFactory.getLogger(this);

	/**
	 * Set once at construction. When false, shouldRotate returns false before it looks at the job.
	 */
	private final boolean isSmallMfd;

	public EvenPageRotationLogic(boolean isSmallMfd) {
		this.isSmallMfd = isSmallMfd;
	}

	@Override
	public boolean shouldRotate(ScanJob scanJob, ScanWorkflowData workflow) {
		if (scanJob == null || workflow == null) {
			this.log.error("Wrong class initialization. Cannot provide page rotation decision.");
			return false;
		}

		if (!this.isSmallMfd) {
			this.log.debug("No rotation required for non-small mfd");
			return false;
		}

		if (scanJob.isDuplex() == false) {
			this.log.debug("No rotation required for simplex scan job");
			return false;
		}

		String fileType = workflow.getFileData().getFileType();

		// SINGLE_PDF and MULTI_PDF share one rule. SINGLE_TIFF_JPEG, the extension types and any
		// other value fall through to false.
		if (fileType.equals("MULTI_PDF") || fileType.equals("SINGLE_PDF")) {
			return shouldRotateForSmallMfdMultiOrSinglePdf(workflow);
		} else if (fileType.equals("MULTI_TIFF")) {
			return shouldRotateForSmallMfdMultiTiff(workflow);
		}

		this.log.debug("No rotation required");
		return false;
	}

	private boolean shouldRotateForSmallMfdMultiOrSinglePdf(ScanWorkflowData workflow) {
		String scanOrigType = workflow.getScanData().getScanOrgTypeName();

		// The two modes give opposite answers. Manual mode rotates only for types other than
		// FULL_COLOR_MIXED_TYPE and GRAYSCALE_TYPE, while ADF mode rotates only for those two. For
		// example, manual plus GRAYSCALE_TYPE returns false, and ADF plus GRAYSCALE_TYPE returns
		// true.
		if (workflow.getScanData().isManualMode()) {
			if (scanOrigType.equals("FULL_COLOR_MIXED_TYPE")) {
				this.log.debug("No page rotation required for small mfd, pdf, manual mode, full color");
				return false;
			} else if (scanOrigType.equals("GRAYSCALE_TYPE")) {
				this.log.debug("No page rotation required for small mfd, pdf, manual mode, grayscale");
				return false;
			}

			this.log.debug("Rotation of even pages required for small mfd, pdf, manual mode, lower color mode");
			return true;
		}

		if (scanOrigType.equals("FULL_COLOR_MIXED_TYPE")) {
			this.log.debug("Rotation of even pages required for small mfd, pdf, ADF mode, full color");
			return true;
		} else if (scanOrigType.equals("GRAYSCALE_TYPE")) {
			this.log.debug("Rotation of even pages required for small mfd, pdf, ADF mode, grayscale");
			return true;
		}

		this.log.debug("No page rotation required for small mfd, pdf, ADF mode, lower color mode");
		return false;
	}

	private boolean shouldRotateForSmallMfdMultiTiff(ScanWorkflowData workflow) {
		// Colour type plays no part here: manual mode rotates and ADF mode does not.
		if (workflow.getScanData().isManualMode()) {
			this.log.debug("Rotation of even pages required for small mfd, multi tiff, manual mode");
			return true;
		}

		this.log.debug("No page rotation required for small mfd, multi tiff, ADF mode");
		return false;
	}
}
