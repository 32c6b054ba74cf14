/*
 * Carries a JobType to the handler's consume overload for this class. The type is stored as given
 * and returned by getJobType.
 */
package com.bridalio.safeq.ui.event;

import com.bridalio.safeq.accounting.entity.enums.JobType;
import com.bridalio.safeq.ui.event.handler.ModuleEventHandler;

public class WaitForServiceCompletion implements ModuleEvent {

    private JobType jobType;

    public WaitForServiceCompletion(JobType jobType) {
        this.jobType = jobType;
    }

    public void execute(ModuleEventHandler eventHandler) {
        eventHandler.consume(this);
    }

    public JobType getJobType() {
        return jobType;
    }

}
