/*
 * Defines delete modes by integer code; the single mode, code 0, removes files under a path but
 * keeps its folders.
 */
package com.teldatro.dc.enums;

public enum DeleteTypeEnum {

    DIR_DELETE_ONLY_FILE(0, "仅仅删除当前路径下的文件，保留文件夹")
    ;

    DeleteTypeEnum(int code, String type) {
        this.code = code;
        this.type = type;
    }

    private final int code;

    private final String type;

    public int getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    /**
     * Linear scan by code; 0 returns DIR_DELETE_ONLY_FILE, every other code returns null.
     */
    public static DeleteTypeEnum getDeleteType(int code){
        for (DeleteTypeEnum typeEnum : DeleteTypeEnum.values()) {
            if(typeEnum.getCode() == code){
                return typeEnum ;
            }
        }
        return null ;
    }
}
