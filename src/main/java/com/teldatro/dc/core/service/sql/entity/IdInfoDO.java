/*
 * Describes one row of the id_info table. Each row holds, for a business type in a given env and
 * region, a begin id, a max id, a step, a delta and a version number. The Builder converts between
 * a column-keyed map and the entity. The Divide keeps every row in one unsplit table.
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
 * The annotation registers the table name with its row converter and its table-selection strategy.
 */
@TableSql(name = "id_info", translateMap = IdInfoDO.Builder.class,divide = IdInfoDO.Divide.class)
public class IdInfoDO extends CommonParentData {
	public static final String COLLECTION_NAME = "id_info";
	public static final String BIZ_TYPE = "biz_type";

	public static final String BEGIN_ID = "begin_id";
	public static final String MAX_ID = "max_id";
	public static final String STEP = "step";
	public static final String DELTA = "delta";
	public static final String VERSION = "version";
	public static final String REGION = "region";
	public static final String ENV = "env";


	/**
	 * 业务类型
	 */
	@TableColumn(columnName = BIZ_TYPE, length = 63)
	private String bizType;

	/**
	 * No length is given for env and region, unlike biz_type, which is capped at 63.
	 */
	@TableColumn(columnName = ENV)
	private String env;

	@TableColumn(columnName = REGION)
	private String region;

	/**
	 * 自增id开始值
	 */
	@TableColumn(columnName = BEGIN_ID)
	private Long beginId;

	/**
	 * 自增id最大值
	 */
	@TableColumn(columnName = MAX_ID)
	private Long maxId;
	/**
	 * 自增id步长
	 */
	@TableColumn(columnName = STEP)
	private Integer step;

	@TableColumn(columnName = DELTA)
	private Integer delta;
	/**
	 * 更新版本号
	 */
	@TableColumn(columnName = VERSION)
	private Long version;

	/**
	 * The text lists the business type, the id fields, step, delta and version; env, region, id
	 * and the timestamps do not appear.
	 */
	@Override
	public String toString() {
		return "IdInfoDO{" +
				"bizType='" + bizType + '\'' +
				", beginId=" + beginId +
				", maxId=" + maxId +
				", step=" + step +
				", delta=" + delta +
				", version=" + version +
				'}';
	}

	public String getEnv() {
		return env;
	}

	public void setEnv(String env) {
		this.env = env;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public Integer getStep() {
		return step;
	}

	public void setStep(Integer step) {
		this.step = step;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public Long getBeginId() {
		return beginId;
	}

	public void setBeginId(Long beginId) {
		this.beginId = beginId;
	}

	public Long getMaxId() {
		return maxId;
	}

	public void setMaxId(Long maxId) {
		this.maxId = maxId;
	}

	public Integer getDelta() {
		return delta;
	}

	public void setDelta(Integer delta) {
		this.delta = delta;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}


	public static class Builder implements StorageBuilder<IdInfoDO> {

		/**
		 * Reads each column by its constant key and copies the inherited id and timestamps.
		 */
		@Override
		public IdInfoDO mapTranslateEntity(Map<String, Object> data) {

			IdInfoDO record = new IdInfoDO();
			record.setBizType((String)data.get(BIZ_TYPE));
			record.setEnv((String)data.get(ENV));
			record.setRegion((String)data.get(REGION));

			// All casts here are to boxed types, so an absent or null column leaves the field
			// null. A value of another type, for example an Integer under begin_id, throws
			// ClassCastException.
			record.setBeginId((Long)data.get(BEGIN_ID));
			record.setMaxId((Long)data.get(MAX_ID));
			record.setStep((Integer)data.get(STEP));
			record.setDelta((Integer)data.get(DELTA));

			record.setVersion((Long)data.get(VERSION));

			record.setId((Long)data.get("id"));
			record.setCreateTime((Timestamp) data.get("create_time"));
			record.setUpdateTime((Timestamp)  data.get("update_time"));

			return record;
		}

		/**
		 * Writes the eight business columns and the id under their column names; create_time and
		 * update_time are left out of the map.
		 */
		@Override
		public Map<String, Object> entityTranslateMap(IdInfoDO data) {
			Map<String, Object> objectMap = new HashMap<>();

			objectMap.put(BIZ_TYPE, data.getBizType());
			objectMap.put(BEGIN_ID, data.getBeginId());
			objectMap.put(REGION, data.getRegion());
			objectMap.put(ENV, data.getEnv());

			objectMap.put(MAX_ID, data.getMaxId());
			objectMap.put(STEP, data.getStep());
			objectMap.put(DELTA, data.getDelta());
			objectMap.put(VERSION, data.getVersion());
			objectMap.put("id", data.id());

			return objectMap;
		}
	}


	/**
	 * Returns the fixed table name for any id and reports one table that is not divided.
	 */
	public static class Divide implements DivideTable {

		@Override
		public boolean divide() {
			return false;
		}

		@Override
		public String doSharding(long id) {
			return IdInfoDO.COLLECTION_NAME;
		}

		@Override
		public int shardNum() {
			return	1;
		}
	}
}
