package com.teldatro.dc.core.service.sql.entity;

/**
 * @Description 存储实体基类
 **/
public abstract class Record extends CommonParentData {


}
