/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.util.image;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

/**
 * Builds a multi-page PDF (PDFBox) from page files: images become one page each, sized at
 * 72 pixels per inch; a PDF file adds its pages. The rotation code sets the page rotation
 * (0 = none, 1 = 90, 2 = 180, 3 = 270 degrees clockwise).
 */
public class MultipagePdf {
    private final PDDocument document = new PDDocument();
    /** Source PDFs whose pages were imported; open until written. */
    private final List<PDDocument> keep = new ArrayList<PDDocument>();

    public MultipagePdf() {
    }

    public void addPage(String path, int rotation) throws FormatException, IOException {
        int r = Pages.check(rotation);
        if (path.toLowerCase().endsWith(".pdf")) {
            PDDocument src = Loader.loadPDF(new File(path));
            try {
                for (PDPage p : src.getPages()) {
                    PDPage imported = document.importPage(p);
                    imported.setRotation((imported.getRotation() + r * 90) % 360);
                }
                keep.add(src);
            } catch (IOException e) {
                src.close();
                throw e;
            }
            return;
        }
        BufferedImage img = Pages.read(path);
        PDPage page = new PDPage(new PDRectangle(img.getWidth(), img.getHeight()));
        page.setRotation(r * 90);
        document.addPage(page);
        PDImageXObject x = LosslessFactory.createFromImage(document, img);
        try (PDPageContentStream cs = new PDPageContentStream(document, page)) {
            cs.drawImage(x, 0, 0, img.getWidth(), img.getHeight());
        }
    }

    public void write(FileOutputStream out) throws FormatException, IOException {
        if (document.getNumberOfPages() == 0) {
            throw new FormatException("No pages");
        }
        try {
            document.save(out);
        } finally {
            document.close();
            for (PDDocument d : keep) {
                d.close();
            }
            keep.clear();
        }
    }
}
