package com.teldatro.dc.storage.broker.sql.dao;

/**
 * @Description 持久化接口，将数据对象，操作接口抽象为dao对象
 **/
public interface Dao {

}
