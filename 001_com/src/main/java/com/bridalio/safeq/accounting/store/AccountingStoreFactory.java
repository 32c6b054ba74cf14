/*
 * Builds the file-based accounting store for a home directory, writing jobs under its acc
 * subdirectory and archiving files to acc_backup. The backup store is handed to the returned
 * store, and both directories are created if missing.
 */
package com.bridalio.safeq.accounting.store;

import com.bridalio.safeq.accounting.store.file.AccountingStore;
import com.bridalio.safeq.accounting.store.file.DefaultFileBackupStore;
import com.bridalio.safeq.accounting.store.file.FileAccountingStore;
import com.bridalio.safeq.accounting.store.file.FileBackupStore;

import java.io.File;

public class AccountingStoreFactory {
    private static final String ACCWORKDIR_NAME = "acc";
	private static final String ACCBACKUPDIR_NAME = "acc_backup";

	
    public static AccountingStore getPrimaryAccountingStore(File homeDir) {
        FileBackupStore accStoreBackup = new DefaultFileBackupStore(new File(homeDir, ACCBACKUPDIR_NAME));
        return new FileAccountingStore(new File(homeDir, ACCWORKDIR_NAME), accStoreBackup);
    }
}
