/*
 * Lists storage modules, each pairing a numeric id with a bucket name, and scans in both
 * directions between id and name, with a membership test on the name. Ids are not contiguous: 1 to
 * 21, then 88, 99, 100 and 101 to 106. BucketEnum.isPublic walks these names and treats every one
 * of them as public.
 */
package com.teldatro.dc.storage.broker.model.enums;

public enum AwsBucketEnum {
    TELDATRO(1, "teldatro"),
    FRONT(2, "teldatro-front"),
    PASSENGERFLOW(3, "teldatro-passengerflow"),
    DEVICE(4, "teldatro-device"),
    LIVECHECK(5, "teldatro-livecheck"),
    OA(6, "teldatro-oa"),
    FACE(7, "teldatro-face"),
    POS(8, "teldatro-pos"),
    VEHICLE(9, "teldatro-vehicle"),
    USER(10,"teldatro-user"),
    OVOPARKCMS(11,"teldatro-cms"),
    OVOPARKBAOLEIJI(12,"teldatro-baoleiji"),
    OVOPARKTEST(13,"teldatro-test"),
    OVOPARKXINFA(14,"teldatro-xinfa"),
    OVOPARKCERT(15,"teldatro-cert"),
    OVOPARKDEPTEST(16,"teldatro-deptest"),
    OVOPARKRECORD(17,"teldatro-record"),
    OVOPARKTOTO(18,"teldatro-toto"),
    OVOPARKCRM(19,"teldatro-crm"),
    OVOPARKXUNDIAN(20,"teldatro-xundian"),
    OVOPARKMINISO(21,"teldatro-miniso"),


    DC(88, "teldatro-dc"),
    OPENPLATFORM(99, "teldatro-openplatform"),
    OPRETAIL(100, "opretail"),

    TELDATRO_DEFAULT(101, "teldatro-oss-default"),
    TELDATRO_DEV(102, "teldatro-oss-dev"),
    TELDATRO_AI(103, "teldatro-oss-ai"),
    TELDATRO_PATROL(104,"teldatro-oss-patrol"),
    TELDATRO_OA(105,"teldatro-oss-oa"),
    TELDATRO_MARKET(106,"teldatro-oss-market"),
    ;


    /**
     * Module id
     */
    private final int moduleId;

    /**
     * bucket
     */
    private final String moduleName;

    /**
     * 构造器
     *
     * @param moduleId
     * @param moduleName
     */
    AwsBucketEnum(int moduleId, String moduleName) {
        this.moduleId = moduleId;
        this.moduleName = moduleName;
    }

    /**
     * 获取Module Id
     *
     * @return Module ID
     */
    public int getModuleId() {
        return moduleId;
    }

    /**
     * 获取Module名称
     *
     * @return Module名称
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * 根据模块ID获取模块名称
     *
     * @param moduleId 模块ID
     * @return 模块名称，不存在时为 null
     */
    public static String getModuleName(int moduleId) {
        // Static overload of the instance getter above; it scans linearly, the first id match
        // wins, and an unknown id such as 50 gives null.
        for (AwsBucketEnum moduleInfo : values()) {
            if (moduleInfo.moduleId == moduleId) {
                return moduleInfo.moduleName;
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive name match; null gives false because the stored name is the receiver
     * of equals.
     */
    public static boolean containBucketName(String bucketName) {
        for (AwsBucketEnum bucketEnum : values()) {
            if (bucketEnum.moduleName.equals(bucketName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a boxed Integer so that an unknown name can yield null; for example
     * "teldatro-oss-ai" gives 103, while unboxing a null result into an int throws
     * NullPointerException.
     */
    public static Integer getModuleId(String name) {
        for (AwsBucketEnum moduleInfo : values()) {
            if (moduleInfo.moduleName.equals(name)) {
                return moduleInfo.moduleId;
            }
        }
        return null;
    }

    /**
     * The default is always module 1, whose bucket name is "teldatro".
     */
    public static Integer getDefault() {
        return TELDATRO.getModuleId();
    }

}
