/*
 * The two constructors pick the lookup: by upload id alone, or by unique key with an upload state.
 * transEntityToMap turns whichever fields are set into a column-to-value map.
 */
package com.teldatro.dc.storage.broker.sql.query;

import com.teldatro.dc.storage.broker.sql.entity.FileSequelPaceTask;
import com.teldatro.dc.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Filter criteria for the multipart task table, keyed by column name.
 */
public class FileSequelTaskQuery {

	private String uploadId;

	private String uniqueKey;

	private Integer uploadState;

	public FileSequelTaskQuery(String uploadId) {
		this.uploadId = uploadId;
	}

	public FileSequelTaskQuery(String uniqueKey, Integer uploadState) {
		this.uniqueKey = uniqueKey;
		this.uploadState = uploadState;
	}

	/**
	 * Only set criteria are added.
	 */
	public Map<String, Object> transEntityToMap() {
		Map<String, Object> objectMap = new HashMap<>();
		// Empty strings count as unset, like null, so they never become conditions; with nothing
		// set the map is empty.
		if (StringUtils.isNotEmpty(uploadId)) {
			objectMap.put(FileSequelPaceTask.UPLOAD_ID, uploadId);
		}
		if (StringUtils.isNotEmpty(uniqueKey)) {
			objectMap.put(FileSequelPaceTask.UNIQUE_KEY, uniqueKey);
		}
		// The state is only null-checked, so a state of 0 is still added as a condition.
		if (uploadState != null) {
			objectMap.put(FileSequelPaceTask.UPLOAD_STATE, uploadState);
		}
		return objectMap;
	}
}
