package com.bridalio.safeq.scan.convert;

import java.io.File;
import java.util.List;

/**
 * Interface for file converters.
 */

public interface  FileConverter {

	/**
	 * Converts a single file into the target format.
	 *
	 * @param inputFile File to convert
	 * @param outputFileName name of the output file
	 */
	public File convert(File inputFile, String outputFileName) throws FileConversionException;


	/**
	 * Converts a single file into the target format.
	 *
	 * @param inputFile File to convert
	 * @param outputFileName	name of the output file
	 * @param rotatePage 		shall the page be rotated?
	 */
	public File convert(File inputFile, String outputFileName, boolean rotatePage) throws FileConversionException;


	/**
	 * Converts a list of files into one file of the target format.
	 *
	 * @param inputFiles Files to convert
	 * @param outputFileName	name of the output file
	 * @param rotateEvenPages	shall rotate all even pages?
	 */
	public File convert(List inputFiles, String outputFileName, boolean rotateEvenPages) throws FileConversionException;
}
