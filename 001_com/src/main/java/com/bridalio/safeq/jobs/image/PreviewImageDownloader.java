package com.bridalio.safeq.jobs.image;

import com.bridalio.safeq.communication.JobServiceCommunicator;
import com.bridalio.safeq.communication.exception.CommunicatorException;
import com.bridalio.safeq.jobs.image.storage.CombinedImageStorage;
import com.bridalio.safeq.ui.dimension.Dimension;

import eu.bridalio.logger.Logger;

import jp.co.ricoh.dsdk.panel.ImageIcon;

/**
 * Class wrapping preview loading behaviour.<p/>
 * It is used to download and cache preview images.
 */
public class PreviewImageDownloader {
    private static final String SUBSYSTEM_ID = "PreviewImageDownloader";

    private final JobServiceCommunicator communicator;
    private final CombinedImageStorage previewStorage;

    public PreviewImageDownloader(final JobServiceCommunicator jobServiceCommunicator,
                                  final CombinedImageStorage storage)
    {
        this.communicator = jobServiceCommunicator;
        this.previewStorage = storage;
    }

    /**
     * Retrieves preview for specified job id. If it is present in the storage (from previous download), it is
     * retrieved and reused.
     *
     * @param jobId                      the job id of the job
     * @param dimension                  the dimension of the preview
     * @param userName                   the name of a user
     * @return the preview or <code>null</code> if the preview couldn't be downloaded
     */
    public ImageIcon getJobPreview(long jobId, Dimension dimension, String userName) {
        // The preview id depends only on the job id, so a preview stored for one dimension or user
        // is returned for any other. For example, job 42 maps to "preview_42".
        String previewId = getPreviewId(jobId);

        ImageIcon previewImage = previewStorage.getImage(previewId);
        // A download happens only when both the memory cache and the disk miss.
        if (previewImage == null) {
            Logger.writeMessage(new StringBuffer().append("Downloading image form TS for jobId [")
                    .append(jobId).append("].").toString(), SUBSYSTEM_ID, Logger.DEBUG);
            byte[] preview = downloadPreview(jobId, dimension, userName);
            // Null or empty data means the download failed. Nothing is stored, so the next call
            // tries again, and null is returned.
            if (preview != null && preview.length > 0) {
                previewImage = previewStorage.storeImage(previewId, preview);
            } else {
                Logger.writeMessage("Unable to show job preview. Failed to retrieve image form TS."
                        , SUBSYSTEM_ID, Logger.ERROR);
            }
        } else {
            Logger.writeMessage(new StringBuffer().append("Preview image for jobId [")
                    .append(jobId).append("] available on local disc.").toString(), SUBSYSTEM_ID,
                    Logger.DEBUG);
        }

        return previewImage;
    }

    public void clear() {
        previewStorage.clear();
    }

    private byte[] downloadPreview(long jobId, Dimension dimension, String userName) {
        byte[] result = null;

        // A null communicator is logged rather than thrown, so callers get null just as they do
        // for a communication error.
        if (communicator == null) {
            Logger.writeMessage("Unable to download preview image form TS. Rest communicator is null."
                    , SUBSYSTEM_ID, Logger.ERROR);
        } else {
            try {
                result = communicator.loadJobPreview(jobId, dimension, userName);
            } catch (CommunicatorException e) {
                Logger.writeMessage("Communication error while loading the print job preview picture", SUBSYSTEM_ID,
                        Logger.ERROR, e);
            }
        }

        return result;
    }

    private String getPreviewId(long jobId) {
        return new StringBuffer().append("preview_")
                .append(jobId)
                .toString();
    }
}
