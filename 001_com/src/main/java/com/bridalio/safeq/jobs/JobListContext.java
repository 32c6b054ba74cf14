/*
 * Holds the job list shown for one folder together with the set of job IDs the user has selected.
 * setContext swaps in a new list and clears the selection. The selection methods work on
 * Long-boxed IDs, and the query methods cross-check those IDs against the list, leaving out or
 * flagging jobs marked incompatible. deleteJobs and toggleFavorite edit the held list in place, so
 * they change the same object that getJobList hands out.
 */
package com.bridalio.safeq.jobs;

import com.bridalio.safeq.jobs.entity.JobFolder;
import com.bridalio.safeq.jobs.entity.SafeQPrintJob;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class JobListContext {
    /**
     * Selection is keyed by Long value equality, so selectJob, deselectJob and isSelected agree
     * for the same long ID.
     */
    private final Set selected = new HashSet();
    private JobFolder jobFolder = JobFolder.WAITING;
    private List jobs = new ArrayList();

    JobListContext() {
    }

    public void setContext(List jobs, JobFolder jobFolder) {
        if (!selected.isEmpty()) {
            selected.clear();
        }
        // The list is kept by reference, not copied, so later removals by deleteJobs or
        // toggleFavorite show up in the caller's list.
        this.jobs = jobs;
        this.jobFolder = jobFolder;
    }

    public void selectJob(long id) {
        selected.add(new Long(id));
    }

    public void deselectJob(long id) {
        selected.remove(new Long(id));
    }

    public boolean isSelected(long id) {
        return selected.contains(new Long(id));
    }

    public Set getSelectedIds() {
        return Collections.unmodifiableSet(selected);
    }

    public int getSelectedJobCount() {
        return selected.size();
    }

    public List getSelectedJobs() {
        List result = new ArrayList();
        // Results follow the order of jobs, not the order of selection. Incompatible jobs are left
        // out even when selected, so with {1, 2} selected and job 2 incompatible, only job 1 is
        // returned.
        if (!selected.isEmpty() && !jobs.isEmpty()) {
            Iterator iterator = jobs.iterator();

            while (iterator.hasNext()) {
                SafeQPrintJob safeQPrintJob = (SafeQPrintJob) iterator.next();
                if (isSelected(safeQPrintJob.getJobId()) && !safeQPrintJob.isIncompatible()) {
                    result.add(safeQPrintJob);
                }
            }
        }

        return Collections.unmodifiableList(result);
    }

    public void selectAllCompatible() {
        // The selection is cleared first, so afterwards it holds exactly the compatible jobs
        // currently in the list.
        deselectAll();
        Iterator iterator = jobs.iterator();

        while (iterator.hasNext()) {
            SafeQPrintJob job = (SafeQPrintJob) iterator.next();
            if (!job.isIncompatible()) {
                selectJob(job.getJobId());
            }
        }

    }

    public void deselectAll() {
        selected.clear();
    }

    public void deleteJobs(Collection jobIds) {
        Iterator iterator = jobs.iterator();

        while (iterator.hasNext()) {
            SafeQPrintJob job = (SafeQPrintJob) iterator.next();
            // jobIds must hold Long values; a collection of Integer IDs would never match.
            if (jobIds.contains(new Long(job.getJobId()))) {
                iterator.remove();
            }
        }
    }

    public void toggleFavorite(Collection jobIds) {
        Iterator iterator = jobs.iterator();

        while (iterator.hasNext()) {
            SafeQPrintJob job = (SafeQPrintJob) iterator.next();
            if (jobIds.contains(new Long(job.getJobId()))) {
                if (job.isFavorite()) {
                    // Only in the FAVORITE folder does un-favoriting also drop the job from the
                    // shown list. Other folders keep the job and just flip its flag.
                    if (JobFolder.FAVORITE.equals(jobFolder)) {
                        iterator.remove();
                    }
                    job.setFavorite(false);
                } else {
                    job.setFavorite(true);
                }
            }
        }
    }

    public boolean incompatibleJobSelected() {
        boolean anyIncompatible = false;
        Iterator iterator = jobs.iterator();

        SafeQPrintJob job;
        // The loop stops at the first selected incompatible job. The update clause runs only after
        // the body's next(), so job is always assigned before it is read.
        for (; iterator.hasNext() && !anyIncompatible;
             anyIncompatible = isSelected(job.getJobId()) && job.isIncompatible()) {
            job = (SafeQPrintJob) iterator.next();
        }

        return anyIncompatible;
    }

    public List getJobList() {
        return jobs;
    }

    public JobFolder getJobFolder() {
        return jobFolder;
    }

    public boolean isSelectedSingleIncompatibleJob() {
        // With exactly one job selected, a true check means that single job is the incompatible
        // one.
        return getSelectedJobCount() == 1 && incompatibleJobSelected();
    }

    public long getIdOfSingleSelectedJob() {
        Set ids = getSelectedIds();
        Iterator iterator = ids.iterator();
        // Returns 0 when no job or more than one job is selected, so that case cannot be told
        // apart from a job whose ID is 0.
        if (ids.size() == 1 && iterator.hasNext()) {
            return ((Long) iterator.next()).longValue();
        } else {
            return 0;
        }
    }
}
