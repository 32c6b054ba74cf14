package com.bridalio.safeq.jobs.image;

import com.bridalio.safeq.communication.JobServiceCommunicator;
import com.bridalio.safeq.communication.exception.CommunicatorException;
import com.bridalio.safeq.jobs.image.storage.ImageStorage;

import eu.bridalio.logger.Logger;

import jp.co.ricoh.dsdk.panel.ImageIcon;

/**
 * Class wrapping image rendering behaviour.<p/>
 * It is used to render and cache images for Job name rendering.
 */
public class JobNameRenderer {
    private static final String SUBSYSTEM_ID = "JobNameRenderer";

    private final ImageStorage imageStorage;
    private final JobServiceCommunicator communicator;

    public JobNameRenderer(final JobServiceCommunicator communicator, ImageStorage imageStorage) {
        this.imageStorage = imageStorage;
        this.communicator = communicator;
    }

    /**
     * Retrieves rendered image for specified job id. If it is present in the storage (from previous rendering), it is
     * retrieved and reused.
     *
     * @param jobId the job id of the job
     * @param jobTitle the title of the job.
     * @return Rendered image or <code>null</code> if the image couldn't be retrieved.
     */
    public ImageIcon getRenderedJobName(long jobId, String jobTitle) {
        // The id uses the job id and the title length, not the title text, so job 42 titled
        // "Report" gives "job_title_42_6", as does any other six-character title. A null title
        // throws NullPointerException.
        String imageId = getTitleImageId(jobId, jobTitle);

        ImageIcon result = imageStorage.getImage(imageId);
        // A remote render happens only on a storage miss. A failed render returns null and stores
        // nothing, so the next call retries.
        if (result == null) {
            result = renderName(jobTitle, imageId);
        }

        return result;
    }

    public void dispose() {
        imageStorage.clear();
    }

    private ImageIcon renderName(String jobName, String imageId) {
        ImageIcon result = null;

        try {
            byte[] image = communicator.renderJobName(jobName);
            // Null or empty data is not stored, which leaves the id free for a later attempt.
            if (image != null && image.length > 0) {
                result = imageStorage.storeImage(imageId, image);
            }
        } catch (CommunicatorException e) {
            Logger.writeMessage("An exception occurred when rendering a job name on remote server.",
                    SUBSYSTEM_ID, Logger.ERROR, e);
        }

        return result;
    }

    private String getTitleImageId(long jobId, String jobName) {
        return new StringBuffer().append("job_title_")
                .append(jobId).append("_").append(jobName.length())
                .toString();
    }

}
