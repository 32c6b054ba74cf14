/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import jp.co.ricoh.dsdk.function.scan.attribute.HashScanRequestAttributeSet;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanChromaticity;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanPixelDepth;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanSourceMode;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScannerState;
import jp.co.ricoh.dsdk.function.scan.event.ScanJobAdapter;
import jp.co.ricoh.dsdk.function.scan.event.ScanJobEvent;

/**
 * One scan job. scan() starts it and returns; pages are then read on a worker thread from the
 * originals (see ScanService) and written to the output directory as prefix + 3-digit number +
 * suffix (.tif, .jpg or .pdf). With ADF_MODE every original is scanned, then the job completes
 * (scanJobScanEnd, scanJobCompleted, scanJobNoMoreEvents). With SADF_MODE or MANUAL_MODE one page
 * is scanned and the job pauses (PAUSED reason, scanJobRequiresAttention) until continueScanJob
 * (next page) or endScanJob (completes). stopScanJob pauses after the current page; cancelScanJob
 * ends it with scanJobCanceled and scanJobNoMoreEvents. An ERROR reason on the scanner fails it
 * (scanJobFailed, scanJobNoMoreEvents). Scanning a page takes the milliseconds of system property
 * dsdk.scan.pageMillis (default 300), so the job's events come after scan() has returned.
 */
public class DocScanJob {
    private static final int RUN = 0;
    private static final int CONTINUE = 1;
    private static final int STOP = 2;
    private static final int END = 3;
    private static final int CANCEL = 4;

    private final ScanService service;
    private final List listeners = new ArrayList();
    private int request = RUN;
    private boolean started;

    DocScanJob(ScanService service) {
        this.service = service;
    }

    public ScanService getScanService() {
        return service;
    }

    public void addScanJobListener(ScanJobAdapter listener) {
        synchronized (listeners) {
            if (listener != null) {
                listeners.add(listener);
            }
        }
    }

    public boolean scan(SimpleScanDoc doc, HashScanRequestAttributeSet attributes) throws ScanException {
        if (doc == null) {
            throw new ScanException("No scan document");
        }
        synchronized (this) {
            if (started) {
                throw new ScanException("Job already started");
            }
            if (!service.begin()) {
                return false;
            }
            started = true;
        }
        final File dir = new File(doc.getOutputFiles().getDirectory());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            service.setState(ScannerState.IDLE, false);
            throw new ScanException("Cannot create output directory " + dir);
        }
        final SimpleScanDoc d = doc;
        final HashScanRequestAttributeSet attrs = attributes == null ? new HashScanRequestAttributeSet() : attributes;
        Thread worker = new Thread("dsdk-scan-job") {
            public void run() {
                work(d, attrs, dir);
            }
        };
        worker.setDaemon(true);
        worker.start();
        return true;
    }

    public void continueScanJob() {
        post(CONTINUE);
    }

    public void stopScanJob() {
        post(STOP);
    }

    public void endScanJob() {
        post(END);
    }

    public void cancelScanJob() {
        post(CANCEL);
    }

    private synchronized void post(int r) {
        if (request != CANCEL) {
            request = r;
        }
        notifyAll();
    }

    private synchronized int take() {
        int r = request;
        if (r != CANCEL) {
            request = RUN;
        }
        return r;
    }

    private synchronized int awaitRequest() throws InterruptedException {
        while (request == RUN || request == STOP) {
            wait();
        }
        return take();
    }

    private void work(SimpleScanDoc doc, HashScanRequestAttributeSet attrs, File dir) {
        boolean adf = attrs.get(ScanSourceMode.class) == ScanSourceMode.ADF_MODE;
        // Pages come from the image files that ScanService.originals() lists in the folder named
        // by system property dsdk.scan.folder, not from paper on a scanner as on the device; each
        // written page is a redrawn copy of one such file.
        File[] originals = ScanService.originals();
        int next = 0;
        int written = 0;
        try {
            while (true) {
                if (take() == CANCEL) {
                    finish("scanJobCanceled");
                    return;
                }
                if (service.hasError()) {
                    finish("scanJobFailed");
                    return;
                }
                // Each page takes a fixed wait from system property dsdk.scan.pageMillis (300 ms
                // by default) instead of the time the device's scanner needs to read a sheet.
                Thread.sleep(Long.getLong("dsdk.scan.pageMillis", 300L).longValue());
                if (next < originals.length) {
                    written++;
                    writePage(originals[next++], doc, attrs, dir, written);
                }
                boolean more = adf && next < originals.length;
                int r = RUN;
                synchronized (this) {
                    if (request == CANCEL) {
                        r = CANCEL;
                    } else if (request == STOP || !more) {
                        r = STOP;
                    }
                }
                if (r == CANCEL) {
                    finish("scanJobCanceled");
                    return;
                }
                if (r == STOP && adf && !more) {
                    complete();
                    return;
                }
                if (r == STOP) {
                    service.setState(ScannerState.STOPPED, true);
                    fire("scanJobRequiresAttention", null);
                    r = awaitRequest();
                    if (r == CANCEL) {
                        finish("scanJobCanceled");
                        return;
                    }
                    if (r == END) {
                        complete();
                        return;
                    }
                    service.setState(ScannerState.PROCESSING, false);
                    if (!adf) {
                        originals = ScanService.originals();
                    }
                }
            }
        } catch (InterruptedException e) {
            finish("scanJobCanceled");
        } catch (IOException e) {
            System.err.println("[dsdk] scan failed: " + e);
            finish("scanJobFailed");
        }
    }

    private void complete() {
        service.setState(ScannerState.IDLE, false);
        fire("scanJobScanEnd", null);
        fire("scanJobCompleted", null);
        fire("scanJobNoMoreEvents", null);
    }

    private void finish(String how) {
        service.setState(ScannerState.IDLE, false);
        fire(how, null);
        fire("scanJobNoMoreEvents", null);
    }

    private void fire(String what, byte[] reasons) {
        Object[] copy;
        synchronized (listeners) {
            copy = listeners.toArray();
        }
        ScanJobEvent event = new ScanJobEvent(this, reasons);
        for (int i = 0; i < copy.length; i++) {
            ScanJobAdapter l = (ScanJobAdapter) copy[i];
            try {
                if ("scanJobScanEnd".equals(what)) {
                    l.scanJobScanEnd(event);
                } else if ("scanJobCompleted".equals(what)) {
                    l.scanJobCompleted(event);
                } else if ("scanJobNoMoreEvents".equals(what)) {
                    l.scanJobNoMoreEvents(event);
                } else if ("scanJobRequiresAttention".equals(what)) {
                    l.scanJobRequiresAttention(event);
                } else if ("scanJobCanceled".equals(what)) {
                    l.scanJobCanceled(event);
                } else if ("scanJobFailed".equals(what)) {
                    l.scanJobFailed(event);
                }
            } catch (RuntimeException e) {
                System.err.println("[dsdk] scan job listener " + what + " failed: " + e);
                e.printStackTrace();
            }
        }
    }

    private static void writePage(File original, SimpleScanDoc doc, HashScanRequestAttributeSet attrs, File dir,
            int number) throws IOException {
        BufferedImage src = ImageIO.read(original);
        if (src == null) {
            throw new IOException("Not a readable image: " + original);
        }
        ScanDocFlavor.OUTPUT_FILES flavor = doc.getFlavor();
        int type;
        if (attrs.get(ScanChromaticity.class) == ScanChromaticity.COLOR) {
            type = BufferedImage.TYPE_INT_RGB;
        } else if (attrs.get(ScanPixelDepth.class) == ScanPixelDepth.DEPTH_BITS_8 || flavor == ScanDocFlavor.OUTPUT_FILES.JPEG) {
            type = BufferedImage.TYPE_BYTE_GRAY;
        } else {
            type = BufferedImage.TYPE_BYTE_BINARY;
        }
        BufferedImage page = new BufferedImage(src.getWidth(), src.getHeight(), type);
        Graphics2D g = page.createGraphics();
        g.drawImage(src, 0, 0, java.awt.Color.WHITE, null);
        g.dispose();
        File out = new File(dir, doc.getOutputFiles().getPrefix() + String.format("%03d", Integer.valueOf(number))
                + flavor.getSuffix());
        if (flavor == ScanDocFlavor.OUTPUT_FILES.HCPDF) {
            try (PDDocument pdf = new PDDocument()) {
                PDPage p = new PDPage(new PDRectangle(page.getWidth(), page.getHeight()));
                pdf.addPage(p);
                PDImageXObject img = LosslessFactory.createFromImage(pdf, page);
                try (PDPageContentStream cs = new PDPageContentStream(pdf, p)) {
                    cs.drawImage(img, 0, 0, page.getWidth(), page.getHeight());
                }
                pdf.save(out);
            }
        } else if (!ImageIO.write(page, flavor == ScanDocFlavor.OUTPUT_FILES.JPEG ? "jpeg" : "tiff", out)) {
            throw new IOException("No image writer for " + flavor);
        }
    }
}
