package com.bridalio.safeq.scan.convert;

import eu.bridalio.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.ricoh.dsdk.util.image.FormatException;
import jp.co.ricoh.dsdk.util.image.MultipageTiff;

/**
 * File converter for the creation of Tiffs.
 * The entire input file list is added to one Tiff document.
 */

public class TiffConverter implements FileConverter {
	private static final String SUBSYS = "TiffConverter";
	private static final String FILE_SUFFIX = ".tiff";

	/**
	 * No rotation setting. Only the rotate flags turn pages, and always with code 2.
	 */
	private final File outputDir;

	/**
	 * Configure constructor for this class.
	 * Note that this class is not immutable because of the reference to an external File object.
	 *
	 * @param outputDir Directory where to write the converted file to
	 */
	public TiffConverter(final File outputDir) {
		// A null directory fails here with NullPointerException, before any conversion.
		Logger.writeMessage("Creating new TIFF converter, files will be output into " + outputDir.getAbsolutePath(), SUBSYS, Logger.INFO);
		this.outputDir = outputDir;
	}

	/**
	 * Converts a single file to TIFF without rotation.
	 *
	 * @param inputFile File to convert
	 * @param outputFileName	name of the output file, without suffix
	 */
	public File convert(final File inputFile, final String outputFileName) throws FileConversionException {
		final List files = new ArrayList();
		files.add(inputFile);
		// Both flags are false, so the page is added with no rotation code.
		return convert(files, outputFileName, false, false);
	}


	/**
	 * Converts a single file to TIFF.
	 *
	 * @param inputFile File to convert
	 * @param outputFileName	name of the output file, without suffix
	 * @param rotatePage 						shall the page be rotated?
	 */
	public File convert(final File inputFile, final String outputFileName, final boolean rotatePage) throws FileConversionException {
		final List files = new ArrayList();
		files.add(inputFile);
		// rotatePage becomes rotate-every-page, turning the single page with code 2.
		return convert(files, outputFileName, false, rotatePage);
	}

	/**
	 * Converts a list of files into one TIFF.
	 *
	 * @param inputFiles Files to convert
	 * @param outputFileName	name of the output file, without suffix
	 * @param rotateEvenPages		shall even pages be rotated?
	 */
	public File convert(final List inputFiles, final String outputFileName, final boolean rotateEvenPages) throws FileConversionException {
		return convert(inputFiles, outputFileName, rotateEvenPages, false);
	}


	private File convert(final List inputFiles, final String outputFileName,
	                     final boolean rotateEvenPages, final boolean rotateEveryPage) throws FileConversionException {
		// Checked first, so nothing is built or written for a bad output path.
		if (!outputDir.isDirectory()) {
			throw new FileConversionException("The provided output path " + outputDir + " is not a directory");
		}
		Logger.writeMessage("Even pages rotation: [" + rotateEvenPages + "], rotate every page: [" + rotateEveryPage + "]", SUBSYS, Logger.DEBUG);

		FileOutputStream out = null;
		File outFile = null;
		// Counts only in even-page mode, starting at 1. Of three files, only the second is turned.
		int pageNumber = 0;
		try {
			try {
				final MultipageTiff tiffCreator = new MultipageTiff();
				Iterator iterFiles = inputFiles.iterator();
				while (iterFiles.hasNext()) {
					File file = (File) iterFiles.next();
					Logger.writeMessage("Adding file " + file.getAbsolutePath() + " to the TIFF creator", SUBSYS, Logger.DEBUG);

					// rotate all pages
					if (rotateEveryPage) {
						// rotateEveryPage takes precedence over rotateEvenPages.
						tiffCreator.addPage(file.getAbsolutePath(), 2);

					} else
						// rotate ONLY even pages
						if (rotateEvenPages) {
							pageNumber++;
							if (pageNumber % 2 == 0) {
								tiffCreator.addPage(file.getAbsolutePath(), 2);
							} else {
								tiffCreator.addPage(file.getAbsolutePath());
							}

						} else {
							tiffCreator.addPage(file.getAbsolutePath());
						}

				}// ends while-loop

				// outputDir plus name plus ".tiff", e.g. "scan1" gives scan1.tiff. An existing
				// file is truncated.
				outFile = new File(outputDir.getAbsolutePath() + File.separator + outputFileName + FILE_SUFFIX);
				Logger.writeMessage("Writing converted file to " + outFile.getPath(), SUBSYS, Logger.INFO);
				out = new FileOutputStream(outFile);
				tiffCreator.write(out);
			} finally {
				// Closes only an opened stream, also when write throws. A failing close surfaces
				// as IOException below.
				if (out != null) {
					out.close();
				}
			}
			return outFile;
		} catch (final FileNotFoundException e) {
			throw new FileConversionException("File not found when converting files to TIFF (input files: " +
					inputFiles + ", output file name: " + outputFileName + FILE_SUFFIX, e);
		} catch (final IOException e) {
			throw new FileConversionException("IO error when converting files to TIFF (input files: " +
					inputFiles + ", output file name: " + outputFileName + FILE_SUFFIX, e);
		} catch (final FormatException e) {
			throw new FileConversionException("Format exception when converting files to TIFF (input files: " +
					inputFiles + ", output file name: " + outputFileName + FILE_SUFFIX, e);
		}
	}

}
