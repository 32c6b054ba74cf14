/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.util.image;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/** Builds a multi-page TIFF from page image files (JDK TIFF writer). */
public class MultipageTiff {
    private final List pages = new ArrayList();

    public MultipageTiff() {
    }

    public void addPage(String path) throws FormatException, IOException {
        addPage(path, 0);
    }

    /** @param rotation 0 = none, 1 = 90, 2 = 180, 3 = 270 degrees clockwise */
    public void addPage(String path, int rotation) throws FormatException, IOException {
        int r = Pages.check(rotation);
        pages.add(Pages.rotate(Pages.read(path), r));
    }

    public void write(FileOutputStream out) throws FormatException, IOException {
        if (pages.isEmpty()) {
            throw new FormatException("No pages");
        }
        Iterator writers = ImageIO.getImageWritersByFormatName("tiff");
        if (!writers.hasNext()) {
            throw new FormatException("No TIFF writer");
        }
        ImageWriter writer = (ImageWriter) writers.next();
        ImageOutputStream ios = ImageIO.createImageOutputStream(out);
        try {
            writer.setOutput(ios);
            writer.prepareWriteSequence(null);
            for (int i = 0; i < pages.size(); i++) {
                writer.writeToSequence(new IIOImage((BufferedImage) pages.get(i), null, null), null);
            }
            writer.endWriteSequence();
        } finally {
            writer.dispose();
            ios.flush();
            ios.close();
        }
    }
}
