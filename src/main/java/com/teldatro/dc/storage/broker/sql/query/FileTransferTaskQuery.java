/*
 * Holds optional filters for file-transfer task lookups and turns the ones that are set into a
 * column-name-to-value map. The three constructors cover task only, task plus job id, and task
 * plus job type and order.
 */
package com.teldatro.dc.storage.broker.sql.query;

import com.teldatro.dc.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FileTransferTaskQuery {
	
	private String taskId;
	
	private String jobType;
	
	private Integer jobOrder;
	
	private String jobId;
	
	public FileTransferTaskQuery(String taskId, String jobType, Integer jobOrder) {
		this.taskId = taskId;
		this.jobType = jobType;
		this.jobOrder = jobOrder;
	}
	
	public FileTransferTaskQuery(String taskId, String jobId) {
		this.taskId = taskId;
		this.jobId = jobId;
	}
	
	public FileTransferTaskQuery(String taskId) {
		this.taskId = taskId;
	}
	
	/**
	 * Keeps only set values, skipping a null jobOrder and null or empty strings; for example new
	 * FileTransferTaskQuery("t1", "j9") yields {task_id=t1, job_id=j9}.
	 */
	public Map<String, Object> transEntityToMap() {
		Map<String, Object> objectMap = new HashMap<>();
		if (jobOrder != null) {
			objectMap.put("job_order", jobOrder);
		}
		if (StringUtils.isNotEmpty(jobType)) {
			objectMap.put("job_type", jobType);
		}
		if (StringUtils.isNotEmpty(taskId)) {
			objectMap.put("task_id", taskId);
		}
		if (StringUtils.isNotEmpty(jobId)) {
			objectMap.put("job_id", jobId);
		}
		return objectMap;
	}

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public void setJobOrder(Integer jobOrder) {
		this.jobOrder = jobOrder;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	/**
	 * Unboxes the Integer, so calling this while jobOrder is null throws NullPointerException.
	 */
	public int getJobOrder() {
		return jobOrder;
	}

	public void setJobOrder(int jobOrder) {
		this.jobOrder = jobOrder;
	}
}
