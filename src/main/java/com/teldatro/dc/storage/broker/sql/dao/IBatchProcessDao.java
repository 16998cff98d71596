package com.teldatro.dc.storage.broker.sql.dao;

import com.teldatro.dc.storage.broker.sql.request.Request;

import java.util.List;

/**
 * @Description 批处理DAO，可能基于SQL或其他数据操作接口
 **/
public interface IBatchProcessDao extends Dao {

    /**
     * 同步批量数据写出
     */
    void synchronous(List<Request> requests);

    /**
     * 同步单条主句写出
     */
    void synchronous(Request requests);

    /**
     * 异步单条数据写出
     */
    int asynchronous(Request requestList);
}
