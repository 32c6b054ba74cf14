/*
 * Converts a scan job's raw page files into the format chosen by the workflow's file data: PDF for
 * SINGLE_PDF and MULTI_PDF, TIFF for MULTI_TIFF, and no conversion otherwise. A SINGLE_PDF job
 * with more than one scan is converted page by page, and everything else in one call. On success
 * the raw scans are deleted, and a new ScanJob is returned with the converted files and the old
 * metafile, folder and duplex flag.
 */
package com.bridalio.safeq.scan;

import com.bridalio.safeq.scan.consts.ScanRotation;
import com.bridalio.safeq.scan.convert.FileConversionException;
import com.bridalio.safeq.scan.convert.FileConverter;
import com.bridalio.safeq.scan.convert.PdfConverter;
import com.bridalio.safeq.scan.convert.TiffConverter;
import com.bridalio.safeq.scan.framework.EvenPageRotationLogic;
import com.bridalio.safeq.scan.framework.FileData;
import com.bridalio.safeq.scan.framework.PageRotationLogic;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;
import eu.bridalio.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ScanJobConverter {
    private final Log log = LoggerFactory.getLogger(this);

    /**
     * Static, so it is shared by all instances, and each new ScanJobConverter replaces it with one
     * built for its own isSmallMfp value.
     */
    private static PageRotationLogic evenPageRotationLogic;

    public ScanJobConverter(boolean isSmallMfp) {
        evenPageRotationLogic = new EvenPageRotationLogic(isSmallMfp);
    }

    public ScanJob convert(ScanJob scanJob, ScanWorkflowData workflow, ScanRotation rotation) throws FileConversionException {
        FileData fileData = workflow.getFileData();

        FileConverter converter = createFileConverter(scanJob, fileData, rotation);
        // Unsupported file types return the same job unchanged, and its original scans are kept.
        if (converter == null) {
            log.debug("The converter not available, the conversion will be skipped");
            return scanJob;
        }

        String fileType = fileData.getFileType();
        List files = new ArrayList();
        List scans = scanJob.getScans();
        if (fileType.equals("SINGLE_PDF") && scans.size() > 1) {
            files = processSinglePdfForMorePages(scanJob, workflow, converter);
        } else {
            // The multi-page path passes the whole sorted scan list to one call, which yields a
            // single file.
            File file = converter.convert(scans, fileData.getFileName(), evenPageRotationLogic.shouldRotate(scanJob, workflow));
            files.add(file);
        }

        // Reached only after every conversion succeeded; if a converter throws
        // FileConversionException, the raw scans stay on disk.
        FileUtils.delete(scanJob.getScans());
        return new ScanJob(files, scanJob.getMetafile(), scanJob.getOutputFolder(), scanJob.isDuplex());
    }

    private List processSinglePdfForMorePages(ScanJob scanJob, ScanWorkflowData workflow, FileConverter converter) throws FileConversionException {
        List files = new ArrayList();
        if (scanJob != null && workflow != null && converter != null) {
            List scans = scanJob.getScans();
            boolean shouldRotate = evenPageRotationLogic.shouldRotate(scanJob, workflow);
            int pageNumber = 0;
            for (Iterator iter = scans.iterator(); iter.hasNext(); ) {
                File scanPart = (File) iter.next();
                String fileName = FileUtils.getFileNameWithoutExtension(scanPart.getName());
                // pageNumber counts from 1, so with three scans only the second is converted with
                // the shared rotation decision. The first and third use the overload without a
                // rotation flag.
                pageNumber++;

                // only even pages may need rotation
                if (pageNumber % 2 == 0) {
                    File converted = converter.convert(scanPart, fileName, shouldRotate);
                    files.add(converted);
                } else {
                    File converted = converter.convert(scanPart, fileName);
                    files.add(converted);
                }
            }
        } else {
            log.error("Wrong input parameter. No pages added to result list.");
        }
        return files;
    }

    private FileConverter createFileConverter(ScanJob scanJob, FileData fileData, ScanRotation rotation) {
        File outputDir = scanJob.getOutputFolder();

        String fileType = fileData.getFileType();
        if (fileType.equals("SINGLE_PDF") || fileType.equals("MULTI_PDF")) {
            return new PdfConverter(outputDir, rotation);
        } else if (fileType.equals("MULTI_TIFF")) {
            return new TiffConverter(outputDir);
        } else {
            return null;
        }
    }
}
