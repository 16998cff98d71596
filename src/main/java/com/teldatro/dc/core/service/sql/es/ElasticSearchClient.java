/*
 * Wraps one Elasticsearch RestHighLevelClient behind the project's Client interface and offers
 * index and template administration, search, single-document writes with retries, and bulk writes.
 * connect must run before any other method, because each one reads the client field that connect
 * sets. Calling connect again closes the old client and installs a new one under a lock. The
 * prepare methods produce EsInsertRequest and EsUpdateRequest objects, which come back into
 * forceInsert and forceUpdate through the generic request interfaces and are cast back there. Bulk
 * writes go either through a BulkProcessor built here or through synchronousBulk, which blocks
 * until the response arrives.
 */
package com.teldatro.dc.core.service.sql.es;

import com.teldatro.dc.common.utils.StringUtils;
import com.teldatro.dc.core.service.sql.client.Client;
import com.teldatro.dc.core.service.sql.request.InsertRequest;
import com.teldatro.dc.core.service.sql.request.UpdateRequest;
import com.teldatro.dc.exception.FileArchiveException;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.elasticsearch.action.DocWriteResponse;
import org.elasticsearch.action.admin.indices.alias.Alias;
import org.elasticsearch.action.admin.indices.delete.DeleteIndexRequest;
import org.elasticsearch.action.bulk.BackoffPolicy;
import org.elasticsearch.action.bulk.BulkProcessor;
import org.elasticsearch.action.bulk.BulkRequest;
import org.elasticsearch.action.bulk.BulkResponse;
import org.elasticsearch.action.index.IndexResponse;
import org.elasticsearch.action.search.SearchRequest;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.action.support.ActiveShardCount;
import org.elasticsearch.action.support.IndicesOptions;
import org.elasticsearch.action.support.WriteRequest;
import org.elasticsearch.action.support.master.AcknowledgedResponse;
import org.elasticsearch.action.update.UpdateResponse;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.RestClient;
import org.elasticsearch.client.RestClientBuilder;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.client.indices.CreateIndexRequest;
import org.elasticsearch.client.indices.CreateIndexResponse;
import org.elasticsearch.client.indices.GetIndexRequest;
import org.elasticsearch.client.indices.IndexTemplatesExistRequest;
import org.elasticsearch.client.indices.PutIndexTemplateRequest;
import org.elasticsearch.common.unit.TimeValue;
import org.elasticsearch.common.xcontent.XContentBuilder;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * es相关操作类
 */
public class ElasticSearchClient implements Client {
    private static final Logger log = LoggerFactory.getLogger(ElasticSearchClient.class);

    /**
     * Serialises connect calls so two threads cannot close and recreate the client at the same
     * time; the other methods read client without taking this lock.
     */
    private final ReentrantLock connectLock;

    /**
     * Volatile so a client swapped in by connect is seen by threads calling search or the write
     * methods; it stays null until the first connect.
     */
    private volatile RestHighLevelClient client;

    /**
     * Comma-separated host:port list, parsed again by getEs7Hosts on every connect.
     */
    private String hosts;
    /**
     * The constructor leaves user and pwd null; createClient registers credentials only when both
     * are non-empty.
     */
    private String user;
    private String pwd;
    private String protocol;
    /**
     * Read by createBulkProcessor: bulkActions is the queued action count that triggers a flush,
     * flushInterval the seconds between timed flushes, and concurrentRequest how many bulks may be
     * in flight.
     */
    private int bulkActions;
    private int flushInterval;
    private int concurrentRequest;

    /**
     * Defaults are plain http, a flush at 2000 actions or every 1 second, and one concurrent bulk;
     * no connection is made until connect is called.
     */
    public ElasticSearchClient(String hosts){
        connectLock = new ReentrantLock();
        protocol = "http";
        bulkActions = 2000;
        flushInterval = 1;
        concurrentRequest = 1;
        this.hosts = hosts;
    }

    @Override
    public void connect() throws IOException {
        connectLock.lock();
        try{
            // Closing the previous client first releases its connection pool before the field is
            // overwritten.
            if(client != null){
                client.close();
            }

            List<HttpHost> httpHosts = getEs7Hosts(hosts, protocol);

            client = createClient(httpHosts);
            // The ping sends a real request so an unreachable host shows up here; only an
            // IOException aborts connect, and by then the field already holds the new client.
            client.ping(RequestOptions.DEFAULT);

            log.info("es集群连接成功");
        }finally {
            connectLock.unlock();
        }
    }

    /**
     * Returns the acknowledgement flag of the delete index API; I/O errors propagate to the
     * caller.
     */
    public boolean deleteIndex(String index) throws IOException {
        DeleteIndexRequest request = new DeleteIndexRequest(index);
        AcknowledgedResponse acknowledgedResponse = client.indices().delete(request, RequestOptions.DEFAULT);
        return acknowledgedResponse.isAcknowledged();
    }

    public boolean existsIndex(String index) throws IOException {
        GetIndexRequest request = new GetIndexRequest(index);
        return client.indices().exists(request, RequestOptions.DEFAULT);
    }

    /**
     * The argument is looked up as a template name, so this is true only after createTemplate was
     * called with the same string.
     */
    public boolean existsTemplate(String index) throws IOException {
        IndexTemplatesExistRequest request = new IndexTemplatesExistRequest(index);
        return client.indices().existsTemplate(request, RequestOptions.DEFAULT);
    }

    /**
     * Settings and mappings are serialised from the maps; the name is logged even when the cluster
     * does not acknowledge, so check the returned flag.
     */
    public boolean createIndex(String index, Map<String,Object> settings, Map<String,Object> mappings) throws IOException {
        CreateIndexRequest request = new CreateIndexRequest(index);
        request.settings(settings);
        request.mapping(mappings);
        CreateIndexResponse response = client.indices().create(request, RequestOptions.DEFAULT);
        log.info("es创建了索引{}", index);
        return response.isAcknowledged();
    }

    /**
     * Creates the index with the cluster's default settings and dynamic mapping.
     */
    public boolean createIndex(String index) throws IOException {
        CreateIndexRequest request = new CreateIndexRequest(index);
        CreateIndexResponse response = client.indices().create(request, RequestOptions.DEFAULT);
        log.info("es创建了索引{}", index);
        return response.isAcknowledged();
    }

    /**
     * The template is named after index and matches new indices whose names are index followed by
     * a dash; for index "orders" it covers "orders-1" and "orders-a" and gives each the alias
     * "orders", so searches on that name span them all. Existing indices are not changed.
     */
    public boolean createTemplate(String index, Map<String, Object> settings, Map<String, Object> mappings) throws IOException {
        PutIndexTemplateRequest request = new PutIndexTemplateRequest(index)
                .patterns(Collections.singletonList(index + "-*"))
                .alias(new Alias(index))
                .settings(settings)
                .mapping(mappings);

        AcknowledgedResponse response = client.indices().putTemplate(request, RequestOptions.DEFAULT);
        return response.isAcknowledged();
    }

    public SearchResponse search(SearchSourceBuilder searchSourceBuilder, String... index){
        final SearchRequest request = new SearchRequest(index);
        // ignoreUnavailable and allowNoIndices are true, so a missing index yields an empty result
        // instead of an error; wildcards expand only to open indices.
        request.indicesOptions(IndicesOptions.fromOptions(true, true, true, false));
        request.source(searchSourceBuilder);

        try {
            SearchResponse searchResponse = client.search(request, RequestOptions.DEFAULT);
            return searchResponse;
        } catch (IOException e) {
            // I/O failures are logged and rethrown as FileArchiveException carrying the original
            // message.
            log.error("es索引查询失败", e);
            throw new FileArchiveException("Failed to search Elasticsearch: " + e.getMessage());
        }
    }

    public String forceInsert(InsertRequest request){
        // Only EsInsertRequest is accepted; any other InsertRequest implementation fails this
        // cast.
        EsInsertRequest esRequest = (EsInsertRequest) request;
        // IMMEDIATE refresh makes the document searchable as soon as the call returns.
        esRequest.setRefreshPolicy(WriteRequest.RefreshPolicy.IMMEDIATE);
        
        int maxRetries = 3;
        int retryCount = 0;
        // Up to three attempts with a one-second pause after each failed one: two IOExceptions
        // followed by a success return the id after about two seconds, and three IOExceptions
        // throw after the third attempt. The id returned is the one Elasticsearch generated when
        // the request had none.
        while (retryCount < maxRetries) {
            try {
                IndexResponse indexResponse = client.index(esRequest, RequestOptions.DEFAULT);
                return indexResponse.getId();
            } catch (IOException e) {
                log.error("es insert failed. Request: {}, Error: {}", esRequest, e.toString());
                retryCount++;
                if (retryCount >= maxRetries) {
                    throw new FileArchiveException("Failed to insert into Elasticsearch after " + maxRetries + " retries");
                }
                try {
                    Thread.sleep(1000); // wait before retrying
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw new FileArchiveException("Thread interrupted during retry");
                }
            }
        }
        return null;
    }

    /**
     * Returns 1 only when Elasticsearch reports UPDATED. A different result, such as NOOP when the
     * new fields equal the stored ones, uses up an attempt with no pause; an IOException uses one
     * up with a one-second pause. Trace: NOOP, IOException, NOOP returns 0; NOOP, NOOP,
     * IOException throws. An error response from the cluster, such as a missing document, is not
     * an IOException and is not retried.
     */
    public int forceUpdate(UpdateRequest request){
        EsUpdateRequest esRequest = (EsUpdateRequest) request;
        esRequest.setRefreshPolicy(WriteRequest.RefreshPolicy.IMMEDIATE);
        
        int maxRetries = 3;
        int retryCount = 0;
        while (retryCount < maxRetries) {
            try {
                UpdateResponse updateResponse = client.update(esRequest, RequestOptions.DEFAULT);
                if (updateResponse.getResult() != DocWriteResponse.Result.UPDATED) {
                    retryCount++;
                    continue;
                }
                return 1;
            } catch (IOException e) {
                log.error("es update failed. Request: {}, Error: {}", esRequest, e.toString());
                retryCount++;
                if (retryCount >= maxRetries) {
                    throw new FileArchiveException("Failed to update into Elasticsearch after " + maxRetries + " retries");
                }
                try {
                    Thread.sleep(1000); // wait before retrying
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw new FileArchiveException("Thread interrupted during retry");
                }
            }
        }
        return 0;
    }

    /**
     * With an explicit id, indexing replaces any stored document with the same id.
     */
    public InsertRequest prepareInsertRequest(String indexName, String id, XContentBuilder source){
        return new EsInsertRequest(indexName, id).source(source);
    }

    /**
     * Without an id, Elasticsearch generates one, and forceInsert returns it.
     */
    public InsertRequest prepareInsertRequest(String indexName, XContentBuilder source){
        return new EsInsertRequest(indexName).source(source);
    }

    /**
     * The source becomes a partial document merged into the stored document with that id; fields
     * it omits keep their stored values.
     */
    public UpdateRequest prepareUpdateRequest(String indexName, String id, XContentBuilder source){
        return new EsUpdateRequest(indexName, id).doc(source);
    }

    /**
     * The lambda reads the client field at every send, so after a reconnect the processor uses the
     * new client. Bulks rejected by the cluster are retried up to three times, with waits starting
     * at 100 ms and growing exponentially.
     */
    public BulkProcessor createBulkProcessor(){
        // bulkProcessor配置listener
        BulkProcessor.Listener listener = createBulkProcessorListener();

        // 构造bulkProcessor
        BulkProcessor.Builder builder = BulkProcessor.builder(
                (request, bulkListener) ->
                        client.bulkAsync(request, RequestOptions.DEFAULT, bulkListener), listener);

        // 设置每多少条数据刷新一次
        builder.setBulkActions(bulkActions);
        // 设置固定的刷新间隔
        builder.setFlushInterval(TimeValue.timeValueSeconds(flushInterval));
        // 设置最大的并行请求数，可以允许多个bulk执行
        builder.setConcurrentRequests(concurrentRequest);
        // 设置指数退避的重试策略
        builder.setBackoffPolicy(BackoffPolicy.exponentialBackoff(TimeValue.timeValueMillis(100),3));

        // The caller owns the returned processor; closing it flushes pending actions and stops the
        // interval flush.
        return  builder.build();
    }

    /**
     * Only logs. Item failures inside a completed bulk are reported through buildFailureMessage
     * but are neither retried nor raised, and a bulk that fails as a whole reaches the Throwable
     * callback.
     */
    public BulkProcessor.Listener createBulkProcessorListener(){
        return new BulkProcessor.Listener() {
            @Override
            public void beforeBulk(long id, BulkRequest bulkRequest) {
                // 执行bulk之前
                int  num = bulkRequest.numberOfActions();
                log.info("bulk id {} 执行请求，一共有{}", id, num);
            }

            @Override
            public void afterBulk(long id, BulkRequest bulkRequest, BulkResponse bulkResponse) {
                // hasFailures is true when any single item failed, even though the request itself
                // completed.
                if(bulkResponse.hasFailures()){
                    log.error("bulk id {} 执行失败，失败原因为{}", id, bulkResponse.buildFailureMessage());
                }else {
                    // 执行成功
                    log.info("bulk id {} 执行完成，在{}ms内完成了{}执行", id, bulkResponse.getTook().getMillis(), bulkRequest.requests().size());
                }
            }

            @Override
            public void afterBulk(long id, BulkRequest bulkRequest, Throwable throwable) {
                // 执行异常
                log.error("bulk id {} 执行报错{}", id, throwable.toString());
            }
        };
    }

    private RestHighLevelClient createClient(List<HttpHost> httpHosts) {
        //创建RestClientBuilder
        RestClientBuilder builder;
        final CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        // A credentials provider is registered on the builder only when both user and pwd are
        // non-empty; otherwise the builder gets the hosts alone.
        if(StringUtils.isNotEmpty(user) && StringUtils.isNotEmpty(pwd)){
            credentialsProvider.setCredentials(AuthScope.ANY,
                    new UsernamePasswordCredentials(user, pwd));
            builder = RestClient.builder(httpHosts.toArray(new HttpHost[httpHosts.size()]))
                    .setHttpClientConfigCallback(httpAsyncClientBuilder ->
                            httpAsyncClientBuilder.setDefaultCredentialsProvider(credentialsProvider));
        }else {
            builder = RestClient.builder(httpHosts.toArray(new HttpHost[httpHosts.size()]));
        }

        //设置HTTP连接保持时间为300000ms
        builder.setHttpClientConfigCallback(httpClientBuilder ->
                httpClientBuilder.setKeepAliveStrategy((httpResponse, httpContext) -> 300000));

        //创建RestHighLevelClient
        return new RestHighLevelClient(builder);
    }

    /**
     * "h1:9200,h2:9201" yields two hosts using the given protocol. Entries are not trimmed, each
     * must contain a colon (otherwise ArrayIndexOutOfBoundsException), and the port must be
     * numeric (otherwise NumberFormatException).
     */
    private List<HttpHost> getEs7Hosts(String node, String protocol) {
        List<HttpHost> httpHosts = new LinkedList<>();

        String[] hosts = node.split(",");

        for (String host: hosts) {
            String ip = host.split(":")[0];
            String port = host.split(":")[1];
            httpHosts.add(new HttpHost(ip, Integer.parseInt(port), protocol));
        }
        return httpHosts;
    }

    @Override
    public void shutdown() throws IOException {
        // Closes the client set by connect, so connect must have run first.
        client.close();
    }


    /**
     * Waits up to two minutes and, through WAIT_UNTIL, until a refresh makes the written documents
     * visible; only one active shard copy is required. Returns the number of response items, and
     * failed items are counted too.
     */
    public int synchronousBulk(BulkRequest bulkRequest) {
        bulkRequest.timeout(TimeValue.timeValueMinutes(2));
        bulkRequest.setRefreshPolicy(WriteRequest.RefreshPolicy.WAIT_UNTIL);
        bulkRequest.waitForActiveShards(ActiveShardCount.ONE);
        int size = 0;
        try {
            BulkResponse bulkResponse = client.bulk(bulkRequest, RequestOptions.DEFAULT);
            log.error("es bulk time:{}, size:{}", bulkResponse.getTook().getMillis(), bulkResponse.getItems().length);
            size = bulkResponse.getItems().length;
        } catch (Exception e) {
            log.error("es bulk exception:{}", e.toString());
        }
        return size;
    }

}
