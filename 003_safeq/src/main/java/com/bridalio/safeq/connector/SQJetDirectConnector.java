/*
 * Common steps of a SafeQ JetDirect connection, implemented for protocol levels 3 and 4; both
 * implementations read the job info in init, so setJobInfo must come first.
 */
package com.bridalio.safeq.connector;

import com.bridalio.safeq.backend.JobInfo;
import com.bridalio.safeq.backend.SQBackendException;

import java.io.IOException;
import java.io.InputStream;

public interface SQJetDirectConnector {
    void init() throws SQBackendException, IOException;
    void setJobInfo(JobInfo jobInfo);
    boolean authenticate();
    void sendHeaders();
    String getBrowserLink();
    void sendJob(InputStream documentStream) throws IOException;
    String getProjects();
}
