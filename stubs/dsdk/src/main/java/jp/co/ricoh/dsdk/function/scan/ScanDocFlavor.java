/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan;

/** Kinds of scan output. */
public class ScanDocFlavor {
    private ScanDocFlavor() {
    }

    /** Output written as files, one per page: TIFF, JPEG or PDF (HCPDF). */
    public static class OUTPUT_FILES {
        public static final OUTPUT_FILES TIFF = new OUTPUT_FILES("TIFF", ".tif");
        public static final OUTPUT_FILES JPEG = new OUTPUT_FILES("JPEG", ".jpg");
        public static final OUTPUT_FILES HCPDF = new OUTPUT_FILES("HCPDF", ".pdf");

        private final String name;
        private final String suffix;

        private OUTPUT_FILES(String name, String suffix) {
            this.name = name;
            this.suffix = suffix;
        }

        public String getName() {
            return name;
        }

        String getSuffix() {
            return suffix;
        }

        public String toString() {
            return name;
        }
    }
}
