/*
 * Drives one scan job from the device's scanner events through to upload, accounting and cleanup.
 * The scanner reports each state change to actionEvent, which toggles the panel keys, sends
 * matching UI events and records whether a manual or SADF pause happened. On completion a
 * background thread counts the scanned files, reserves accounting for them, builds a metafile,
 * converts and uploads the job, then closes accounting and deletes the output directory. A failure
 * event instead tears the scanner down at once. The workflow's scan data is shared state: the
 * completion thread rewrites its source mode before conversion.
 */
package com.bridalio.safeq.scan;

import com.bridalio.safeq.accounting.AccountingService;
import com.bridalio.safeq.accounting.entity.AccountingResult;
import com.bridalio.safeq.accounting.entity.enums.AccountedJobState;
import com.bridalio.safeq.accounting.entity.enums.JobType;
import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.communication.exception.CommunicatorException;
import com.bridalio.safeq.scan.consts.ScanRotation;
import com.bridalio.safeq.scan.convert.FileConversionException;
import com.bridalio.safeq.scan.framework.Result;
import com.bridalio.safeq.scan.framework.ScannerControl;
import com.bridalio.safeq.scan.framework.ScannerControlEvent;
import com.bridalio.safeq.scan.framework.ScannerControlEventHandler;
import com.bridalio.safeq.scan.framework.ScannerStateInfo;
import com.bridalio.safeq.ui.event.ErrorEventMenu;
import com.bridalio.safeq.ui.event.ScanningCompleteEvent;
import com.bridalio.safeq.ui.event.ScanningManualPageEvent;
import com.bridalio.safeq.ui.event.ScanningPausedEvent;
import com.bridalio.safeq.ui.event.ScanningProcessingEvent;
import com.bridalio.safeq.ui.event.ScanningStartEvent;
import com.bridalio.safeq.ui.event.ScanningUploadCompleteEvent;
import com.bridalio.safeq.util.AutoTask;
import com.bridalio.terminal.billingcode.BillingCode;
import com.bridalio.terminal.scan.ScanSettings;

import eu.bridalio.ModuleEventDispatcher;
import eu.bridalio.intercom.ConfigData;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;
import eu.bridalio.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jp.co.ricoh.dsdk.panel.Text;

/**
 * Callback which is called on scanner events - status changed, scan started etc. Wraps
 * {@link ScannerControl} class and manages scan process.
 * 
 */
class ScannerControlCallback implements ScannerControlEventHandler {

    /**
     * Logger bound to this instance; used for event tracing and for error details that the UI
     * messages leave out.
     */
    private final Log log = LoggerFactory.getLogger(this);

    /**
     * Receives every UI event raised here, both from the scanner event thread and from the
     * post-processing thread.
     */
    private final ModuleEventDispatcher dispatcher;

    private final UserInfo user;

    /**
     * Restarted after every finished, failed or aborted job, so the session times out only once
     * the scanner is idle again.
     */
    private final AutoTask autoLogout;

    private final BillingCode billingCode;

    /**
     * Scanner whose key states, post-processing flag and output path are driven here; its output
     * directory is deleted once a job ends.
     */
    private final ScannerControl scanner;

    private final ConfigData configuration;

    private final AccountingService accountingService;

    private final ScanSettings settings;

    /**
     * Workflow whose scan data supplies the duplex flag and colour type, and whose source mode is
     * overwritten just before conversion.
     */
    private final ScanWorkflowData workflow;

    /**
     * Starts true and is set false when the scanner pauses for a manual or SADF page; later read
     * to choose rotation and whether to show the post-processing message.
     */
    private boolean isADFUsed = true;

    /**
     * Constructor
     * 
     * @param user
     *            current user
     * @param autoLogout
     *            auto task for automatic logout after operation is finished
     * @param billingCode
     *            job billing code reference
     * @param workflow
     *            scanning workflow data
     * @param settings
     *            current scan settings
     * @param scanner
     *            scanner control instance
     * @param configuration
     *            configuration data
     * @param accountingService
     *            accounting service instance
     * @param dispatcher
     *            dispatcher of UI events
     */
    public ScannerControlCallback(UserInfo user, AutoTask autoLogout, BillingCode billingCode,
            ScanWorkflowData workflow, ScanSettings settings, ScannerControl scanner,
            ConfigData configuration, AccountingService accountingService, ModuleEventDispatcher dispatcher) {
        this.user = user;
        this.autoLogout = autoLogout;
        this.billingCode = billingCode;
        this.scanner = scanner;
        this.configuration = configuration;
        this.workflow = workflow;
        this.settings = settings;
        this.accountingService = accountingService;
        this.dispatcher = dispatcher;
    }

    /**
     * Handles scanner control events.
     * 
     */
    public void actionEvent(final ScannerControlEvent event) {
        // The event source must be a Result, or this cast throws ClassCastException before any
        // state changes.
        Result result = (Result) event.getSource();
        int eventType = result.getEvent();
        int reason = result.getReason();

        // IDLE does nothing; START and CONTINUE_START share one branch, and any event type not
        // listed is only logged.
        switch (eventType) {
            case ScannerStateInfo.SCAN_EVENT_IDLE:
                break;

            case ScannerStateInfo.SCAN_EVENT_START:
            case ScannerStateInfo.SCAN_EVENT_CONTINUE_START:
                log.info("Scanner event SCAN_EVENT_START");

                // The sharp key is disabled while pages are being read; it is enabled again only
                // by a manual or SADF pause.
                scanner.disableSharpKey();

                dispatcher.dispatch(new ScanningStartEvent());

                break;

            case ScannerStateInfo.SCAN_EVENT_PAUSED:
                log.info("Scanner event SCAN_EVENT_PAUSED");

                // Chosen before the branch so every pause reason gets its message, and
                // getScanEventReason may also clear the result code here.
                Text[] messages = getScanEventReason(result);

                // Manual and SADF pauses wait for the user to place the next page, so they show
                // the next-page screen and mark the job as not fed only by the ADF.
                if (reason == ScannerStateInfo.SCAN_REASON_MANUAL) {
                    scanner.enableSharpKey();
                    dispatcher.dispatch(new ScanningManualPageEvent(messages));
                    isADFUsed = false;
                } else if (reason == ScannerStateInfo.SCAN_REASON_SADF) {
                    scanner.enableSharpKey();
                    dispatcher.dispatch(new ScanningManualPageEvent(messages));
                    isADFUsed = false;
                } else {
                    // Any other pause reason, such as a jam or open cover, shows a paused screen
                    // with the sharp key disabled.
                    dispatcher.dispatch(new ScanningPausedEvent(messages));
                    scanner.disableSharpKey();
                }

                // In every pause case Start is enabled to resume scanning and Clear/Stop is
                // disabled.
                scanner.disableClearStopKey();
                scanner.enableStartKey();

                break;

            case ScannerStateInfo.SCAN_EVENT_COMPLETED:
                log.info("Scanner event SCAN_EVENT_COMPLETED");

                // Set before the thread starts; every return path of the thread clears it through
                // endPostProcessing.
                scanner.setScanPostProcesssing(true);

                scanner.disableClearStopKey();

                // After a manual or SADF pause the post-processing message is skipped, since
                // isADFUsed is then false.
                if (isADFUsed) {
                    dispatcher.dispatch(new ScanningCompleteEvent(new Text[] { new Text("txtScanPostprocess") }));
                }

                // process and upload the scanned documents on a separate thread
                new Thread() {
                    // Runs off the event thread so conversion and upload do not block further
                    // scanner events.
                    public void run() {
                        File outputDir = new File(scanner.getOutputPath());
                        int scannedFilesCount = getScannedFilesCount(outputDir);

                        // An empty or missing output directory is reported as an init error, and
                        // the job ends without starting any accounting.
                        if (scannedFilesCount == 0) {
                            Text[] texts = new Text[] { new Text("txtScanErrorInit"),
                                    new Text("txtScanInternalError") };
                            dispatcher.dispatch(new ErrorEventMenu(texts));
                            endPostProcessing(outputDir);
                            return;
                        }

                        try {
                            log.debug("Initializing accounting");

                            // ask for accounting of the scanned files
                            boolean transactionSuccessful = accountingService.startScanAccounting(String
                                    .valueOf(user.getId()), scannedFilesCount);

                            // A false answer means no credit for this page count, so the job stops
                            // before any metafile is built or upload starts.
                            if (!transactionSuccessful) {
                                dispatcher.dispatch(new ErrorEventMenu(new Text[] {
                                        new Text("txtNoScanningCredit") }));
                                endPostProcessing(outputDir);
                                return;
                            }

                        } catch (CommunicatorException e) {
                            // A server communication failure also ends the job before accounting
                            // opens, so finishAccounting is not called on this path.
                            dispatcher.dispatch(new ErrorEventMenu(new Text[] {
                                    new Text("txtTerminalServerCommunicationProblem") }));
                            endPostProcessing(outputDir);
                            return;
                        }

                        // we always account as error first, then update to finished after
                        // all documents have been sent
                        AccountingResult accountingResult = new AccountingResult(String.valueOf(user.getId()),
                                JobType.SCAN, AccountedJobState.ERROR);

                        // From here on accounting is open, so the finally block always closes it,
                        // with the ERROR state unless upload reaches the FINISHED step.
                        try {
                            log.debug("Loading scanned documents");
                            // The file list is taken before the metafile is created and passed to
                            // ScanJob separately.
                            List files = FileUtils.getFiles(outputDir, "");

                            log.debug("Creating scan metadata");
                            // create metafile containing all needed info for scanning service
                            File metafile = Metadata.create(configuration.getServerTerminalId(), workflow,
                                    user, outputDir, billingCode, configuration);

                            // A missing metafile is raised as an IOException, so it ends in the
                            // submit error screen with accounting left as ERROR.
                            if (metafile == null || !metafile.exists()) {
                                throw new IOException("Unable to create metafile");
                            }

                            log.debug("Resolving scan rotation");
                            // Resolved before updateSettingsToLatestScannerValues, so it uses
                            // isADFUsed rather than the scanner's current mode.
                            ScanRotation rotation = resolveScanRotation();

                            log.debug("Creating scan job");
                            ScanJob scanJob = new ScanJob(files, metafile, outputDir, workflow.getScanData()
                                    .isDuplex());

                            log.debug("Converting scan job");
                            // The converter receives the workflow, so its source mode must reflect
                            // the scanner's real mode (manual or ADF) before conversion.
                            updateSettingsToLatestScannerValues();

                            // convert scanned documents
                            scanJob = new ScanJobConverter(configuration.isSmallMfp()).convert(scanJob,
                                    workflow, rotation);

                            // send documents and metafile to scanning service
                            dispatcher.dispatch(new ScanningProcessingEvent(new Text[] { new Text(
                                    "txtScanSending") }));

                            // Upload uses the terminal scan settings; an IOException from submit
                            // skips the FINISHED step and goes to the submit error branch.
                            ScanJobUploader uploader = new ScanJobUploader(settings);
                            uploader.submit(scanJob);

                            // update accounted job state to finished if we didn't get any exceptions
                            // on document send process
                            accountingResult.setState(AccountedJobState.FINISHED);

                            dispatcher
                                    .dispatch(new ScanningUploadCompleteEvent(new Text[] { new Text(
                                            "txtScanFinished"), new Text("txtScanOK") }));
                        } catch (FileConversionException e) {
                            // Conversion errors leave the accounted state as ERROR; the user sees
                            // a conversion-specific message.
                            log.error("Error when converting files", e);
                            dispatcher.dispatch(new ErrorEventMenu(new Text[] { new Text("txtScanErrorConvert") }));
                        } catch (IOException e) {
                            log.error("Error when submitting the scan job to the server", e);
                            dispatcher.dispatch(new ErrorEventMenu(new Text[] {
                                    new Text("txtScanErrorSubmit") }));
                        } finally {
                            // make sure the job is finished and credit updated
                            accountingService.finishAccounting(accountingResult);
                            // Runs after finishAccounting on every path through the try, including
                            // unchecked exceptions, so displayed credit follows the final job
                            // state.
                            accountingService.updateUserCreditInformation();

                            // cleanup scanned documents from outputDir
                            endPostProcessing(outputDir);
                        }
                    }
                }.start();

                break;

            case ScannerStateInfo.SCAN_EVENT_FAILED:
                log.info("Scanner event SCAN_EVENT_FAILED");

                // A failure ends the job at once: the error screen is shown, then the scanner is
                // destroyed, ended and reset in that order.
                scanner.disableClearStopKey();

                Text[] messages2 = getScanEventReason(result);

                dispatcher.dispatch(new ErrorEventMenu(messages2));

                scanner.destroy();
                scanner.execScanEnd();
                scanner.reset();

                log.info("The scanner has been destroyed");

                autoLogout.startTimer();

                // cleanup scanned documents from outputDir
                File outputDir = new File(scanner.getOutputPath());
                // Unlike completion, cleanup here runs on the event thread itself, and the
                // post-processing flag is not touched.
                FileUtils.delete(outputDir);
                break;
            default:
                // Unknown event types are logged with the whole event and otherwise ignored.
                log.info("Scanner event " + event);
                break;
        }
    }

    /**
     * Clears the post-processing flag, restarts the auto-logout timer and removes scanned files.
     */
    private void endPostProcessing(File outputDir) {
        // Shared by every exit of the completion thread so the flag, logout timer and file cleanup
        // stay in step.
        scanner.setScanPostProcesssing(false);
        autoLogout.startTimer();
        FileUtils.delete(outputDir);
    }

    /**
     * Get rotation of scanned images.
     * 
     * @return {@link ScanRotation} instance
     */
    private ScanRotation resolveScanRotation() {
        // The colour type name comes from the workflow's scan data and must be non-null for
        // isFullColor.
        String color = workflow.getScanData().getScanOrgTypeName();

        // Rotation applies only to the listed colour types on a device that is not small and has
        // PDF rotation on. Example: full-colour photo, large MFP, rotation enabled, ADF used gives
        // ROT_CCW90; after a manual pause it gives ROT_CW90; a small MFP gives NONE.
        return (isFullColor(color) && !configuration.isSmallMfp() && configuration
                .isPdfRotation()) ? (isADFUsed ? ScanRotation.ROT_CCW90 : ScanRotation.ROT_CW90)
                : ScanRotation.NONE;
    }

    private boolean isFullColor(String color) {
        // Matches four exact type names, including PHOTO_TYPE and GRAYSCALE_TYPE; any other name
        // yields false and so no rotation.
        return color.equals("FULL_COLOR_MIXED_TYPE") || color.equals("FULL_COLOR_PHOTO_TYPE")
                || color.equals("PHOTO_TYPE") || color.equals("GRAYSCALE_TYPE");
    }

    /**
     * Update the scan source mode in the current settings to match the scanner's current mode.
     */
    private void updateSettingsToLatestScannerValues() {
        // Reads the scanner's live mode, so a job that switched to manual feeding is converted as
        // MANUAL_MODE even if it started in ADF.
        if (scanner.isManualMode()) {
            workflow.getScanData().setScanSourceMode("MANUAL_MODE");
        } else {
            workflow.getScanData().setScanSourceMode("ADF_MODE");
        }
    }

    /**
     * Get count of scanned files in given directory.
     * 
     * @param outputDir
     *            directory with scanned files
     * @return number of scanned files, 0 if the directory does not exist
     */
    private int getScannedFilesCount(File outputDir) {
        // Stays 0 when the path is missing or not a directory, which the caller treats as a failed
        // scan.
        int filesCount = 0;
        if (outputDir.exists() && outputDir.isDirectory()) {
            // Counts every entry that FileUtils.getFiles returns for an empty filter.
            List files = FileUtils.getFiles(outputDir, "");
            filesCount = files.size();
        } else {
            log.error("Output directory " + outputDir + " does not exist");
        }
        return filesCount;
    }

    /**
     * Extracts error information from scan result.
     * 
     * @param result
     *            scan result carrying the event reason
     * @return array of {@link Text}
     */
    private Text[] getScanEventReason(Result result) {
        // Maps the pause or failure reason to a title and hint message pair; unknown reasons fall
        // back to the generic other-error pair.
        log.info("Event reason: " + result.getReason());

        switch (result.getReason()) {
            case ScannerStateInfo.SCAN_REASON_NONE:
                return new Text[] { new Text("txtScanJobCancelled") };

            case ScannerStateInfo.SCAN_REASON_MANUAL:
            // Manual and SADF share one pair because both mean the device is waiting for the next
            // original.
            case ScannerStateInfo.SCAN_REASON_SADF:
                return new Text[] { new Text("txtScanFinished"), new Text("txtScanNextPage") };

            case ScannerStateInfo.SCAN_REASON_JAM:
                return new Text[] { new Text("txtErrorPaperJam"), new Text("txtScanPaperJamRemove") };

            case ScannerStateInfo.SCAN_REASON_COVER_OPEN:
                return new Text[] { new Text("txtScanCoverOpen"), new Text("txtScanCoverClose") };

            case ScannerStateInfo.SCAN_REASON_LIFT_UP:
                return new Text[] { new Text("txtScanLiftUp"), new Text("txtScanLiftDown") };

            case ScannerStateInfo.SCAN_REASON_OTHER_ERROR:
            case ScannerStateInfo.SCAN_REASON_ILLEGAL_PARAMETER:
            case ScannerStateInfo.SCAN_REASON_ILLEGAL_SCAN_PARAMETER:
                return new Text[] { new Text("txtScanOtherError"), new Text("txtScanCallAdmin") };

            case ScannerStateInfo.SCAN_REASON_BUSY:
                return new Text[] { new Text("txtScanBusy"), new Text("txtScanWait") };

            case ScannerStateInfo.SCAN_REASON_SIZE_UNKNOWN:
                // For unknown size and missing originals, the result code on the shared Result is
                // also set to false as a side effect of building the message.
                result.setResultCode(false);
                return new Text[] { new Text("txtScanUnknownSize"), new Text("txtScanAdjustOrig") };

            case ScannerStateInfo.SCAN_REASON_ORIGINAL_LEFT:
                result.setResultCode(false);
                return new Text[] { new Text("txtScanNoOriginalManual"), new Text("txtScanPlaceOrig") };

            case ScannerStateInfo.SCAN_REASON_ORIGINAL_SET:
                result.setResultCode(false);
                return new Text[] { new Text("txtScanNoOriginalADF"), new Text("txtScanPlaceOrig") };

            case ScannerStateInfo.SCAN_REASON_DOWN:
            case ScannerStateInfo.SCAN_REASON_CONNECTING_TO_DEVICE:
                // A scanner that is down or still connecting is shown as no service, with a hint
                // to call the administrator.
                return new Text[] { new Text("txtScanNoService"), new Text("txtScanCallAdmin") };

            case ScannerStateInfo.SCAN_REASON_CLEAR_STOP:
                // Clear/Stop pauses offer resume or cancel instead of an error message.
                return new Text[] { new Text("txtScanPaused"), new Text("txtScanResumeOrCancel") };

            case ScannerStateInfo.SCAN_REASON_MEM_FULL:
                return new Text[] { new Text("txtScanNoFreeSpace"), new Text("txtScanCallAdmin") };

            case ScannerStateInfo.SCAN_REASON_FRAME_SIZE_OVER:
                return new Text[] { new Text("txtScanNoFreeMem"), new Text("txtScanCallAdmin") };

            default:
                return new Text[] { new Text("txtScanOtherError"), new Text("txtScanCallAdmin") };
        }
    }
}
