/*
 * Labels a job schedule as running (code 1) or stopped (code 0) and maps codes back to labels.
 */
package com.teldatro.dc.etl.api.enums;

public enum JobScheduleStatus {

    Running("运行",1),
    Stop("停止",0),
    ;


    private String status;
    private int code;

    /**
     * The label comes first and the code second in each constant's declaration.
     */
    JobScheduleStatus(String st,int s) {
        this.code=s;
        this.status=st;
    }

    /**
     * Returns null for an unknown code such as 5, so callers must check before use.
     */
    public static String getStatus(int code)
    {
        for (JobScheduleStatus status : JobScheduleStatus.values())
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
