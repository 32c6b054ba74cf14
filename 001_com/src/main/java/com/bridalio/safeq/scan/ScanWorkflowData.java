/*
 * Turns one server workflow detail response into scanner settings and parameter lists. The
 * constructor creates a ScanData and a FileData, maps the workflow's color, file type, sides,
 * resolution and description tags onto them, then sorts the workflow parameters into user and
 * admin lists. getParametersMap later merges both lists into a name-to-value map for a scan
 * session. All population happens once, in the constructor; the getters hand out those same
 * objects.
 */
package com.bridalio.safeq.scan;

import com.bridalio.safeq.scan.consts.ScanColor;
import com.bridalio.safeq.scan.consts.ScanFileType;
import com.bridalio.safeq.scan.consts.ScanResolution;
import com.bridalio.safeq.scan.consts.ScanSides;
import com.bridalio.safeq.scan.framework.FileData;
import com.bridalio.safeq.scan.framework.ScanData;
import com.bridalio.terminal.scan.ScanWorkflowDetailResponse;
import com.bridalio.terminal.scan.ScanWorkflowParameter;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The purpose of this class is to hold user data and convert them to Scanning format.
 * Scanning format is used in Scanning API SDK.
 *
 * The {@link ScanWorkflowData#getScanData()} provides all information required
 * by the UI to show the right user interface.
 */
public class ScanWorkflowData {

	private final Log log = LoggerFactory.getLogger(this);

	/**
	 * Searched for in the workflow description; its presence turns mixed originals off.
	 */
	private static final String MIXED_ORIGINALS_DISABLED_TAG = "[S]";
	/**
	 * Its presence anywhere in the description turns the ADF override flag on.
	 */
	private static final String FORCED_SADF_TAG = "[SADF]";

	private final ScanWorkflowDetailResponse selectedWorkflowDetail;
	private final ScanData sData;
	private final FileData fData;

	/**
	 * getUserParameters returns this same list, and getParametersMap reads the current values of
	 * its ScanParameter objects at call time.
	 */
	private final List userParameters = new ArrayList();
	private final List adminParameters = new ArrayList();

	/**
	 * The fields must be assigned before the two initialize calls, because those calls write into
	 * sData, fData and the parameter lists.
	 */
	public ScanWorkflowData(ScanWorkflowDetailResponse selectedWorkflowDetail, boolean smallMfp){
		this.selectedWorkflowDetail = selectedWorkflowDetail;
		this.fData = new FileData();
		this.sData = new ScanData(smallMfp);

		initializeScanData(selectedWorkflowDetail);
		initializeScanParameters(selectedWorkflowDetail);
	}

	public List getUserParameters() {
		return userParameters;
	}

	/**
	 * Rebuilt on every call from current values, user parameters first, then admin; since both go
	 * into one HashMap keyed by name, an admin parameter with the same name as a user parameter
	 * replaces its value.
	 */
	public Map getParametersMap(){
		List allParameters = getAllParameters();
		return createParameterMap(allParameters);
	}

	/**
	 * True only when color, file type, resolution and sides are all locked; a single unlocked
	 * setting makes it false.
	 */
	public boolean scanSettingsLocked(){
		return selectedWorkflowDetail.isColorLocked() &&
			selectedWorkflowDetail.isFileTypeLocked() &&
			selectedWorkflowDetail.isResolutionLocked() &&
			selectedWorkflowDetail.isSidesLocked();
	}

	/** Return information about client scanning preference,
	 * i.e. color, resolution, single or multi-sided,
	 * from perspective of the client.
	 */
	public ScanData getScanData(){
		return sData;
	}

	public FileData getFileData(){
		return fData;
	}

	public ScanWorkflowDetailResponse getScanWorkflow(){
		return selectedWorkflowDetail;
	}

	private Map createParameterMap(List parameters) {
		Map result = new HashMap();
		for (Iterator iterator = parameters.iterator(); iterator.hasNext();) {
			ScanParameter param = (ScanParameter) iterator.next();
			result.put(param.getName(), param.getValueItem().getValue());
		}
		return result;
	}

	private List getAllParameters() {
		List merged = new ArrayList(userParameters);
		merged.addAll(adminParameters);
		return merged;
	}

	private void initializeScanData(ScanWorkflowDetailResponse selectedWorkflowDetail) {

		log.debug("Initializing scanData for workflow: " + selectedWorkflowDetail.getName() + "| desc: " + selectedWorkflowDetail.getDescription());

		// indexOf gives -1 when the tag is absent, so mixedOriginals is true unless "[S]" appears;
		// "Invoices [S]" gives tagIndex 9 and false, while a description holding only "[SADF]"
		// does not match because "A" follows "[S".
		boolean mixedOriginals = selectedWorkflowDetail.getDescription().indexOf(MIXED_ORIGINALS_DISABLED_TAG) == -1;
		log.info("mixedOriginals="+mixedOriginals+"&tagIndex="+selectedWorkflowDetail.getDescription().indexOf(MIXED_ORIGINALS_DISABLED_TAG));
		boolean overrideAdf = selectedWorkflowDetail.getDescription().indexOf(FORCED_SADF_TAG) >= 0;
		log.info("overrideAdf="+overrideAdf+"&tagIndex="+selectedWorkflowDetail.getDescription().indexOf(FORCED_SADF_TAG));

		ScanColor scanColor = ScanColor.valueOf(selectedWorkflowDetail.getColor());
		ScanFileType fileType = ScanFileType.valueOf(selectedWorkflowDetail.getFileType());
		ScanSides sides = ScanSides.valueOf(selectedWorkflowDetail.getSide());
		ScanResolution resolution = ScanResolution.valueOf(selectedWorkflowDetail.getResolution());

		initializeScanData(scanColor, fileType, sides, resolution, mixedOriginals, overrideAdf);
	}

	private void initializeScanData(ScanColor scanColor, ScanFileType fileType, ScanSides sides, ScanResolution resolution, boolean mixedOriginals, boolean overrideAdf) {

		// Picks the original type and ADS setting from the color; AUTO matches none of these
		// branches and is settled after the file type below.
		if (scanColor.equals(ScanColor.FULLCOLOR)) {
			sData.setScanOrgType("FULL_COLOR_MIXED_TYPE");
			sData.setScanImageAds("ADS_RESET");
		}
		else if (scanColor.equals(ScanColor.BW)) {
			sData.setScanOrgType("MIXED_TYPE");
			sData.setScanImageAds("ADS_SET");
		}
		else if (scanColor.equals(ScanColor.BICOLOR)) {
			sData.setScanOrgType("OCR_TYPE");
			sData.setScanImageAds("ADS_SET");
		}
		else if (scanColor.equals(ScanColor.GRAYSCALE)) {
			sData.setScanOrgType("GRAYSCALE_TYPE");
			sData.setScanImageAds("ADS_RESET");
		}
		else if (scanColor.equals(ScanColor.MONOCOLOR)) {
			sData.setScanOrgType("TEXT_TYPE");
			sData.setScanImageAds("ADS_SET");
		}

		// JPEG and TIFF leave the doc flavor unset. For MULTIPAGE_TIFF, grayscale or full color is
		// written as MULTI_PDF with PDF flavor; any other color keeps MULTI_TIFF with TIFF flavor.
		if (fileType.equals(ScanFileType.JPEG) || fileType.equals(ScanFileType.TIFF)) {
			fData.setFileType("SINGLE_TIFF_JPEG");
		}
		else if (fileType.equals(ScanFileType.MULTIPAGE_PDF)) {
			fData.setFileType("MULTI_PDF");
			sData.setScanDocFlavor(scanColor.equals(ScanColor.FULLCOLOR) ? "PDF" : "TIFF");
		}
		else if (fileType.equals(ScanFileType.MULTIPAGE_TIFF)) {
			fData.setFileType(
					scanColor.equals(ScanColor.GRAYSCALE) || scanColor.equals(ScanColor.FULLCOLOR) ? "MULTI_PDF" : "MULTI_TIFF");
			sData.setScanDocFlavor(
					scanColor.equals(ScanColor.GRAYSCALE) || scanColor.equals(ScanColor.FULLCOLOR) ? "PDF" : "TIFF");
		}

		// AUTO takes its original type from the file type: JPEG or multipage PDF gets the
		// full-color values, TIFF or multipage TIFF the same values as the BW branch.
		if (scanColor.equals(ScanColor.AUTO)) {
			if (fileType.equals(ScanFileType.JPEG) || fileType.equals(ScanFileType.MULTIPAGE_PDF)) {
				sData.setScanOrgType("FULL_COLOR_MIXED_TYPE");
				sData.setScanImageAds("ADS_RESET");
			}
			else if (fileType.equals(ScanFileType.TIFF) || fileType.equals(ScanFileType.MULTIPAGE_TIFF)) {
				sData.setScanOrgType("MIXED_TYPE");
				sData.setScanImageAds("ADS_SET");
			}
		}

		// Any value other than SIMPLEX counts as duplex.
		sData.setDuplex(!sides.equals(ScanSides.SIMPLEX));

		// Each level passes the same number twice, e.g. FINE gives "300" and "300"; a level
		// matching no branch leaves whatever resolution ScanData already holds.
		if (resolution.equals(ScanResolution.LOW)) {
			sData.setScanResolutionName("100", "100");
		}
		else if (resolution.equals(ScanResolution.NORMAL)) {
			sData.setScanResolutionName("200", "200");
		}
		else if (resolution.equals(ScanResolution.FINE)) {
			sData.setScanResolutionName("300", "300");
		}
		else if (resolution.equals(ScanResolution.HIGH)) {
			sData.setScanResolutionName("400", "400");
		}
		else if (resolution.equals(ScanResolution.SUPER)) {
			sData.setScanResolutionName("600", "600");
		}

		sData.setIsMixedOriginals(mixedOriginals);
		sData.setIsAdfOverridden(overrideAdf);
	}

	private void initializeScanParameters(ScanWorkflowDetailResponse selectedWorkflowDetail) {
		ScanWorkflowParameter[] parameters = selectedWorkflowDetail.getParameters();
		for (int i = 0; i < parameters.length; i++) {
			addScanParameter(parameters[i]);
		}
	}

	private void addScanParameter(ScanWorkflowParameter scanWorkflowParameter) {
		ScanParameter param = new ScanParameter(scanWorkflowParameter);
		// Each server parameter lands in exactly one list, chosen by its user flag, keeping the
		// order of the server array.
		if (scanWorkflowParameter.getIsUser()) {
			userParameters.add(param);
		}
		else {
			adminParameters.add(param);
		}
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ScanWorkflowData {");
		sb.append("workflowId="+selectedWorkflowDetail.getId());
		sb.append(", workflowName="+selectedWorkflowDetail.getName());
		sb.append(", userParameters="+userParameters);
		sb.append(", adminParameters="+adminParameters);
		sb.append("}");
		return sb.toString();
	}

}
