/*
 * Keeps SafeQ client settings in a Properties table that is read from, and written back to, the
 * first safeq.ini found among a fixed list of locations. getConfigFile finds the file and caches
 * it, load merges the file's entries into the table, put and get change and read entries by
 * SQProperties key, and save writes the whole table back to the same file.
 */
package com.bridalio.safeq.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Properties;

/**
 * This class load, save and put config properties values to the physical file
 */
public class SQConfiguration {
    /**
     * Searched in this order; the last entry is relative, so it is resolved against the working
     * directory.
     */
    private String fileCandidates[] = {"/usr/libexec/safeq/safeq.ini", "/etc/safeq/safeq.ini", "safeq.ini"};
    private File configFile = null;
    Properties configProperties = null;

    public SQConfiguration() {
        configProperties = new Properties();
    }

    public File getConfigFile() {
        // The search repeats on every call until a file is found; once cached, the file is kept
        // even if it is deleted later.
        if (configFile == null) {
            for(String fileCandidate: fileCandidates) {
                File candidateFile = new File(fileCandidate);
                if(candidateFile.exists()) {
                    configFile = candidateFile;
                    break;
                }
            }
        }
        return configFile;
    }

    public void load() {
        File config = getConfigFile();
        if(config == null) {
            return;
        }
        load(configFile);
    }

    public void load(File fileReference){
        InputStream inputStream = null;
        // Errors are swallowed, so a missing or unreadable file leaves the table unchanged and the
        // caller gets no signal.
        try {
            inputStream = new FileInputStream(fileReference);
        } catch (FileNotFoundException e) {
            return;
        }
        try {
            // Loading merges: keys from an earlier load stay unless this file sets them again.
            configProperties.load(inputStream);
        } catch (IOException e) {
            // Any other exception stops process
            return;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                // nothing more to do
            }
        }
    }

    public void load(String fileName) {
        File fileReference = new File(fileName);
        if(!fileReference.exists()) {
            return;
        }
        load(fileReference);
    }

    public void save() throws IOException {
        File config = getConfigFile();
        // With no file found nothing is written, so save never creates a new file.
        if(config == null) {
            return;
        }
        FileWriter fileWriter = new FileWriter(config);
        PrintWriter printWriter = new PrintWriter(fileWriter);
        // Overwrites the file; store also writes the given comment and a timestamp line.
        configProperties.store(printWriter, " -- SafeQ CUPS Client Configuration --");
        printWriter.close();
    }

    public void put(SQProperties property, String value) {
        if(property == null) {
            return;
        }
        // Null and UNKNOWN settings are ignored; a null value is rejected by Properties with a
        // NullPointerException.
        if(property == SQProperties.UNKNOWN) {
            return;
        }
        configProperties.put(property.getKey(), value);
    }

    public String get(SQProperties property, String defaultValue) {
        String propertyKey = property.getKey();
        // Returns defaultValue when the key was never loaded or put; a null property throws
        // NullPointerException at getKey.
        return configProperties.getProperty(propertyKey, defaultValue);
    }
}
