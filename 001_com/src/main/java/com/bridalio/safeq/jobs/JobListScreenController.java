/*
 * Handles the print job list screen's actions for the current terminal session: loading a folder,
 * printing, deleting, toggling favorites and opening one job's detail. Every action except loading
 * looks up the session, throwing IllegalStateException when there is none, restarts the
 * auto-logout timer, and works through the session's JobListProvider. Delete and favorite show a
 * progress dialog, close it on success and redraw the pager from the provider's list. On a remote
 * server error they show an error dialog that reopens the list screen, and on any other
 * communicator error one that logs the user out. All public methods synchronize on the controller.
 */
package com.bridalio.safeq.jobs;

import com.bridalio.safeq.communication.exception.CommunicatorException;
import com.bridalio.safeq.communication.exception.RemoteServerException;
import com.bridalio.safeq.jobs.entity.JobFolder;
import com.bridalio.safeq.jobs.entity.PrintJobDetail;
import com.bridalio.safeq.session.TerminalSession;
import com.bridalio.safeq.ui.TerminalManager;
import com.bridalio.safeq.ui.pager.DataPager;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;

import eu.bridalio.ModuleRegistry;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.util.List;
import java.util.Set;

import jp.co.ricoh.dsdk.panel.Text;

public class JobListScreenController {

    private final Log log = LoggerFactory.getLogger(this);

    private final ModuleRegistry moduleRegistry;
    private final TerminalManager terminalManager;
    private final TerminalListenerFactory listenerFactory;

    public JobListScreenController(ModuleRegistry moduleRegistry, TerminalManager terminalManager,
                                   TerminalListenerFactory listenerFactory) {
        this.moduleRegistry = moduleRegistry;
        this.terminalManager = terminalManager;
        this.listenerFactory = listenerFactory;
    }

    public synchronized void loadPrintJobList(DataPager pager,
                                              JobFolder printJobListType) {
        pager.showMessage(new Text("txtFetchingJobList"));
        terminalManager.initPrintJobListScreen(printJobListType, true);
    }

    public synchronized void printSelectedJobs(boolean printAll,
                                               boolean checkIncompatible,
                                               DataPager pager) {
        // The progress dialog goes up before any checks, so each branch below either replaces it
        // with the warning, closes it on failure, or leaves it open after a successful print.
        terminalManager.getDialogManager().showProgressDialog(
                new Text("txtWaitingForPrint"));
        TerminalSession session = getTerminalSession();
        session.getAutoLogout().startTimer();
        JobListProvider jobListProvider = session.getPrinting();

        if (printAll) {
            // printAll replaces whatever the user picked with every compatible job, so the
            // incompatibility check below cannot fire in that case.
            jobListProvider.getContext().selectAllCompatible();
        }

        if (checkIncompatible && jobListProvider.getContext().incompatibleJobSelected()) {
            // The warning's listener gets the same printAll and pager, with false passed where
            // this method takes checkIncompatible.
            terminalManager.getDialogManager().showWarningDialog(
                    new Text("txtPrintIncompatibleError"),
                    listenerFactory.getPrintActionListener(printAll, false, pager));
        } else {
            // printSelected returns false when no compatible job is selected. Only that failure
            // path closes the dialog and redraws the list.
            if (!jobListProvider.printSelected()) {
                log.error("Unable to start printing "
                        + (printAll ? "all" : "selected") + " jobs");
                terminalManager.getDialogManager().closeCurrentDialog();
                // printSelected clears the selection only on success, so the failure path clears
                // it here.
                jobListProvider.getContext().deselectAll();
                refreshPrintJobListScreen(jobListProvider, pager);
            }
        }
    }

    public synchronized void deleteSelectedJobs(DataPager pager) {
        terminalManager.getDialogManager().showProgressDialog(
                new Text("txtWaitingForDelete"));
        TerminalSession session = getTerminalSession();
        session.getAutoLogout().startTimer();
        try {
            JobListProvider jobListProvider = session.getPrinting();
            // On success deleteSelected has already removed the jobs from the provider's list, so
            // the redraw below shows the list without them.
            jobListProvider.deleteSelected();
            terminalManager.getDialogManager().closeCurrentDialog();
            refreshPrintJobListScreen(jobListProvider, pager);
        } catch (RemoteServerException e) {
            log.error("Unable to manipulation the favorite jobs, unknown error", e);
            terminalManager.getDialogManager().showErrorDialog(
                    new Text(e.getMessage()),
                    listenerFactory.getPrintJobListScreenOpenActionListener());
        } catch (CommunicatorException e) {
            log.error("Communication error when manipulating with favorite jobs", e);
            terminalManager.getDialogManager().showErrorDialog(
                    new Text("txtTerminalServerCommunicationProblem"),
                    listenerFactory.getOnErrorLogoutActionListener());
        }
    }

    public synchronized void toggleFavoriteSelectedJobs(DataPager pager) {
        terminalManager.getDialogManager().showProgressDialog(
                new Text("txtWaitingForFavorite"));
        TerminalSession session = getTerminalSession();
        session.getAutoLogout().startTimer();
        try {
            JobListProvider jobListProvider = session.getPrinting();
            // After the toggle, the refreshed list reflects the new flags, and un-favorited jobs
            // are gone when viewing the FAVORITE folder.
            jobListProvider.favoriteSelected();
            terminalManager.getDialogManager().closeCurrentDialog();
            refreshPrintJobListScreen(jobListProvider, pager);
        } catch (RemoteServerException e) {
            log.error("Unable to manipulation the favorite jobs, unknown error", e);
            terminalManager.getDialogManager().showErrorDialog(
                    new Text(e.getMessage()),
                    listenerFactory.getPrintJobListScreenOpenActionListener());
        } catch (CommunicatorException e) {
            log.error("Communication error when manipulating with favorite jobs", e);
            terminalManager.getDialogManager().showErrorDialog(
                    new Text("txtTerminalServerCommunicationProblem"),
                    listenerFactory.getOnErrorLogoutActionListener());
        }
    }

    public synchronized void loadPrintJobDetail(DataPager pager) {
        TerminalSession session = getTerminalSession();
        session.getAutoLogout().startTimer();
        JobListProvider jobListProvider = session.getPrinting();
        Set selected = jobListProvider.getContext().getSelectedIds();

        // Detail opens only with exactly one job selected. Zero or several selected jobs are only
        // logged, and no dialog is shown.
        if (selected.size() != 1) {
            log.error("Print job list is not initialized or more than one item is selected");
        } else {
            long jobId = ((Long) selected.iterator().next()).longValue();
            try {
                PrintJobDetail printJob = jobListProvider.loadJobDetail(jobId);
                // The page is recorded only after the detail has loaded, so a failed load leaves
                // the recorder unchanged.
                registerCurrentPage(pager.getPageSwitcher().getCurrentPage());
                terminalManager.showPrintJobInfoScreen(printJob);
            } catch (CommunicatorException e) {
                log.error("Unable to load job detail.", e);
                terminalManager.getDialogManager().showErrorDialog(
                        new Text("txtUnableLoadJobInfo"),
                        listenerFactory.getPrintJobListScreenOpenActionListener());
            }
        }
    }

    private void registerCurrentPage(int page) {
        // Looks the session up again through the registry rather than taking the caller's session;
        // both reads use getCurrentSession.
        JobListProvider loadJobProvider = moduleRegistry.getSessionFacade().getCurrentSession().getPrinting();
        CurrentPageRecorder recorder = loadJobProvider.getCurrentPageRecorder();
        recorder.setCurrentPage(page);
    }

    private void refreshPrintJobListScreen(JobListProvider jobListProvider, DataPager pager) {
        List jobList = jobListProvider.getJobList();

        // A null or empty list shows the no-jobs message without calling setData, so the pager
        // keeps whatever data it held before.
        if (jobList == null || jobList.size() <= 0) {
            pager.showMessage(new Text("lblNoJobs"));
        } else {
            pager.setData(jobList);
            pager.showCurrentPage();
        }
    }

    private TerminalSession getTerminalSession() {
        TerminalSession session = moduleRegistry.getSessionFacade().getCurrentSession();
        // Without a session no action can reach a JobListProvider, so the controller fails fast
        // instead of acting on stale state.
        if (session == null) {
            log.error("A session is not available when firing action event");
            throw new IllegalStateException("Session is not available when calling Terminal Manager");
        }

        return session;
    }
}
