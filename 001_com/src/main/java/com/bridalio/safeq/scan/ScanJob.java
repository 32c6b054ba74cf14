/*
 * Holds the page files of one scan job together with its metafile, output folder and duplex flag.
 */
package com.bridalio.safeq.scan;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class ScanJob {
    private final List scannedFiles;
    private final File metafile;
    private final File outputDir;
    private boolean duplex;

    public ScanJob(List scannedFiles, File metafile, File outputDir, boolean duplex) {
        this.scannedFiles = scannedFiles;
        // Sorts the caller's list in place by File's natural path order, so getScans returns pages
        // in name order. The list is kept by reference, not copied.
        Collections.sort(this.scannedFiles);
        this.metafile = metafile;
        this.outputDir = outputDir;
        this.duplex = duplex;
    }

    public List getScans() {
        return scannedFiles;
    }

    public File getMetafile() {
        return metafile;
    }

    public File getOutputFolder() {
        return outputDir;
    }

    public boolean isDuplex() {
        return duplex;
    }

    @Override
    public String toString() {
        return "ScanJob [scannedFiles=" + scannedFiles + ", metafile=" + metafile + ", outputDir="
                + outputDir + "]";
    }

}
