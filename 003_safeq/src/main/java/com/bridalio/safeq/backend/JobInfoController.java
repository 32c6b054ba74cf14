/*
 * Converts JobInfo objects to and from JSON with flexjson. It also moves a job's spool file,
 * recording the new path in the JobInfo only when the rename succeeds.
 */
package com.bridalio.safeq.backend;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

import java.io.File;

public class JobInfoController {
	

	private JSONSerializer jobSerializer;

	
	public JobInfoController() {
		// Includes login and title and excludes every other property, so serialized JSON carries
		// only those two fields.
		this.jobSerializer = new JSONSerializer().include("login").include("title")
										.exclude("*");
	}
	
	
	public String serialize(JobInfo jobInfo) {
		return this.jobSerializer.serialize(jobInfo);
	}
	
	public JobInfo deserialize(String jobString) {
		return new JSONDeserializer<JobInfo>().deserialize(jobString, JobInfo.class);
	}
	
	public void move(JobInfo jobInfo, String targetName) {
		// A job with no file path is left untouched and nothing is renamed.
		if (jobInfo.getJobFile() == null)
			return ;
		File file = new File(jobInfo.getJobFile());
		File targetFile = new File(targetName); 
		if (file.renameTo(targetFile)) {
			jobInfo.setJobFile(targetName);
		}
	}
	
}
