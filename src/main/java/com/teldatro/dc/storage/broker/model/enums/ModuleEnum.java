/*
 * Two-way lookup between numeric module ids and module names, with TELDATRO (id 1) as the default.
 * Ids and names are each unique across the constants, so either lookup finds at most one hit.
 */
package com.teldatro.dc.storage.broker.model.enums;

/**
 * 分类枚举类
 *
 */
public enum ModuleEnum {

	TELDATRO(1, "teldatro"),
	FRONT(2, "teldatro-front"),
	PASSENGERFLOW(3, "teldatro-passengerflow"),
	DEVICE(4, "teldatro-device"),
	LIVECHECK(5, "teldatro-livecheck"),
	OA(6, "teldatro-oa"),
	FACE(7, "teldatro-face"),
	POS(8, "teldatro-pos"),
	VEHICLE(9, "teldatro-vehicle"),
	USER(10, "teldatro-user"),
	OVOPARKCMS(11, "teldatro-cms"),
	OVOPARKBAOLEIJI(12, "teldatro-baoleiji"),
	OVOPARKTEST(13, "teldatro-test"),
	OVOPARKXINFA(14, "teldatro-xinfa"),
	OVOPARKCERT(15, "teldatro-cert"),
	OVOPARKDEPTEST(16, "teldatro-deptest"),
	OVOPARKRECORD(17, "teldatro-record"),
	OVOPARKTOTO(18, "teldatro-toto"),
	OVOPARKCRM(19, "teldatro-crm"),
	OVOPARKXUNDIAN(20, "teldatro-xundian"),
	OVOPARKMINISO(21, "teldatro-miniso"),

	DC(88, "teldatro-dc"),
	OPENPLATFORM(99, "teldatro-openplatform"),
	OPRETAIL(100, "opretail"),

	// 文件存储
	TELDATRO_DEFAULT(101, "teldatro-oss-default"),
	TELDATRO_DEV(102, "teldatro-oss-dev"),
	TELDATRO_AI(103, "teldatro-oss-ai"),
	TELDATRO_PATROL(104, "teldatro-oss-patrol"),
	TELDATRO_OA(105, "teldatro-oss-oa"),
	TELDATRO_MARKET(106, "teldatro-oss-market"),

	// OSS 公共模块
	TELDATRO_OSS_UPLOAD(137, "teldatro-oss-upload"),

	;


	private final int moduleId;

	private final String moduleName;

	ModuleEnum(int moduleId, String moduleName) {
		this.moduleId = moduleId;
		this.moduleName = moduleName;
	}

	public int getModuleId() {
		return moduleId;
	}

	public String getModuleName() {
		return moduleName;
	}

	/**
	 * This static lookup by id shares its name with the instance getter. It returns null for a
	 * null id or an id with no constant; for example, 137 gives "teldatro-oss-upload" and 50 gives
	 * null.
	 */
	public static String getModuleName(Integer moduleId) {
		if (moduleId == null) {
			return null;
		}
		for (ModuleEnum e : ModuleEnum.values()) {
			// moduleId is unboxed here, which is why the null check above must come first.
			if (e.moduleId == moduleId) {
				return e.moduleName;
			}
		}
		return null;
	}

	/**
	 * Unknown or null names fall back to TELDATRO's id 1, so callers never see a missing id.
	 */
	public static int getModuleIdDefault(String moduleName) {
		for (ModuleEnum e : ModuleEnum.values()) {
			if (e.moduleName.equals(moduleName)) {
				return e.moduleId;
			}
		}
		return TELDATRO.getModuleId();
	}

	/**
	 * Returns the same id 1 that getModuleIdDefault falls back to, boxed as an Integer.
	 */
	public static Integer getDefault() {
		return TELDATRO.getModuleId();
	}
}
