/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.ricoh.dsdk.function.Severity;
import jp.co.ricoh.dsdk.function.scan.attribute.ScanServiceAttributeSet;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScannerState;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScannerStateReason;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScannerStateReasons;
import jp.co.ricoh.dsdk.function.scan.event.ScanServiceAttributeEvent;
import jp.co.ricoh.dsdk.function.scan.event.ScanServiceAttributeListener;

/**
 * The scanner. Originals are the image files (png, jpg, bmp, gif, tif) of the folder named by
 * system property dsdk.scan.folder, read in file-name order; while that folder holds any, the
 * scanner reports ORIGINAL_SET. State and reasons change while a DocScanJob runs; the host may set
 * further reasons (e.g. COVER_OPEN as ERROR) through setReason/clearReason.
 */
public class ScanService {
    /** System property naming the folder whose image files are the originals. */
    private static final String FOLDER_PROPERTY = "dsdk.scan.folder";

    private static final ScanService INSTANCE = new ScanService();

    private final List listeners = new ArrayList();
    private final ScannerStateReasons reasons = new ScannerStateReasons();
    private ScannerState state = ScannerState.IDLE;

    private ScanService() {
    }

    static ScanService getInstance() {
        return INSTANCE;
    }

    public DocScanJob createScanJob() {
        return new DocScanJob(this);
    }

    public ScanServiceAttributeSet getAttributes() {
        ScanServiceAttributeSet set = new ScanServiceAttributeSet();
        synchronized (this) {
            updateOriginalSet();
            set.add(state);
            set.add(reasons.copy());
        }
        return set;
    }

    public Object getAttribute(Class category) {
        return getAttributes().get(category);
    }

    public void addScanServiceAttributeListener(ScanServiceAttributeListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeScanServiceAttributeListener(ScanServiceAttributeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Host side: sets a state reason (e.g. MEDIA_JAM with Severity.ERROR) and tells the listeners. */
    public void setReason(ScannerStateReason reason, Severity severity) {
        synchronized (this) {
            reasons.put(reason, severity);
        }
        fireAttributeUpdate();
    }

    /** Host side: clears a state reason and tells the listeners. */
    public void clearReason(ScannerStateReason reason) {
        synchronized (this) {
            reasons.remove(reason);
        }
        fireAttributeUpdate();
    }

    synchronized boolean begin() {
        if (state != ScannerState.IDLE) {
            return false;
        }
        state = ScannerState.PROCESSING;
        return true;
    }

    void setState(ScannerState newState, boolean paused) {
        synchronized (this) {
            state = newState;
            if (paused) {
                reasons.put(ScannerStateReason.PAUSED, Severity.REPORT);
            } else {
                reasons.remove(ScannerStateReason.PAUSED);
            }
        }
        fireAttributeUpdate();
    }

    synchronized boolean hasError() {
        return !reasons.scannerStateReasonSet(Severity.ERROR).isEmpty();
    }

    /** The originals, in file-name order. */
    static File[] originals() {
        String folder = System.getProperty(FOLDER_PROPERTY);
        File[] files = folder == null ? null : new File(folder).listFiles();
        List list = new ArrayList();
        if (files != null) {
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                String name = files[i].getName().toLowerCase();
                if (files[i].isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")
                        || name.endsWith(".bmp") || name.endsWith(".gif") || name.endsWith(".tif")
                        || name.endsWith(".tiff"))) {
                    list.add(files[i]);
                }
            }
        }
        return (File[]) list.toArray(new File[list.size()]);
    }

    private void updateOriginalSet() {
        if (originals().length > 0) {
            reasons.put(ScannerStateReason.ORIGINAL_SET, Severity.REPORT);
        } else {
            reasons.remove(ScannerStateReason.ORIGINAL_SET);
        }
    }

    private void fireAttributeUpdate() {
        Object[] copy;
        synchronized (listeners) {
            copy = listeners.toArray();
        }
        if (copy.length == 0) {
            return;
        }
        ScanServiceAttributeEvent event = new ScanServiceAttributeEvent(this, getAttributes());
        for (int i = 0; i < copy.length; i++) {
            ((ScanServiceAttributeListener) copy[i]).attributeUpdate(event);
        }
    }
}
