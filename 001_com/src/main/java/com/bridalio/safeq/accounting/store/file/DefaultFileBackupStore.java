/*
 * Keeps archived accounting files in one directory, created on construction if missing. archive
 * moves a file in under its own name and picks a random, timestamped name when that one is taken.
 * When renaming fails it copies the file instead. getAll lists the directory and remove deletes
 * one entry.
 */
package com.bridalio.safeq.accounting.store.file;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class DefaultFileBackupStore implements FileBackupStore {

	private final transient Log log = LoggerFactory.getLogger(this);

    private static final int RANDOM_ATTEMPTS = 5;
	private static final int RANDOM_RANGE = 9999;


	private final File backupDirectory;
    private final Random random = new Random(System.currentTimeMillis());

	public DefaultFileBackupStore(File backupDir) {
		this.backupDirectory = backupDir;
		if (!this.backupDirectory.exists()) {
            if (!this.backupDirectory.mkdirs()) {
                log.error("Unable to create backupDirectory for accounting logs: " + this.backupDirectory);
            }
		}
	}

	public boolean archive(File file) {
		log.debug("Archiving original file ["+file+"] started.");
        File newFile = new File(backupDirectory, file.getName());
        int attempts = 0;
        // At most RANDOM_ATTEMPTS new names are tried, because attempts is checked before it is
        // incremented. Tries run with attempts 0 to 4 and the loop stops at 5, after which a
        // still-taken name makes archive return false.
        while(newFile.exists() && (attempts++ < RANDOM_ATTEMPTS)) {
            String date = new SimpleDateFormat("yyyyMMdd_HHmmss-SSS").format(new Date());
            String randomNumber = String.valueOf(random.nextInt(RANDOM_RANGE));
            // For a file x.acc and random number 42, the new name is 42, then the millisecond
            // timestamp, then x.acc.
            newFile = new File(backupDirectory, randomNumber + date + file.getName());

            log.debug("New generated file [" + newFile + "].");
        }

        if (!newFile.exists()) {
            log.debug("Moving original file ["+file+"] to [" + newFile + "].");
            if (file.renameTo(newFile)) {
                return true;
            }
            // renameTo can fail, for instance across file systems; copying leaves the original in
            // place, so the caller has to delete it.
            try {
                Files.copy(file.toPath(), newFile.toPath());
                return true;
            } catch (IOException e) {
                log.error("Unable to move or copy original file [" + file + "] to [" + newFile + "].", e);
            }
        } else {
            log.error("Fail to create archive file for [" + file +"].");
        }
        return false;

	}

	public List getAll() {
		List files = new ArrayList();
        File[] unaccFiles = backupDirectory.listFiles();
        if (unaccFiles != null) {
            files = Arrays.asList(unaccFiles);
        }

        return files;
    }

    public void remove(File file) {
    	if(!file.exists()) {
    		log.debug("DefaultFileBackupStore Skipping file ["+file+"] remove since it doesn't exist.");
    		return;
    	}
    	
        if (!file.delete()) {
            log.error("Unable to delete file " + file);
            file.deleteOnExit();
        }
    }


}
