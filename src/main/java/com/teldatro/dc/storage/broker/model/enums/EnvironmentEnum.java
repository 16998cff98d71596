/*
 * Fixed table of deployment environments, each keyed by a name and region pair and carrying a
 * bucket strategy and a bucket. getEnv resolves the pair to a constant, and callers then read the
 * strategy and bucket from it.
 */
package com.teldatro.dc.storage.broker.model.enums;

public enum EnvironmentEnum {
	LOCAL_MAINLAND("local", "mainland", 0, BucketEnum.TEST_BUCKET),

	DEV_MAINLAND("dev", "mainland", 0, BucketEnum.TEST_BUCKET),

	/**
	 * Strategy 1 appears only with a null bucket, and strategy 0 only with a set one. So getBucket
	 * returns null here and for PRE_MAINLAND.
	 */
	PRO_MAINLAND("pro", "mainland", 1, null),

	PRE_MAINLAND("pre", "mainland", 1, null),

	DASHU_PRIVATE("dev-dashu", "mainland", 0, BucketEnum.TELDATRO_DEFAULT_DASHU),

	DEV_SINGAPORE("dev-singapore", "singapore", 0, BucketEnum.TEST_BUCKET),

	PRO_SINGAPORE("pro-singapore", "singapore", 0, BucketEnum.OPRETAIL_SINGAPORE),

	DEV_FIFA("dev-fifa", "mainland", 0, BucketEnum.FIFA_DEV_BUCKET),

	PRO_FIFA("pro-fifa", "mainland", 0, BucketEnum.FIFA_PRO_BUCKET),

	DEV_YIDONG("dev-yidong", "mainland", 0, BucketEnum.YIDONG_DEV),

	PRO_YIDONG("pro-yidong", "mainland", 0, BucketEnum.YIDONG_PRO),

	DEV_CSC("dev-csc", "mainland", 0, BucketEnum.TELDATRO_CSC),

	YINMAN_DEV("dev-yinman", "mainland", 0, BucketEnum.YINMAN),

	DEV_YUN_YIDONG("dev-yun-yidong", "mainland", 0, BucketEnum.OBS_ZHXD),

	DEV_HUAWEI_SAAS("dev-huawei-saas", "mainland", 0, BucketEnum.TEST_BUCKET),

	DEV_MINISO("dev-miniso", "mainland", 0, BucketEnum.TEST_BUCKET),

	PRO_MINISO("pro-miniso", "mainland", 0, BucketEnum.TELDATRO_MINISO_BUCKET),

	PRO_HK("pro-hk", "hongkong", 0, BucketEnum.TELDATRO_HK),

	DEV_DESCENTE("dev-descente", "mainland", 0, BucketEnum.DESCENTE_DEV_BUCKET),

	PRO_DESCENTE("pro-descente", "mainland", 0, BucketEnum.DESCENTE_PRO_BUCKET),

	PRO_TOKYO("pro-tokyo", "tokyo", 0, BucketEnum.TELDATRO_TOKYO),

	DEV_MALAYSIA("dev-malaysia", "malaysia", 0, BucketEnum.TELDATRO_TOKYO),
	;

	private final String name;
	private final String region;
	/**
	 * Holds 0 or 1 in every constant.
	 */
	private final Integer bucketStrategy;

	private final BucketEnum bucket;

	EnvironmentEnum(String name, String region, Integer bucketStrategy, BucketEnum bucket) {
		this.name = name;
		this.region = region;
		this.bucketStrategy = bucketStrategy;
		this.bucket = bucket;
	}

	public static EnvironmentEnum getEnv(String name, String region) {
		for (EnvironmentEnum environmentEnum : EnvironmentEnum.values()) {
			// Both name and region must match exactly. getEnv("pro", "mainland") gives
			// PRO_MAINLAND, while getEnv("pro", "singapore") gives null because that constant's
			// name is "pro-singapore". A null argument also yields null.
			if (environmentEnum.name.equals(name)
				&& environmentEnum.region.equals(region)) {
				return environmentEnum;
			}
		}
		return null;
	}

	public String getName() {
		return this.name;
	}

	public String getRegion() {
		return this.region;
	}

	public Integer getBucketStrategy() {
		return this.bucketStrategy;
	}

	public BucketEnum getBucket() {
		return this.bucket;
	}
}
