package com.teldatro.dc.core.service.sql.dao;

import com.teldatro.dc.core.service.sql.request.Request;

import java.util.List;

public interface IBatchProcessDao extends Dao {


    /**
     * 在同一连接上逐条执行sql，同步方式
     * @param requestList
     * @return
     */
    int synchronous(List<Request> requestList);

    /**
     * 执行sql，同步方式
     * @param request
     * @return
     */
    int synchronous(Request  request);

    /**
     * 放入缓冲区，异步批量提交
     * @param request
     */
    void  asynchronous(Request request);


}
