/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan;

import jp.co.ricoh.dsdk.function.OutputFiles;

/** What a scan job produces: the output files (directory + prefix) in a flavor. */
public class SimpleScanDoc {
    private final OutputFiles outputFiles;
    private final ScanDocFlavor.OUTPUT_FILES flavor;

    public SimpleScanDoc(OutputFiles outputFiles, ScanDocFlavor.OUTPUT_FILES flavor, Object attributes)
            throws ScanException {
        if (outputFiles == null || flavor == null || outputFiles.getDirectory() == null) {
            throw new ScanException("Output files and flavor are required");
        }
        this.outputFiles = outputFiles;
        this.flavor = flavor;
    }

    OutputFiles getOutputFiles() {
        return outputFiles;
    }

    ScanDocFlavor.OUTPUT_FILES getFlavor() {
        return flavor;
    }
}
