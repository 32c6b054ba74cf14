/*
 * Stores each job as a serialized Java object in a file named id plus .acc under one directory,
 * created on construction if missing. get deserializes that file and remove deletes it, while
 * archive and archiveAll hand files to the backup store and delete any original left behind.
 * Instance methods are synchronized on the store, so they don't interleave within one instance.
 * The static read is unsynchronized and is also used to load backup files.
 */
package com.bridalio.safeq.accounting.store.file;

import com.bridalio.safeq.accounting.entity.AccountedJob;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileAccountingStore implements AccountingStore {

    private static final Log log = LoggerFactory.getLogger("FileAccountingStore");
    /**
     * For id 17 the file is 17.acc in the store's directory.
     */
    private static final String FILE_EXTENSION = ".acc";

    private final File directory;
    private final FileBackupStore backupStore;

    public FileAccountingStore(File dir, FileBackupStore backupStore) {
        this.directory = dir;
        this.backupStore = backupStore;
        if (!this.directory.exists()) {
            if (!this.directory.mkdirs()) {
                log.error("Unable to create directory for accounting logs: " + this.directory);
            }
        }
    }

    /**
     * An existing file for the id is overwritten, since FileOutputStream truncates it. If writing
     * fails, the partial file is deleted and the IOException is rethrown wrapped in
     * AccountingStoreException.
     */
    public synchronized void put(String id, AccountedJob data) throws AccountingStoreException {
        final File file = new File(directory, id + FILE_EXTENSION);
        log.debug("Put accounted job id ["+id+"], [" + data +"] to file " + file);

        createFile(file);

        try {
            FileOutputStream fileOut = null;
            ObjectOutputStream out = null;
            try {
                fileOut = new FileOutputStream(file);
                out = new ObjectOutputStream(fileOut);
                out.writeObject(data);
                out.flush();
            } finally {
                // Closing the ObjectOutputStream also closes fileOut; fileOut is closed on its own
                // only when the ObjectOutputStream constructor threw.
                if (out != null) {
                    out.close();
                } else if (fileOut != null) {
                    fileOut.close();
                }
            }
        } catch (IOException e) {
            log.error("Unable to create store: " + data + " to " + file, e);

            deleteFile(file);
            throw new AccountingStoreException(e);
        }
    }

    public synchronized AccountedJob get(String id) {
        log.debug("Get accounted job id[" + id + "] started");
        final File file = new File(directory, id + FILE_EXTENSION );
        return read(file);
    }

    public synchronized void remove(String id) {
        log.debug("Remove accounted job id[" + id + "] started");
        deleteFile(new File(directory, id + FILE_EXTENSION));
    }

    /**
     * remove runs only when backupStore.archive succeeds. After a rename it finds no file and just
     * logs, and after a copy it deletes the original. On failure the file stays here.
     */
    public synchronized void archive(String id) {
        log.debug("Archiving id[" + id + "] started");

        File accountingData = new File(directory, id + FILE_EXTENSION);
        if(accountingData.exists()) {
            if (backupStore.archive(accountingData)) {
                remove(id);
            }
        } else {
            log.debug("Archiving id[" + id + "] skipped since it's accounting data file doesn't exist.");
        }
    }

    public synchronized void archiveAll() {
        // Every entry in the directory is archived, whatever its name.
        File[] accountingData = directory.listFiles();
        if(accountingData != null) {
            for (int i=0; i < accountingData.length; i++) {
                File dataToArchive = accountingData[i];

                // Deletes the file only if archive copied it instead of moving it.
                if (backupStore.archive(dataToArchive)) {
                    deleteFile(dataToArchive);
                }
            }
        }
    }

    /**
     * Returns null when the file doesn't exist, can't be read or holds a class that can't be
     * loaded, so callers must check for null.
     */
    public static AccountedJob read(File file) {
        AccountedJob job = null;
        if (file.exists()) {
            try {
                FileInputStream fileIn = null;
                ObjectInputStream in = null;
                try {
                    fileIn = new FileInputStream(file);
                    in = new ObjectInputStream(fileIn);
                    job = (AccountedJob) in.readObject();
                } finally {
                    if (in != null) {
                        in.close();
                    } else if (fileIn != null) {
                        fileIn.close();
                    }
                }
            } catch (IOException e) {
                log.error("Unable to open and read: " + file, e);
            } catch (ClassNotFoundException e) {
                log.error("Unable to read accounted jod: " + file, e);
            }
        }
        log.trace("Get accounted job [" + job + "] from file [" + file + "].");
        return job;
    }


    public FileBackupStore getBackupStore() {
        return this.backupStore;
    }


    private void deleteFile(File file) {
        if(!file.exists()) {
            log.info("Unable to delete file [" + file + "] since it doesn't exist.");
            return;
        }

        // If deletion fails, deleteOnExit asks the JVM to delete the file when it exits.
        if (!file.delete()) {
            log.error("Unable to delete file " + file);
            file.deleteOnExit();
        }
    }

    /**
     * createNewFile returning false means the file appeared after the exists check; throwing then
     * aborts put before anything is written.
     */
    private void createFile(File file) throws AccountingStoreException {
        if(!file.exists()) {
            try {
                boolean result = file.createNewFile();
                if(!result) {
                    throw new AccountingStoreException("Unable to create new log file " + file);
                }

            } catch (IOException e) {
                log.error("Unable to create file" + file, e);
                throw new AccountingStoreException("Unable to create new log file" + file, e);
            }
        } else {
            log.debug("Will not create file [" + file + "] since it already exist.");
        }
    }


}
