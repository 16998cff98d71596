/*
 * Runs SqlExecutorRequest objects against pooled connections, either at once on the caller's
 * thread or later through a buffer whose consumer pool hands batches back to the synchronous list
 * method. The constructor wires together the buffer, a consumer pool registered with
 * ConsumerPoolFactory under a fixed name, and a consumer that calls back into this object. A
 * single failing request is logged and does not stop the others, while a failure to get or close a
 * connection is thrown.
 */
package com.teldatro.dc.storage.broker.sql.dao;

import com.teldatro.dc.common.cache.BufferProcessor;
import com.teldatro.dc.common.cache.consumer.ConsumerPool;
import com.teldatro.dc.common.cache.consumer.ConsumerPoolFactory;
import com.teldatro.dc.common.cache.consumer.IConsumer;
import com.teldatro.dc.storage.broker.sql.client.JdbcClient;
import com.teldatro.dc.storage.broker.sql.client.hikaricp.JdbcHikaricpClient;
import com.teldatro.dc.storage.broker.sql.request.Request;
import com.teldatro.dc.storage.broker.sql.request.SqlExecutorRequest;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 数据批量DAO
 **/
public class BatchProcessDao implements IBatchProcessDao {

    private static final Logger log = LoggerFactory.getLogger(BatchProcessDao.class);

    private JdbcHikaricpClient client;

    private BufferProcessor bufferProcessor;

    private static final String NAME = "sql-batch-process";


    public BatchProcessDao(JdbcClient client) {
        // The given client must be a JdbcHikaricpClient, or this cast throws.
        this.client = (JdbcHikaricpClient) client;
        bufferProcessor = new BufferProcessor(NAME, 2000, 10);
        ConsumerPool consumerPool = new ConsumerPool(1, 2000L, NAME);
        ConsumerPoolFactory.INSTANCE.createConsumerPool(NAME, consumerPool);
        bufferProcessor.addConsumer(consumerPool, new MysqlBatchConsumer(this));
    }

    @Override
    public void synchronous(List<Request> requestList) {
        if (requestList.isEmpty()) {
            return;
        }
        // One connection serves the whole batch. Because getConnection turns on auto-commit, each
        // request commits by itself, so earlier ones stay written when a later one fails.
        try (Connection connection = client.getConnection()) {
            // 批量sql不是一个安全操作，有可能出现部分成功或部分失败的情况
            for (Request request : requestList) {
                try {
                    SqlExecutorRequest sqlExecutorRequest = (SqlExecutorRequest) request;
                    sqlExecutorRequest.invoke(connection);
                } catch (SQLException e) {
                    log.error(e.getMessage(), e);
                }
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void synchronous(Request request) {
        try (Connection connection = client.getConnection()) {
            try {
                SqlExecutorRequest sqlExecutorRequest = (SqlExecutorRequest) request;
                sqlExecutorRequest.invoke(connection);
            } catch (SQLException e) {
                log.error("BatchProcessDao: 执行失败！:{}", e.getMessage());
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int asynchronous(Request requestList) {
        // Returns 1 when produce reports the request accepted and 0 when it returns false.
        boolean result = bufferProcessor.produce(requestList);
        if (result) {
            return 1;
        }
        return 0;
    }

    private class MysqlBatchConsumer implements IConsumer<Request> {
        private final BatchProcessDao batchProcessDao;

        public MysqlBatchConsumer(BatchProcessDao batchProcessDao) {
            this.batchProcessDao = batchProcessDao;
        }

        @Override
        public void consumer(List data) {
            // The raw list from the buffer is passed on unchecked, so every element must be a
            // SqlExecutorRequest for the cast in synchronous to hold.
            batchProcessDao.synchronous(data);
        }
    }
}
