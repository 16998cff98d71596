package com.teldatro.dc.etl.api.model;

/**
 * DAG 图节点连线
 */
public class DAGGraphConnectModel {
}
