/*
 * Expiry time units, each giving its length in milliseconds and the matching Calendar field,
 * looked up by a numeric id from 1 to 5.
 */
package com.teldatro.dc.storage.broker.model.enums;

import java.util.Calendar;

public enum ExpiredTimeUnit {

	// 毫秒
	MILLISECONDS(1) {
		@Override
		public long getTimeUnit() {
			return 1L;
		}

		@Override
		public int calendarUtil() {
			return Calendar.MILLISECOND;
		}
	},

	// 秒
	SECONDS(2) {
		@Override
		public long getTimeUnit() {
			// Each unit builds on the next smaller one: a second is 1000 ms, a minute 60000, an
			// hour 3600000 and a day 86400000.
			return MILLISECONDS.getTimeUnit() * 1000L;
		}

		@Override
		public int calendarUtil() {
			return Calendar.SECOND;
		}
	},

	// 分钟
	MINUTES(3) {
		@Override
		public long getTimeUnit() {
			return SECONDS.getTimeUnit() * 60L;
		}

		@Override
		public int calendarUtil() {
			return Calendar.MINUTE;
		}
	},

	// 小时
	HOURS(4) {
		@Override
		public long getTimeUnit() {
			return MINUTES.getTimeUnit() * 60L;
		}

		@Override
		public int calendarUtil() {
			return Calendar.HOUR;
		}
	},

	// 天
	DAYS(5) {
		@Override
		public long getTimeUnit() {
			return HOURS.getTimeUnit() * 24L;
		}

		@Override
		public int calendarUtil() {
			return Calendar.DATE;
		}
	};

	private Integer timeId;

	public abstract long getTimeUnit();

	public abstract int calendarUtil();


	ExpiredTimeUnit(int timeId) {
		this.timeId = timeId;
	}

	/**
	 * Returns null for an id outside 1 to 5; for example, 4 gives HOURS.
	 */
	public static ExpiredTimeUnit getTimeName(int timeId){
		for (ExpiredTimeUnit e : ExpiredTimeUnit.values()) {
			if (e.timeId == timeId) {
				return e;
			}
		}
		return null;
	}

	public Integer getTimeId() {
		return timeId;
	}
}
