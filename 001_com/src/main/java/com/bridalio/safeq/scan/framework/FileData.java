/*
 * Holds the output file type and base file name for a scan job. The type starts as MULTI_PDF, and
 * the name is the current epoch milliseconds as a decimal string. Both setters ignore bad input,
 * so neither field becomes null and the type stays one of the table's entries.
 */
package com.bridalio.safeq.scan.framework;

/**
 * Class providing generating output filename for the scan job.
 *
 * TODO: Clarify why current time is used for the filename creation.
 */
public class FileData {
    private String fileType = "";
    private String [] fileTypeTbl = { "SINGLE_TIFF_JPEG", "SINGLE_PDF",
            "SINGLE_EXTENSION1", "SINGLE_EXTENSION2",
            "MULTI_TIFF", "MULTI_PDF",
            "MULTI_EXTENSION1", "MULTI_EXTENSION2" };
    private String fileName = "";

    public FileData() {
        // generate default filename via time stamp
        fileType = "MULTI_PDF";
        fileName = String.valueOf(System.currentTimeMillis());
    }

    public FileData(FileData fData) {
        // this() runs first, so a fresh timestamp name is built and then overwritten by the
        // source's values. A null source throws NullPointerException.
        this();
        this.fileType = fData.getFileType();
        this.fileName = fData.getFileName();
    }

    public void setFileType(String fileType) {
        if (isFileType(fileType)) {
            this.fileType = fileType;
        }
    }

    public void setFileName(String fileName) {
        if (fileName != null) {
            this.fileName = fileName;
        }
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileName() {
        return fileName;
    }

    private boolean isFileType(String fileType) {
        // Null or blank strings are rejected before the loop. The table match is exact and
        // case-sensitive, so "multi_pdf" returns false and setFileType keeps the old type.
        if (fileType == null || fileType.trim().length() == 0) {
            return false;
        }

        int length = fileTypeTbl.length;
        for (int i = 0; i < length; i ++) {
            if (fileTypeTbl[i].equals(fileType)) {
                return true;
            }
        }
        return false;
    }
}
