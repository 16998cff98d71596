/*
 * Identifies object-storage providers by lowercase key and integer code 1 to 8 and converts
 * between keys, codes and lists; every conversion scans the constants in declaration order.
 */
package com.teldatro.dc.enums;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public enum StorageTypeEnum {

    aliyun("aliyun", 1),
    tencent("tencent", 2),
    ctyun("ctyun", 3),
    minio("minio", 4),
    aws("aws", 5),
    HUAWEI("huawei", 6),
    AZURE("azure",7),

    QINIU("qiniu",8),

    ;

    StorageTypeEnum(String key, Integer value){
        this.key = key;
        this.value = value;
    }

    private final String key;
    private final Integer value;

    public String getKey(){
        return this.key;
    }

    public Integer getValue(){
        return this.value;
    }

    /**
     * Key to code, exact and case-sensitive: "minio" gives 4, "Minio" gives null.
     */
    public static Integer getValue(String key){
        for(StorageTypeEnum e : StorageTypeEnum.values()){
            if(e.key.equals(key)){
                return e.value;
            }
        }
        return null;
    }

    /**
     * True when the code belongs to a provider, so 8 is true and 0 or 9 false.
     */
    public static boolean hasStorageType(int type){
        for(StorageTypeEnum e : StorageTypeEnum.values()){
            if(type == e.value){
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the codes of the provider keys present in the list; unknown keys are ignored and
     * repeats collapse, so ["aws", "aws", "x"] gives {5}.
     */
    public static Set<Integer> supportStorageType(List<String> storageTypeList){
        Set<Integer> storageType = new HashSet<>();
        for(StorageTypeEnum storageTypeEnum : StorageTypeEnum.values()){
            if(storageTypeList.contains(storageTypeEnum.key)){
                storageType.add(storageTypeEnum.value);
            }
        }
        return storageType;
    }

    /**
     * Returns a new list of every key in declaration order, aliyun first.
     */
    public static List<String> getStorageType(){
        List<String> storageType = new ArrayList<>();
        for(StorageTypeEnum storageTypeEnum : StorageTypeEnum.values()){
            storageType.add(storageTypeEnum.key);
        }
        return storageType;
    }

    /**
     * Code to key, the reverse of getValue(String): 2 gives "tencent", unknown codes give null.
     */
    public static String getValue(int value){
        for(StorageTypeEnum e : StorageTypeEnum.values()){
            if(e.value.equals(value)){
                return e.key;
            }
        }
        return null;
    }
}
