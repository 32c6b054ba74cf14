package com.bridalio.safeq.scan.convert;

import com.bridalio.safeq.scan.consts.ScanRotation;

import eu.bridalio.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.ricoh.dsdk.util.image.FormatException;
import jp.co.ricoh.dsdk.util.image.MultipagePdf;

/**
 * File converter for the creation of PDFs.
 * The entire input file list is added to one PDF document.
 */

public class PdfConverter implements FileConverter {
  private static final String SUBSYS = "PdfConverter";
  private static final String FILE_SUFFIX = ".pdf";

  private final File outputDir;
  /**
   * Applied to every page. Pages flagged for turning get this rotation plus 180 degrees.
   */
  private final ScanRotation rotation;

  /**
   * Configure constructor for this class.
   * Note that this class is not immutable because of the reference to an external File object.
   *
   * @param outputDir         Directory where to write the converted file to
   * @param rotation Scanning rotation to apply to every input page
   */
  public PdfConverter(final File outputDir, final ScanRotation rotation) {
    // The rotation is logged by its name, e.g. "ROTATION_180".
    Logger.writeMessage("Creating new PDF converter, rotated by " + rotation, SUBSYS, Logger.INFO);
    this.outputDir = outputDir;
    this.rotation = rotation;
  }

  /**
   * Converts a single file to PDF without extra rotation.
   * @param inputFile File to convert
   * @param outputFileName	name of the output file, without suffix
   */
  public File convert(final File inputFile, final String outputFileName) throws FileConversionException {
    final List files = new ArrayList();
    files.add(inputFile);
    // Neither flag is set, so the page gets only the configured rotation.
    return convert(files, outputFileName, false, false);
  }

  /**
   * Converts a single file to PDF.
   * @param inputFile File to convert
   * @param outputFileName	name of the output file, without suffix
   * @param rotatePage 					shall the page be turned by an extra 180 degrees?
   */
  public File convert(final File inputFile, final String outputFileName, final boolean rotatePage) throws FileConversionException {
    final List files = new ArrayList();
    files.add(inputFile);
    // rotatePage maps to rotate-every-page, which with one file turns that single page.
    return convert(files, outputFileName, false, rotatePage);
  }

  /**
   * Converts a list of files into one PDF.
   * @param inputFiles Files to convert
   * @param outputFileName	name of the output file, without suffix
   * @param rotateEvenPages		shall even pages be rotated?
   */
  public File convert(final List inputFiles, final String outputFileName, final boolean rotateEvenPages) throws FileConversionException {
    // Never turns every page here, so the public methods never set both flags.
    return convert(inputFiles, outputFileName, rotateEvenPages, false);
  }

  private File convert(final List inputFiles, final String outputFileName,
      final boolean rotateEvenPages, final boolean rotateEveryPage) throws FileConversionException {
    // Checked before any page is read, so a bad directory fails early and nothing is written.
    if (!outputDir.isDirectory()) {
      throw new FileConversionException("The provided output path " + outputDir + " is not a directory");
    }
    Logger.writeMessage("Even pages rotation: [" + rotateEvenPages + "], rotate every page: [" + rotateEveryPage + "]", SUBSYS, Logger.DEBUG);

    FileOutputStream out = null;
    File outFile = null;
    try {
      try {
        final MultipagePdf pdfCreator = new MultipagePdf();
        int pageNumber = 0;

        Iterator iterFiles = inputFiles.iterator();
        while (iterFiles.hasNext()) {
          File file = (File) iterFiles.next();
          Logger.writeMessage("Adding file " + file.getAbsolutePath() + " to the PDF creator", SUBSYS, Logger.DEBUG);

          // rotate all pages
          if (rotateEveryPage) {
            // rotateEveryPage wins over rotateEvenPages when both are set.
            pdfCreator.addPage(file.getAbsolutePath(), getModifiedRotation(rotation));

          } else
          // rotate ONLY even pages
          if (rotateEvenPages) {
            // Counting starts at 1, so the first file is odd. With four files, the 2nd and 4th are
            // turned.
            pageNumber++;
            if (pageNumber % 2 == 0) {
              pdfCreator.addPage(file.getAbsolutePath(), getModifiedRotation(rotation));
            } else {
              pdfCreator.addPage(file.getAbsolutePath(), getPDFRotation(rotation));
            }

          } else {
            pdfCreator.addPage(file.getAbsolutePath(), getPDFRotation(rotation));
          }

        }// ends while-loop

        // ".pdf" is appended inside outputDir, e.g. "scan1" gives scan1.pdf. An existing file is
        // overwritten.
        outFile = new File(outputDir.getAbsolutePath() + File.separator + outputFileName + FILE_SUFFIX);
        Logger.writeMessage("Writing converted file to " + outFile.getPath(), SUBSYS, Logger.INFO);
        out = new FileOutputStream(outFile);
        // An empty list still reaches this point, with no pages added.
        pdfCreator.write(out);
      } finally {
        // out stays null if opening failed, so only an opened stream is closed, even when write
        // throws.
        if (out != null) {
          out.close();
        }
      }
      return outFile;
    } catch (final FileNotFoundException e) {
      throw new FileConversionException("File not found when converting files to PDF (input files: " +
          inputFiles + ", output file name: " + outputFileName + FILE_SUFFIX, e);
    } catch (final IOException e) {
      throw new FileConversionException("IO error when converting files to PDF (input files: " +
          inputFiles + ", output file name: " + outputFileName + FILE_SUFFIX, e);
    } catch (final FormatException e) {
      throw new FileConversionException("Format exception when converting files to PDF (input files: " +
          inputFiles + ", output file name: " + outputFileName + FILE_SUFFIX, e);
    }
  }

  /** Page rotation code for the scan rotation turned by an extra 180 degrees. */
  private static int getModifiedRotation(final ScanRotation rot) {
    if (rot.getValue() == ScanRotation.NONE.getValue()) {
      return 2;
    } else if(rot.getValue() == ScanRotation.ROT_CW90.getValue()) {
      return 3;
    }
    else if(rot.getValue() == ScanRotation.ROT_180.getValue()) {
      return 0;
    }
    else if(rot.getValue() == ScanRotation.ROT_CCW90.getValue()) {
      return 1;
    }
    return 2;
  }

  /** Page rotation code matching the scan rotation. */
  private int getPDFRotation(final ScanRotation rot) {
		if (rot.getValue() == ScanRotation.NONE.getValue()) {
			return 0;
		}
		else if(rot.getValue() == ScanRotation.ROT_CW90.getValue()) {
			return 1;
		}
		else if(rot.getValue() == ScanRotation.ROT_180.getValue()) {
			return 2;
		}
		else if(rot.getValue() == ScanRotation.ROT_CCW90.getValue()) {
			return 3;
		}
		return 0;
	}

}
