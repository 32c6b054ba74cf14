package com.bridalio.safeq.jobs.image.storage;

import eu.bridalio.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.ImageIconAppendException;

/**
 * Storage used for storing images (jobs name preview and preview). <p/>
 * It loads and stores the images to file system.
 */
public class FileImageStorage {
    private static final String SUBSYSTEM_ID = "FileImageStorage";
    private static final String DEFAULT_STORAGE_DIR = "storage";
    private static final String FILE_EXTENSION = ".jpg";

    private final File storageDir;

    public FileImageStorage(File homeDir, String subDir) {
        this.storageDir = new File(homeDir, subDir);

        // A failed mkdirs is only logged. Later writes into the missing directory then fail with
        // IOException in put.
        if (!this.storageDir.exists() && !this.storageDir.mkdirs()) {
            Logger.writeMessage(new StringBuffer().append("Unable to create directory for accounting logs: ")
                    .append(storageDir).toString(), SUBSYSTEM_ID, Logger.ERROR);
        }
    }

    public FileImageStorage(File homeDir) {
        this(homeDir, DEFAULT_STORAGE_DIR);
    }

    /**
     * Stores image data into file system with specified id.
     *
     * @param id the id of an image
     * @param image the image data to store
     * @return the file path to stored image data
     * @throws IOException if the image data couldn't be written
     */
    public String put(String id, byte[] image) throws IOException {
        // The file name is the id plus ".jpg" whatever the image format, so "preview_42" becomes
        // storage/preview_42.jpg with the default directory. An existing file is overwritten.
        File destination = getFilePath(id);
        FileOutputStream
                outputStream = null;
        try {
            outputStream = new FileOutputStream(destination);
            outputStream.write(image);
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
        return getFilePath(destination);
    }

    public ImageIcon get(String id) {
        ImageIcon result = null;

        File destination = getFilePath(id);
        // Returns null both when the file is missing and when the panel cannot build an icon from
        // it.
        if (destination.exists()) {
            String path = getFilePath(destination);
            try {
                result = new ImageIcon(path);
            } catch (ImageIconAppendException e) {
                Logger.writeMessage(new StringBuffer().append("Unable to create image from ")
                        .append(path).toString(), SUBSYSTEM_ID, Logger.ERROR);
            }
        }

        return result;
    }

    /**
     * Checks if image with specified id is present in storage.
     *
     * @param id the id of an image
     * @return <code>true</code> if contains this <code>false</code> else.
     */
    public boolean contains(String id) {
        File destination = getFilePath(id);
        return destination.exists();
    }

    /**
     * Remove all files from file storage.
     */
    public void clear() {
        // Only direct children are deleted. listFiles returns null on an I/O error, and the loop
        // condition handles that.
        if (storageDir.exists()) {
            File[] files = storageDir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                deleteFile(files[i]);
            }
        }
    }

    private File getFilePath(String id) {
        return new File(storageDir, new StringBuffer().append(id).append(FILE_EXTENSION).toString());
    }

    private String getFilePath(File destination) {
        return destination.getPath();
    }

    private void deleteFile(File file) {
        if (file.exists() && !file.delete()) {
            Logger.writeMessage(new StringBuffer().append("Unable to delete file ").append(file).toString(),
                    SUBSYSTEM_ID, Logger.ERROR);
            // A file that cannot be deleted now is scheduled for deletion when the JVM exits.
            file.deleteOnExit();
        }
    }
}
