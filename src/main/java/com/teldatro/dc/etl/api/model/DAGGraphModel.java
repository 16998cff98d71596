package com.teldatro.dc.etl.api.model;

/**
 * DAG 图节点
 */
public class DAGGraphModel {
}
