/*
 * Sends write requests to Elasticsearch through an ElasticSearchClient, either at once or through
 * a bulk processor. The list form splits requests into chunks and sends each chunk as one bulk
 * call. The single-request form returns 1 or 0 depending on whether the write took effect.
 * Asynchronous requests go to a BulkProcessor that is created on first use and kept for later
 * calls.
 */
package com.teldatro.dc.core.service.sql.es;

import com.alibaba.nacos.shaded.com.google.common.collect.Lists;
import com.teldatro.dc.common.utils.StringUtils;
import com.teldatro.dc.core.service.sql.client.Client;
import com.teldatro.dc.core.service.sql.dao.IBatchProcessDao;
import com.teldatro.dc.core.service.sql.request.InsertRequest;
import com.teldatro.dc.core.service.sql.request.Request;
import com.teldatro.dc.core.service.sql.request.UpdateRequest;

import java.util.List;

import org.elasticsearch.action.bulk.BulkProcessor;
import org.elasticsearch.action.bulk.BulkRequest;
import org.elasticsearch.action.index.IndexRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BatchProcessEsDao implements IBatchProcessDao {
    private static final Logger log = LoggerFactory.getLogger(BatchProcessEsDao.class);

    /**
     * Stays null until the first asynchronous call creates it.
     */
    private BulkProcessor bulkProcessor;

    private ElasticSearchClient esClient;

    /**
     * The largest number of requests put into one synchronous bulk call.
     */
    private int syncBulkActions;

    /**
     * The client must be an ElasticSearchClient, or the cast throws ClassCastException.
     */
    public BatchProcessEsDao(Client esClient, int syncBulkActions) {
        this.esClient = (ElasticSearchClient) esClient;
        this.syncBulkActions = syncBulkActions;
    }

    /**
     * Returns 0 for a null or empty list; otherwise returns the sum of the counts that
     * synchronousBulk reports for each chunk.
     */
    @Override
    public int synchronous(List<Request> requestList) {
        int num = 0;
        if (requestList != null && !requestList.isEmpty()) {
            // Chunks keep their order; for example, 2500 requests with syncBulkActions 1000 give
            // chunks of 1000, 1000 and 500.
            List<List<Request>> batchList = Lists.partition(requestList, syncBulkActions);
            for (List<Request> oneBatch : batchList) {
                BulkRequest bulkRequest = new BulkRequest();
                for (Request request : oneBatch) {
                    // An insert must also be an IndexRequest, and an update an Elasticsearch
                    // UpdateRequest, or the cast fails. Requests of any other type are left out of
                    // the batch.
                    if (request instanceof InsertRequest) {
                        bulkRequest.add((IndexRequest) request);
                    } else if (request instanceof UpdateRequest) {
                        bulkRequest.add((org.elasticsearch.action.update.UpdateRequest) request);
                    }
                }
                num += esClient.synchronousBulk(bulkRequest);
            }
        }
        return num;
    }

    /**
     * Returns 1 when an insert yields a non-empty id or an update returns exactly 1; any other
     * outcome or request type returns 0.
     */
    @Override
    public int synchronous(Request request) {
        int num = 0;
        if (request instanceof EsInsertRequest) {
            String id = esClient.forceInsert((EsInsertRequest) request);
            if (StringUtils.isNotEmpty(id)) {
                num = 1;
            }
        }
        if (request instanceof EsUpdateRequest) {
            int result = esClient.forceUpdate((EsUpdateRequest)request);
            if(result == 1){
                num = 1;
            }
        }
        return num;
    }

    @Override
    public void asynchronous(Request request) {
        // Later calls reuse the processor created here.
        if (bulkProcessor == null) {
            bulkProcessor = esClient.createBulkProcessor();
        }

        if (request instanceof EsInsertRequest) {
            bulkProcessor.add((EsInsertRequest) request);
        }
        if (request instanceof EsUpdateRequest) {
            bulkProcessor.add((EsUpdateRequest) request);
        }
    }

}
