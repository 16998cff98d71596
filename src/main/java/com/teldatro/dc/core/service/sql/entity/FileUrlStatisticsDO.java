/*
 * Describes one row of the file_url_statistics table: a file URL and path, a time bucket, a
 * frequency, a source, and visit, success and failure counts, plus the id and timestamps from
 * CommonParentData. The annotated fields tell the storage layer the column names and string
 * lengths. The nested Builder turns a column-keyed map into an entity and back, and the nested
 * Divide reports a single table that is not split.
 */
package com.teldatro.dc.core.service.sql.entity;

import com.teldatro.dc.core.annotation.TableColumn;
import com.teldatro.dc.core.annotation.TableSql;
import com.teldatro.dc.core.service.sql.dao.StorageBuilder;
import com.teldatro.dc.core.service.sql.divide.DivideTable;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * Links the table name to the Builder that converts rows and the Divide that picks the physical
 * table.
 */
@TableSql(name = "file_url_statistics", translateMap = FileUrlStatisticsDO.Builder.class,
		divide = FileUrlStatisticsDO.Divide.class)
public class FileUrlStatisticsDO extends CommonParentData {
	public static final String COLLECTION_NAME = "file_url_statistics";
	/**
	 * These column-name constants are also the keys the Builder reads and writes, so renaming one
	 * changes both the column and the map key.
	 */
	public static final String FILE_URL = "file_url";
	public static final String PATH = "path";
	public static final String TIME_BUCKET = "time_bucket";

	public static final String FREQUENCY = "frequency";
	public static final String SOURCE = "source";
	public static final String VISIT_COUNT = "visit_count";
	public static final String SUCCESS_COUNT = "success_count";
	public static final String FAIL_COUNT = "fail_count";



	/**
	 * 文件访问地址
	 */
	@TableColumn(columnName = FILE_URL, length = 255)
	private String fileUrl;
	/**
	 * 文件访问路径
	 */
	@TableColumn(columnName = PATH, length = 255)
	private String path;

	/**
	 * 时间戳
	 */
	@TableColumn(columnName = TIME_BUCKET)
	private long timeBucket;

	/**
	 * 频率
	 */
	@TableColumn(columnName = FREQUENCY)
	private int frequency;

	/**
	 * 来源
	 */
	@TableColumn(columnName = SOURCE, length = 64)
	private String source;

	/**
	 * 访问次数
	 */
	@TableColumn(columnName = VISIT_COUNT)
	private long visitCount;
	/**
	 * 成功次数
	 */
	@TableColumn(columnName = SUCCESS_COUNT)
	private long successCount;

	/**
	 * 失败次数
	 */
	@TableColumn(columnName = FAIL_COUNT)
	private long failCount;

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getTimeBucket() {
		return timeBucket;
	}

	public void setTimeBucket(long timeBucket) {
		this.timeBucket = timeBucket;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public long getVisitCount() {
		return visitCount;
	}

	public void setVisitCount(long visitCount) {
		this.visitCount = visitCount;
	}

	public long getSuccessCount() {
		return successCount;
	}

	public void setSuccessCount(long successCount) {
		this.successCount = successCount;
	}

	public long getFailCount() {
		return failCount;
	}

	public void setFailCount(long failCount) {
		this.failCount = failCount;
	}

	public static class Builder implements StorageBuilder<FileUrlStatisticsDO> {

		/**
		 * Expects each key to hold a value of its exact boxed type, because the casts unbox
		 * directly: time_bucket and the three counts must be non-null Long, and frequency a
		 * non-null Integer. A null gives NullPointerException, and an Integer under a long column
		 * gives ClassCastException.
		 */
		@Override
		public FileUrlStatisticsDO mapTranslateEntity(Map<String, Object> data) {

			FileUrlStatisticsDO record = new FileUrlStatisticsDO();
			record.setFileUrl((String) data.get(FILE_URL));
			record.setPath((String)data.get(PATH));
			record.setTimeBucket((long)data.get(TIME_BUCKET));

			/**
			 *  父类属性设置
			 */
			record.setId((Long)data.get("id"));
			// The inherited id and timestamps use boxed casts, so a missing key passes null
			// through instead of failing at the cast.
			record.setCreateTime((Timestamp) data.get("create_time"));
			record.setUpdateTime((Timestamp)  data.get("update_time"));


			record.setFrequency((int)data.get(FREQUENCY));

			record.setSource((String)data.get(SOURCE));
			record.setVisitCount((long)data.get(VISIT_COUNT));
			record.setSuccessCount((long)data.get(SUCCESS_COUNT));
			record.setFailCount((long) data.get(FAIL_COUNT));
				return record;
		}

		/**
		 * Autoboxes the primitive fields to Long and Integer, the same types mapTranslateEntity
		 * casts back to. create_time and update_time are not put into the map.
		 */
		@Override
		public Map<String, Object> entityTranslateMap(FileUrlStatisticsDO data) {
			Map<String, Object> objectMap = new HashMap<>();

			objectMap.put(FILE_URL, data.getFileUrl());
			objectMap.put(PATH, data.getPath());
			objectMap.put(TIME_BUCKET, data.getTimeBucket());

			objectMap.put(FREQUENCY, data.getFrequency());

			objectMap.put(SOURCE, data.getSource());
			objectMap.put(VISIT_COUNT, data.getVisitCount());
			// The id goes under the literal key "id", the same key mapTranslateEntity reads.
			objectMap.put("id", data.id());

			objectMap.put(SUCCESS_COUNT, data.getSuccessCount());
			objectMap.put(FAIL_COUNT, data.getFailCount());

			return objectMap;
		}
	}

	/**
	 * divide() returns false, shardNum() returns 1 and doSharding always returns the same base
	 * name, so every record maps to one table.
	 */
	public static class Divide implements DivideTable {

		@Override
		public boolean divide() {
			return false;
		}

		/**
		 * The id is ignored, so any id, including 0 or a negative value, resolves to
		 * file_url_statistics.
		 */
		@Override
		public String doSharding(long id) {
			return FileUrlStatisticsDO.COLLECTION_NAME;
		}

		@Override
		public int shardNum() {
			return	1;
		}
	}
}
