/*
 * Builds the column-to-value map for finding a unique-file row by its key.
 */
package com.teldatro.dc.storage.broker.sql.query;

import com.teldatro.dc.storage.broker.sql.entity.FileUniqueDetection;
import com.teldatro.dc.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Filter criteria for the unique-file table, keyed by column name.
 */
public class FileUniqueDetectQuery {

	private String uniqueKey;

	public FileUniqueDetectQuery(String uniqueKey) {
		this.uniqueKey = uniqueKey;
	}

	public Map<String, Object> transEntityToMap() {
		Map<String, Object> objectMap = new HashMap<>();
		// A null or empty key adds nothing, so the map comes back empty and filters on no column.
		if (StringUtils.isNotEmpty(uniqueKey)) {
			objectMap.put(FileUniqueDetection.UNIQUE_KEY, uniqueKey);
		}
		return objectMap;
	}
}
