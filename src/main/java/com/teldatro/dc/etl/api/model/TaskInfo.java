package com.teldatro.dc.etl.api.model;

/**
 * DAG 图任务信息
 */
public class TaskInfo {
}
