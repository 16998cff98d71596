/*
 * Defines the four job states with codes 0 to 3, each with a display label.
 */
package com.teldatro.dc.etl.api.enums;

public enum JobStatus {


    Stop("停止",0),
    Run("运行中",1),
    Fail("失败",2),
    Finish("完成",3);

    private String status;
    private int code;

    JobStatus(String st,int s) {
        this.status=st;
        this.code=s;

    }

    /**
     * Scans every constant in order; a code outside 0 to 3, for example -1, yields null.
     */
    public static String getStatus(int code)
    {
        for (JobStatus status : JobStatus.values())
        {
            if (status.getCode() == code)
            {
                return status.getStatus();
            }
        }
        return null;
    }

    public  String getStatus(){
        return status;
    }

    public int getCode(){
        return code;
    }
}
