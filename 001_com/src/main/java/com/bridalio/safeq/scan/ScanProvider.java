package com.bridalio.safeq.scan;

import com.bridalio.safeq.accounting.AccountingService;
import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.communication.CommunicatorFactory;
import com.bridalio.safeq.scan.framework.ApLogStream;
import com.bridalio.safeq.scan.framework.ScanData;
import com.bridalio.safeq.scan.framework.ScannerControl;
import com.bridalio.safeq.ui.event.ScanningProcessingEvent;
import com.bridalio.safeq.util.AutoTask;
import com.bridalio.terminal.billingcode.BillingCode;
import com.bridalio.terminal.jobs.UserMessage;
import com.bridalio.terminal.scan.ScanClient;
import com.bridalio.terminal.scan.ScanClientException;
import com.bridalio.terminal.scan.ScanListBrowserItem;
import com.bridalio.terminal.scan.ScanListBrowserResponse;
import com.bridalio.terminal.scan.ScanResponse;
import com.bridalio.terminal.scan.ScanSession;
import com.bridalio.terminal.scan.ScanSettings;
import com.bridalio.terminal.scan.ScanWorkflow;
import com.bridalio.terminal.scan.ScanWorkflowDetailResponse;

import eu.bridalio.ModuleEventDispatcher;
import eu.bridalio.config.ConfigFacade;
import eu.bridalio.intercom.ConfigData;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.ricoh.dsdk.panel.Text;

/**
 * The purpose of the Provider is to get scanning workflows and to
 * determine what kind of information must be asked from the user
 * to get all necessary parameter information.
 * The client has to determine with the {@link #getScanWorkflowData()}
 * what ui controls are required and present them to the user.
 * {@link #getScanWorkflowData()} provides all information required by the UI
 * to show the right user interface.
 * Moreover it provides parameters values for scanning.
 */
public class ScanProvider {

	/**
	 * 60 * 1000 = 60000, passed unchanged to every ScannerControl through setTimeout.
	 */
	private static final long SCAN_TIMEOUT = 60 * 1000;

	private final Log log = LoggerFactory.getLogger(this);

	private final String terminalId;

	private final ScanClient scanClient;
	private final UserInfo user;

	private final AutoTask autoLogout;
	private final ConfigData config;
	private final AccountingService accountingService;
	private final ModuleEventDispatcher dispatcher;
	private List scanWorkflows;
	private ScanWorkflow selectedWorkflow;

	private ScanWorkflowData scanWorkflowData;
	private ScannerControl controller;

	public ScanProvider(UserInfo user, AutoTask autoLogout, CommunicatorFactory communicatorFactory, ConfigFacade configAgent, AccountingService accountingService, ModuleEventDispatcher dispatcher){
		this.user = user;
		this.autoLogout = autoLogout;

		this.config = configAgent.getConfigData();
		this.dispatcher = dispatcher;
		this.accountingService = accountingService;

		terminalId = communicatorFactory.getTerminalId();
		scanClient = communicatorFactory.getScanClient();

		ApLogStream.setEnabledFlag(true);
		log.debug("Scanning provider initialized");
	}

	/** The method downloads all Scanning Workflows available */
	public List getWorkflows() throws ScanClientException {
		// The workflow list is fetched once and then kept for the life of this provider. A fetch
		// that throws leaves the field null, so the next call retries.
		if (scanWorkflows == null) {
			log.debug("Loading scanning workflows...");
			// The bounds 0 and Integer.MAX_VALUE ask for every workflow in one response.
			ScanResponse response = scanClient.scan(terminalId, 0, Integer.MAX_VALUE, null);
			if (response == null || response.getWorkflows() == null){
				log.error("Received scan workflows are null because of problem on the server. Restart all BridaLio SafeQ services and try again.");
				throw new ScanClientException("Workflows are null");
			}
			log.trace("Scanning workflows received: " + response);
			// Arrays.asList returns a fixed-size list over the response array, so callers cannot
			// add or remove entries.
			scanWorkflows = Arrays.asList(response.getWorkflows());
		}
		return scanWorkflows;
	}

	/** Method provides to the Scan Manager Scanning Workflow that was selected by the user */
	public void selectWorkflow(long workflowId){
		// getWorkflowById throws IllegalStateException unless getWorkflows has loaded the list
		// first.
		selectedWorkflow = getWorkflowById(workflowId);
		// Dropping the cached data makes getScanWorkflowData download the parameters of the newly
		// selected workflow instead of reusing the previous one.
		scanWorkflowData = null;
		if (selectedWorkflow!=null) {
			log.debug("Workflow ["+selectedWorkflow.getName()+"] was selected.");
		}
		else {
			log.error("Unable to select workflow with id ["+workflowId+"] because it does not exist.");
			throw new IllegalStateException("Workflow with id ["+workflowId+"] does not exist.");
		}
	}

	/** Method returns to the Scan Manager Scanning Workflow that was selected by the user */
	public ScanWorkflow getSelectedWorkflow(){
		return selectedWorkflow;
	}

	/**
	 * This method returns Scan Data for a selected Worlfow.
	 * For each <code>ScanParamater</code> define on the Terminal Server
	 * we hold convenient information about required GUI control.
	 * @return Data with information on Scanning Parameters.
	 * @throws com.bridalio.terminal.scan.ScanClientException when the scanning parameters could not be downloaded.
	 * @throws IllegalStateException when the workflow has not be previously selected.
	 */
	public ScanWorkflowData getScanWorkflowData() throws ScanClientException{
		if (selectedWorkflow == null){
			throw new IllegalStateException("The workflow is not selected");
		}
		// The detail is downloaded once per selection. Values the user enters are kept in this
		// object, so repeated calls return the same instance until selectWorkflow clears it.
		if (scanWorkflowData == null){
			ScanWorkflowDetailResponse scanWorkflowDetail = getWorkflowDetail(selectedWorkflow);
			scanWorkflowData = new ScanWorkflowData(scanWorkflowDetail, config.isSmallMfp());
		}
		return scanWorkflowData;
	 }

	/**
	 * This is a convenient method to download a list of values for the
	 * <code>ScanParamater</code>. Values are downloaded only when the
	 * parameters is of SELECT type. Values are downloaded directly
	 * from Terminal Server and are not cached. The method must be called
	 * only after {@link #getScanWorkflowData()} was called and client
	 * retrieved list of required Scanning Parameters.
	 * @param scanParameter defines a scanning parameter. It is used only to determine parameter name.
	 * @return Array with folders names or folder path if no path was specified.
	 */
	public ScanListBrowserItem[] listScanParameterValues(ScanParameter scanParameter) throws ScanClientException {
		return listScanParameterValues(scanParameter, null);
	}

	/**
	 * This is a convenient method to download a list folder names for <code>ScanParamater</code>,
	 * for a given folder path. Values are downloaded only when the
	 * parameters is of FOLDER type. The parameters is not cached and is directly
	 * requested from the Terminal Server.
	 * The method must be called only after {@link #getScanWorkflowData()} was called
	 * and client retrieved list of required Scanning Parameters.
	 *
	 * @param scanParameter defines a scanning parameter. It is used only to determine parameter name.
	 * @param outputPath current folder path, may be <code>null</code>
	 * @return Array with folders names or folder path if no path was specified.
	 */
	public ScanListBrowserItem[] listScanParameterValues(ScanParameter scanParameter, String outputPath) throws ScanClientException{
		// Both overloads accept only parameters with select item values. Any other parameter fails
		// here, before any server call.
		if (scanParameter.hasSelectItemValues()){
			log.debug("Downloading scan parameter values for ["+ scanParameter.getName()+"]");
			// This throws IllegalStateException when no workflow is selected.
			ScanWorkflowData scanWorkflowData = getScanWorkflowData();
			ScanListBrowserResponse listParameterValuesResponse = scanClient.listParameterValues(
					terminalId,
					scanWorkflowData.getScanWorkflow().getId(),
					scanParameter.getName(),
					0, Integer.MAX_VALUE,
					outputPath,
					null);
			log.trace("Scan parameter values retrieved: "+listParameterValuesResponse);
			return listParameterValuesResponse.getItems();
		}
		else {
			log.error("Unable to download scan parameter values for scanning type ["+scanParameter.getType()+"]");
			throw new IllegalStateException("Scanning parameter is not of required type SELECT or FOLDER.");
		}
	}


	/**
	 * The method initiates a client side Scanning. For the user it is an approximation
	 * that the document will be scanned shortly. The method requests the server
	 * to make all necessary pre-processing validations of requested scanning job.
	 * After that it enables the user to hit the scanning button. However the document
	 * itself is scanned only after user has put the physical media into a scanning
	 * device and has hit the scan button. The method cannot be called only after
	 * {@link #getScanWorkflowData()} was successfully called and has downloaded
	 * information about scanning parameters. The method must be called only
	 * when the scanning parameters are of "valid" user input.
	 */
	public void initScan(BillingCode selectedBillingCode) throws ScanClientException, ScanningException,
			InvalidParameterException {
		try{
			log.debug("Initializing scan...");
			// After a successful setup the timer stays stopped. Below, it is restarted only when
			// the output folder cannot be created.
			autoLogout.stopTimer();

			ScanWorkflowData scanWorkflowData = getScanWorkflowData();
			ScanData scanData = scanWorkflowData.getScanData();
			scanData.dump();

			log.info("Validating user parameters on remote server");
			// Server validation runs before the job folder is created, so rejected input leaves no
			// folder behind. startScanWorkflow reads the field that getScanWorkflowData has just
			// filled.
			ScanWorkflowDetailResponse startScanData = startScanWorkflow();

			validateUserInput(startScanData);

			log.info("Initiating scan job...");
			File scanJobFolder = createOutputFolder();

			log.info("Executing scan job...");
			// The controller is assigned only after every earlier step succeeded. Until then, the
			// start, pause, resume, continue and end calls do nothing.
			controller = createScannerController(scanWorkflowData,
					startScanData.getScanSettings(),
					selectedBillingCode,
					scanJobFolder);
		}
		catch (IOException e){
			log.error("Unable to create output folder for scans", e);
			autoLogout.startTimer();
			throw new ScanningException("txtScanErrorInit", e);
		}
	}

	public void startScan() throws ScanningException {
		if (controller != null){
			log.info("Starting scan...");
			controller.execScanStart();
		}
	}

	public void pauseScan(){
		// The UI event is dispatched before the pause command. Nothing happens unless the
		// controller reports the clear/stop key as enabled.
		if (controller != null && controller.isEnableClearStopKey()){
			log.info("Pausing scan...");
			dispatcher.dispatch(new ScanningProcessingEvent(new Text[]{new Text("txtScanStopping")}));
			controller.execScanPause();
		}
	}

	public void resumeScan(){
		if (controller != null && controller.isEnableStartKey()){
			log.info("Resuming scan...");
			dispatcher.dispatch(new ScanningProcessingEvent(new Text[]{new Text("txtScanResuming")}));
			// Resuming reuses the start command.
			controller.execScanStart();
		}
	}

	public void continueScan(){
		if (controller != null){
			log.info("Requesting next page for scan...");
			controller.continueScanJob();
		}
	}

	public void endScan(){
		if (controller != null){
			log.info("Ending scan...");
			dispatcher.dispatch(new ScanningProcessingEvent(new Text[]{new Text("txtScanFinishing")}));
			controller.execScanEnd();
		}
	}

	public void dispose(){
		if (controller != null){
			// Clearing the reference turns every later scan call into a no-op and lets dispose be
			// called repeatedly.
			controller.destroy();
			controller = null;
		}
	}

	public boolean isScanPostProcessing(){
		return controller != null && controller.isScanPostProcesssing();
	}


	private File createOutputFolder() throws IOException{
		// The folder is named after the current time in milliseconds. Two jobs started in the same
		// millisecond would get the same name.
		String dirName = String.valueOf(System.currentTimeMillis());
		File jobDir = new File(config.getRootScanFolder()+File.separator+dirName);
		// An existing folder is rejected so that scans of different jobs never share one folder.
		if (jobDir.exists()){
	        throw new IOException("The created directory "+jobDir + " already exists");
		}
        // mkdirs also creates missing parents of the root scan folder. A false result is reported
        // as an IOException, which initScan turns into a ScanningException.
        if (!jobDir.mkdirs()) {
            throw new IOException("Cannot create directory "+jobDir);
        }
		return jobDir;
	}

	private void validateUserInput(ScanWorkflowDetailResponse startScanData) throws InvalidParameterException {
		UserMessage notification = startScanData.get_notification();
		// Only a notification of type "error", in any letter case, aborts the scan. Other
		// notification types pass.
		if (notification != null && notification.getType().equalsIgnoreCase("error")){
			log.warn("Some parameter was not entered correctly, see ["+notification+"]");
			throw new InvalidParameterException(notification);
		}
	}

	private ScanWorkflowDetailResponse getWorkflowDetail(ScanWorkflow workflow) throws ScanClientException{
		log.debug("Retrieving scanning workflow detail for workflow [" + workflow.getName() + "]...");
		ScanWorkflowDetailResponse workflowDetailResponse = scanClient.workflowDetail(
				terminalId,
				workflow.getId(),
				null);
		log.trace("Scanning workflow detail received: " + workflowDetailResponse);
		return workflowDetailResponse;
	}

	private ScanWorkflow getWorkflowById(long scanningWorklfowId) {
		if (scanWorkflows==null){
			throw new IllegalStateException("Unable to get workflow by id, scanning workflows are not initialized.");
		}
		for (Iterator iterator = scanWorkflows.iterator(); iterator.hasNext();) {
			ScanWorkflow selectedWorkflow = (ScanWorkflow) iterator.next();
			// The Long id is unboxed for the comparison. The first match is returned, and null is
			// returned when nothing matches.
			if (selectedWorkflow.getId().longValue()==scanningWorklfowId){
				return selectedWorkflow;
			}
		}
		return null;
	}

	private ScannerControl createScannerController(ScanWorkflowData scanData, ScanSettings scanSettings, BillingCode billingCode, File scanJobFolder) {
		ScannerControl controller = new ScannerControl(scanData.getScanData());
		controller.setOutputPath(scanJobFolder.getAbsolutePath());
		controller.setTimeout(SCAN_TIMEOUT);
		// The callback receives the same controller instance whose events it handles.
		controller.setScannerEventHandler(new ScannerControlCallback(user, autoLogout, billingCode, scanData, scanSettings,
				controller, config, accountingService, dispatcher));
		return controller;
	}

	private ScanWorkflowDetailResponse startScanWorkflow() throws ScanClientException{
		ScanSession session = createScanSession();
		log.debug("Starting scan against Terminal Server with session ["+session+"]");
		ScanWorkflowDetailResponse startResponse = scanClient.startScanDetail(terminalId, scanWorkflowData.getScanWorkflow().getId(), session);
		log.trace("Start scan response received: "+startResponse);
		return startResponse;
	}

	private ScanSession createScanSession() {
		// This relies on the scanWorkflowData field being set. The session carries the values of
		// both user and admin parameters.
		ScanSession session = new ScanSession(scanWorkflowData.getScanWorkflow().getId());
		Map parametersMap = scanWorkflowData.getParametersMap();
		session.setParameters(parametersMap);
		return session;
	}

}
