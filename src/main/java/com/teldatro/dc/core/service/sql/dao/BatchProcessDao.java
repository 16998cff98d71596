/*
 * Runs SQL requests on pooled JDBC connections, either at once or by buffering them for a
 * background consumer. Synchronous calls borrow one connection per call and return the sum of the
 * counts each request's invoke reports. asynchronous only enqueues into a BufferProcessor, and the
 * consumer pool set up in the constructor later drains batches and feeds them to the list form of
 * synchronous.
 */
package com.teldatro.dc.core.service.sql.dao;

import com.teldatro.dc.common.cache.BufferProcessor;
import com.teldatro.dc.common.cache.consumer.ConsumerPool;
import com.teldatro.dc.common.cache.consumer.ConsumerPoolFactory;
import com.teldatro.dc.common.cache.consumer.IConsumer;
import com.teldatro.dc.core.service.sql.client.Client;
import com.teldatro.dc.core.service.sql.client.hikaricp.JdbcHikaricpClient;
import com.teldatro.dc.core.service.sql.request.Request;
import com.teldatro.dc.core.service.sql.request.SqlExecutorRequest;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BatchProcessDao implements IBatchProcessDao {


    private static final Logger log = LoggerFactory.getLogger(BatchProcessDao.class);

    private JdbcHikaricpClient client;

    private BufferProcessor bufferProcessor;

    private static final String NAME = "sql-batch-process";

    /**
     * Casts the client, so any Client that is not a JdbcHikaricpClient fails here with a
     * ClassCastException; the pool is registered with the factory under NAME before it is attached
     * as the buffer's consumer.
     */
    public BatchProcessDao(Client client) {
        this.client = (JdbcHikaricpClient) client;
        this.bufferProcessor = new BufferProcessor(NAME, 20000,10);
        ConsumerPool consumerPool = new ConsumerPool(1, 200L , NAME);
        ConsumerPoolFactory.INSTANCE.createConsumerPool(NAME,consumerPool);
        this.bufferProcessor.addConsumer(consumerPool, new MysqlBatchConsumer(BatchProcessDao.this));
    }


    @Override
    public int synchronous(List<Request> requestList) {
        // Empty input returns 0 without borrowing a connection; a null list throws a
        // NullPointerException here.
        if (requestList.isEmpty()) {
            return 0;
        }

        try (Connection connection = client.getConnection()) {
            int num = 0;
            for (Request request : requestList) {
                try {
                    SqlExecutorRequest sqlExecutorRequest = (SqlExecutorRequest) request;
                    int temp = sqlExecutorRequest.invoke(connection);
                    num += temp;
                } catch (Exception e) {
                    log.error("执行sql出现异常：{}", e.getMessage());
                }
            }
            return num;
        } catch (SQLException e) {
            log.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public int synchronous(Request request) {
        try (Connection connection = client.getConnection()) {
            SqlExecutorRequest sqlExecutorRequest = (SqlExecutorRequest) request;
            return sqlExecutorRequest.invoke(connection);
        } catch (SQLException e) {
            log.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void asynchronous(Request request) {
        bufferProcessor.produce(request);
    }


    private class MysqlBatchConsumer implements IConsumer<Request> {
        private final BatchProcessDao batchProcessDao;
        public MysqlBatchConsumer(BatchProcessDao batchProcessDao){
            this.batchProcessDao = batchProcessDao;
        }

        @Override
        public void consumer(List<Request> data) {
            // The whole drained batch runs on one connection, and per-request errors end in the
            // log rather than reaching the code that produced them.
            batchProcessDao.synchronous(data);
        }
    }
}
