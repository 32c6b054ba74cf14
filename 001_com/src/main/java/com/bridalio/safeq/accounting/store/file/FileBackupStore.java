/*
 * Directory-like holder of archived files that can add, list and delete them.
 */
package com.bridalio.safeq.accounting.store.file;

import java.io.File;
import java.util.List;

public interface FileBackupStore {
	boolean archive(File file);
	List getAll();
	void remove(File file);
}
