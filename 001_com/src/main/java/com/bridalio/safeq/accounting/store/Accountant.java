/*
 * Replays accounting jobs left in the backup store. Each run lists every backup file, deserializes
 * it with FileAccountingStore.read, passes the job to the communicator's account method and
 * deletes the file once that returns. Files that yield no job are deleted straight away, while
 * files whose account call fails stay for a later run. Being a Runnable, it can be handed to a
 * thread or scheduler, and the identification string only tags the log lines of one instance.
 */
package com.bridalio.safeq.accounting.store;

import com.bridalio.safeq.accounting.entity.AccountedJob;
import com.bridalio.safeq.accounting.store.file.FileAccountingStore;
import com.bridalio.safeq.accounting.store.file.FileBackupStore;
import com.bridalio.safeq.communication.AccountingServiceCommunicator;
import com.bridalio.safeq.communication.exception.CommunicatorException;
import com.bridalio.safeq.scan.framework.DateTimeUtility;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.io.File;
import java.util.Iterator;

public class Accountant implements Runnable {
    private final Log log = LoggerFactory.getLogger(this);

    private final FileBackupStore backupStore;
    private final AccountingServiceCommunicator accountingCommunicator;
    /**
     * Built from the creation time, so log lines of instances created at different moments can be
     * told apart.
     */
    private String identification;

    public Accountant(final FileBackupStore backupStore, final AccountingServiceCommunicator accountingCommunicator) {
        super();
        this.backupStore = backupStore;
        this.accountingCommunicator = accountingCommunicator;
        identification = "Accountant" + DateTimeUtility.getRealTime().getDateTimeString();

        log.debug("Creating new Accountant instance [" + identification + " ]");
    }

    public void run() {
        account();
    }

    private void account() {
        log.debug("Run backup accounting [" + identification + "]");
        for (final Iterator iterator = backupStore.getAll().iterator(); iterator.hasNext();) {
            final File file = (File) iterator.next();
            final AccountedJob job = FileAccountingStore.read(file);
            if (job != null) {
                log.debug("[" + identification + "] accounting job [" + job + "] from backup store.");
                try {
                    // The file is removed only after account returns, so a CommunicatorException
                    // leaves it in the backup store to be retried.
                    accountingCommunicator.account(job);
                    backupStore.remove(file);
                } catch (final CommunicatorException e) {
                    log.error("[" + identification + "] Unable account backup accounting job", e);
                }
            } else {
                log.warn("[" + identification + "] Backup accounting file=" + file + " is corrupted and contains no "
                        + AccountedJob.class + ". Will be removed!!!");
                backupStore.remove(file);
            }
        }
    }
}
