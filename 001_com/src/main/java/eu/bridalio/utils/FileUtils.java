package eu.bridalio.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * File helpers of the scan processing.
 */
public class FileUtils {

	private FileUtils() {
	}

	/**
	 * Deletes the scan output files (TIFF, JPEG, PDF) left in the temp directory
	 * (java.io.tmpdir) by earlier scans. Nothing else there is touched.
	 */
	public static void cleanTempDirectory() {
		String tmp = System.getProperty("java.io.tmpdir");
		File[] files = tmp == null ? null : new File(tmp).listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			String name = files[i].getName().toLowerCase();
			if (files[i].isFile() && (name.endsWith(".tif") || name.endsWith(".tiff") || name.endsWith(".jpg")
					|| name.endsWith(".pdf"))) {
				files[i].delete();
			}
		}
	}

	/**
	 * Deletes a file, or a directory with all it holds.
	 *
	 * @return true if nothing is left
	 */
	public static boolean delete(File file) {
		if (file == null || !file.exists()) {
			return true;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				delete(children[i]);
			}
		}
		return file.delete();
	}

	/**
	 * Deletes every File of the list.
	 */
	public static void delete(List files) {
		if (files == null) {
			return;
		}
		for (Iterator iterator = files.iterator(); iterator.hasNext();) {
			Object file = iterator.next();
			if (file instanceof File) {
				delete((File) file);
			}
		}
	}

	/**
	 * @return the files (not directories) in dir whose names end with suffix, sorted by name; an
	 *         empty suffix gives all files
	 */
	public static List getFiles(File dir, String suffix) {
		List result = new ArrayList();
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return result;
		}
		java.util.Arrays.sort(files);
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile() && (suffix == null || files[i].getName().endsWith(suffix))) {
				result.add(files[i]);
			}
		}
		return result;
	}

	/**
	 * "scan_001.tif" gives "scan_001"; a name without a dot is returned whole.
	 */
	public static String getFileNameWithoutExtension(String fileName) {
		int dot = fileName.lastIndexOf('.');
		return dot > 0 ? fileName.substring(0, dot) : fileName;
	}
}
