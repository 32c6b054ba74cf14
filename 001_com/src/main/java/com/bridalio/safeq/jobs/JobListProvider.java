/*
 * Provides one user's view of the print job list on top of the job service. It loads a folder's
 * jobs into a JobListContext, then applies delete, favorite-toggle and print actions to that
 * context's current selection. Each action calls the server or print service first and only
 * afterwards mirrors the change locally and clears the selection, so a thrown
 * CommunicatorException leaves the local list and selection as they were. The job-name renderer,
 * built only when multi-language support is on, and the preview downloader both use image storage
 * under the configured home directory.
 */
package com.bridalio.safeq.jobs;

import com.bridalio.safeq.communication.CommunicatorFactory;
import com.bridalio.safeq.communication.JobServiceCommunicator;
import com.bridalio.safeq.communication.exception.CommunicationException;
import com.bridalio.safeq.communication.exception.CommunicatorException;
import com.bridalio.safeq.communication.exception.RemoteServerException;
import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.jobs.entity.FinishingOptions;
import com.bridalio.safeq.jobs.entity.JobFolder;
import com.bridalio.safeq.jobs.entity.PrintJobDetail;
import com.bridalio.safeq.jobs.entity.SafeQPrintJob;
import com.bridalio.safeq.jobs.image.JobNameRenderer;
import com.bridalio.safeq.jobs.image.PreviewImageDownloader;
import com.bridalio.safeq.jobs.image.storage.CombinedImageStorage;
import com.bridalio.safeq.jobs.image.storage.ImageStorage;
import com.bridalio.safeq.print.PrintService;
import com.bridalio.safeq.service.DefaultServiceRegistry;
import com.bridalio.safeq.terminal.PrintingApplicationLayout;
import com.bridalio.safeq.ui.dimension.Dimension;

import eu.bridalio.config.ConfigFacade;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import jp.co.ricoh.dsdk.panel.ImageIcon;

public class JobListProvider {
	private final Log log = LoggerFactory.getLogger(this);
	private final PrintService printService;

	private final JobListContext context;
	private final JobServiceCommunicator communicator;
	private final boolean multiLanguageSupported;
	private final JobNameRenderer jobNameRenderer;
	private final String username;
	private final PreviewImageDownloader previewImageDownloader;

	private static final String PREVIEW_STORAGE_DIR = "previewStorage";

	private CurrentPageRecorder currentPageRecorder;

	public JobListProvider(ConfigFacade configFacade, CommunicatorFactory communicatorFactory, String username) {
		log.debug("Initiating job list provider...");
		context = new JobListContext();
		communicator = communicatorFactory.getJobServiceCommunicator();
		this.username = username;
		printService = DefaultServiceRegistry.getInstance().getPrintService();

		multiLanguageSupported = configFacade.getConfigData().isMultiLanguageSupportEnabled();
		// With multi-language support off the renderer stays null. isMultiLanguageSupported then
		// returns false, so getRenderedJobName never reaches it.
		jobNameRenderer = multiLanguageSupported ? createJobNameRenderer(configFacade, communicator) : null;
		previewImageDownloader = createPreviewImageDownloader(configFacade, communicator);

		currentPageRecorder = new CurrentPageRecorder();

		log.debug("Job list provider initialized");
	}

	public List loadJobList(JobFolder jobFolder) throws CommunicatorException {
		// The returned list is the same object stored in the context, so later deletes or favorite
		// toggles change it too.
		List jobList = communicator.loadJobsByFolder(username, jobFolder);
		context.setContext(jobList, jobFolder);
		return jobList;
	}

	public List getJobList() {
		return context.getJobList();
	}

	public PrintJobDetail loadJobDetail(long jobId) throws CommunicatorException {
		return communicator.loadJobDetail(jobId, username);
	}

	public synchronized void deleteSelected() throws CommunicatorException {
		Set deleteJobList = context.getSelectedIds();
		// An empty selection makes no server call and changes nothing.
		if (!deleteJobList.isEmpty()) {
			log.info("Received request to delete jobs" + deleteJobList);
			// The server call comes before the local edits. If it throws, the job stays in the
			// list and remains selected.
			communicator.deleteJobs(username, deleteJobList);
			context.deleteJobs(deleteJobList);
			context.deselectAll();
		}
	}

	public synchronized void favoriteSelected() throws CommunicatorException {
		Set favoriteJobList = context.getSelectedIds();
		if (!favoriteJobList.isEmpty()) {
			log.info("Received request to favorite jobs" + favoriteJobList);
			communicator.toggleFavoriteFlag(username, favoriteJobList);
			// Flips each selected job's flag locally to match the server-side toggle. In the
			// FAVORITE folder this also removes jobs that stop being favorites.
			context.toggleFavorite(favoriteJobList);
			context.deselectAll();
		}
	}

	public synchronized boolean printSelected() {
		// getSelectedJobs skips incompatible jobs, so a selection made only of incompatible jobs
		// ends up in the false branch.
		List selectedJobs = context.getSelectedJobs();
		if (selectedJobs.size() > 0) {
			Collection printRequests = PrintRequestCreator.create(username, selectedJobs);
			printService.print(username, printRequests);
			context.deselectAll();
			return true;
		} else {
			log.error("No jobs selected to be printed");
			return false;
		}
	}

	public synchronized void printAllWaiting() {
		try {
			// Jobs are fetched fresh from the server rather than taken from the context, and the
			// selection is not touched. A CommunicatorException is only logged, so the caller gets
			// no signal of failure.
			List waitingJobs = communicator.loadJobsPrintAll(username);
			if (!waitingJobs.isEmpty()) {
				Collection printRequests = PrintRequestCreator.create(username, waitingJobs);
				printService.print(username, printRequests);
			}
		} catch (CommunicatorException e) {
			log.error("Unable to print all jobs from waiting folder.", e);
		}
	}

	public ImageIcon getRenderedJobName(SafeQPrintJob safeQPrintJob, int maxTitleLength) {
		ImageIcon result = null;

		// Returns null unless multi-language rendering is on and the job itself is flagged
		// multi-language.
		if (isMultiLanguageSupported() && safeQPrintJob.isMultiLang()) {
			result = jobNameRenderer.getRenderedJobName(safeQPrintJob.getJobId(), safeQPrintJob.getNameFormatted(maxTitleLength));
		}

		return result;
	}

	public ImageIcon getJobPreview(long jobId, Dimension previewDimension) {
		return previewImageDownloader.getJobPreview(jobId, previewDimension, username);
	}

	public JobFolder getJobFolder(PrintingApplicationLayout style) {
		final JobFolder jobFolder;
		// The ALL_IN_ONE layout always uses ALL. Otherwise the folder last loaded into the context
		// is used, falling back to WAITING when it is null.
		if (style == PrintingApplicationLayout.ALL_IN_ONE) {
			jobFolder = JobFolder.ALL;
		} else if (context.getJobFolder() != null) {
			jobFolder = context.getJobFolder();
		} else {
			jobFolder = JobFolder.WAITING;
		}
		return jobFolder;
	}

	public void dispose() {
		log.info("Cleaning job list... ");
		if (jobNameRenderer != null) {
			jobNameRenderer.dispose();
		}
		if (previewImageDownloader != null) {
			previewImageDownloader.clear();
		}
		// Clears the list object in place, which also empties any list earlier returned by
		// loadJobList or getJobList.
		context.getJobList().clear();
		context.deselectAll();
	}

	public boolean isMultiLanguageSupported() {
		return multiLanguageSupported && jobNameRenderer != null;
	}

	public SafeQPrintJob setFinishingOptions(String username, SafeQPrintJob safeQPrintJob,
			FinishingOptions finishingOptions)
			throws CommunicationException, RemoteServerException, SerializationException {
		// Uses the username argument, not the one given at construction.
		return communicator.setFinishingOptions(username, safeQPrintJob, finishingOptions);
	}

	public JobListContext getContext() {
		return context;
	}

	private JobNameRenderer createJobNameRenderer(ConfigFacade configFacade,
			JobServiceCommunicator communicator) {
		ImageStorage imageStorage = new CombinedImageStorage(configFacade.getHomeDir());
		return new JobNameRenderer(communicator, imageStorage);
	}

	private PreviewImageDownloader createPreviewImageDownloader(ConfigFacade configFacade,
			JobServiceCommunicator communicator) {
		// Previews go to their own previewStorage subdirectory of the home directory. The name
		// renderer's storage is created from the home directory alone.
		CombinedImageStorage previewStorage =
				new CombinedImageStorage(configFacade.getHomeDir(), PREVIEW_STORAGE_DIR);

		PreviewImageDownloader previewImageDownloader =
				new PreviewImageDownloader(communicator, previewStorage);

		return previewImageDownloader;
	}

	public CurrentPageRecorder getCurrentPageRecorder(){
		return currentPageRecorder;
	}


}
