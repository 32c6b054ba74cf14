/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function;

/** Where a job writes its output: a directory and a file-name prefix. */
public class OutputFiles {
    private final String directory;
    private final String prefix;

    public OutputFiles(String directory, String prefix) {
        this.directory = directory;
        this.prefix = prefix;
    }

    /** The output directory. */
    public String getDirectory() {
        return directory;
    }

    /** The file-name prefix. */
    public String getPrefix() {
        return prefix;
    }
}
