package com.teldatro.dc.etl.api.entity;

/**
 * 数据源与目标端实体的父类
 */
public class BaseEntity {
}
