/*
 * Converts between backend task values and front-end graph values: task2Graph turns a numeric task
 * status into a graph state string, and shape2TaskType turns a graph node shape name into a
 * numeric task type. Neither method keeps state.
 */
package com.teldatro.dc.etl.api.common;

public class GraphMapping {
    /*将各种type的任务状态映射为前端图形状态*/
    public String task2Graph(Integer taskStatus) {
        String status = "default";
        // Switching on the Integer unboxes it, so null throws NullPointerException; 4 and 5 both
        // give failed, and a value such as 7 falls to default.
        switch (taskStatus) {
            case 2:
                status = "running";
                break;
            case 3:
                status = "success";
                break;
            case 4:
            case 5:
                status = "failed";
                break;
            default:
                status = "default";
                break;
        }
        return status;
    }

    /*将前端图形类型转化成对应的任务类型*/
    public Integer shape2TaskType(String shape) {
        Integer type = 0;
        // A null shape throws NullPointerException; any unmatched name leaves the initial 0.
        switch (shape) {
            case "task-node":
                type = 1;
                break;
            case "shell-node":
                type = 2;
                break;
            case "seatunnel-node":
                type = 3;
                break;
            case "hive-node":
                type = 4;
                break;
            case "spark-node":
                type = 5;
                break;
            case "sum-node":
                type = 6;
                break;
            case "max-node":
                type = 7;
        }
        return type;
    }

}
