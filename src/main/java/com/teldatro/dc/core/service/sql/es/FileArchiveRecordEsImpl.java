/*
 * Stores file archive records in one Elasticsearch index through ElasticSearchClient. insert and
 * update map a record with the StorageBuilder, turn it into a JSON document through translateMap,
 * and wrap it in a request. forceInsert and forceUpdate build those requests and send them at once
 * with immediate refresh, returning 1 or 0. selectList turns a query into filters sorted by id.
 * start must run first, since it supplies the StorageBuilder all of these use; the factory calls
 * it from addSqlBuilder.
 */
package com.teldatro.dc.core.service.sql.es;

import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.common.utils.StringUtils;
import com.teldatro.dc.core.service.sql.client.Client;
import com.teldatro.dc.core.service.sql.dao.FileArchiveRecordDao;
import com.teldatro.dc.core.service.sql.dao.StorageBuilder;
import com.teldatro.dc.core.service.sql.divide.DivideTable;
import com.teldatro.dc.core.service.sql.entity.FileArchiveRecordDO;
import com.teldatro.dc.core.service.sql.query.FileArchiveQuery;
import com.teldatro.dc.core.service.sql.request.InsertRequest;
import com.teldatro.dc.core.service.sql.request.UpdateRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.common.xcontent.XContentBuilder;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.elasticsearch.search.sort.SortOrder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileArchiveRecordEsImpl extends EsDao implements FileArchiveRecordDao {
    private static final Logger log = LoggerFactory.getLogger(FileArchiveRecordEsImpl.class);

    /**
     * Set from the constructor argument and replaced by the client passed to start.
     */
    private ElasticSearchClient client;
    private StorageBuilder<FileArchiveRecordDO> builder;
    /**
     * False until start runs; builder is null until then.
     */
    private boolean active;
    private DivideTable divide;

    public FileArchiveRecordEsImpl(Client client) {
        this.client = (ElasticSearchClient) client;
    }

    @Override
    public InsertRequest insert(FileArchiveRecordDO fileArchiveRecord) {
        try {
            XContentBuilder contentBuilder = translateMap(builder.entityTranslateMap(fileArchiveRecord));
            String indexName = name();

            // An id of 0 means the record has none, so Elasticsearch generates one; any other id
            // becomes the document id, so a second insert with the same id replaces the document.
            if(fileArchiveRecord.getId() != 0){
                return client.prepareInsertRequest(indexName, String.valueOf(fileArchiveRecord.getId()), contentBuilder);
            }

            return client.prepareInsertRequest(indexName, contentBuilder);
        } catch (IOException e) {
            log.error("获取es的插入语句出错");
            return null;
        }
    }

    @Override
    public List<FileArchiveRecordDO> selectList(FileArchiveQuery query) {
        List<FileArchiveRecordDO> result = new ArrayList<>();

        SearchSourceBuilder sourceBuilder = SearchSourceBuilder.searchSource();
        BoolQueryBuilder builder = QueryBuilders.boolQuery();

        sourceBuilder.query(builder);
        List<QueryBuilder> filterQuery = builder.filter();

        // Size 0 means unset, which leaves the search API default of ten hits.
        if(query.getSize() != 0 ){
            sourceBuilder.size(query.getSize());
        }

        // Each condition is added as a filter clause, so all of them must match and none affects
        // scoring; a query with no conditions matches every document.
        if(query.getDelStatus() != null){
            filterQuery.add(QueryBuilders.termQuery("file_del_status", query.getDelStatus()));
        }

        if(query.getStatus() != null){
            filterQuery.add(QueryBuilders.termQuery("status", query.getStatus()));
        }

        if(query.getMinId() != null){
            filterQuery.add(QueryBuilders.rangeQuery("id").gt(query.getMinId()));
        }

        // Ascending id order plus minId as an exclusive lower bound allows paging: pass the last
        // id of one page as minId for the next, so minId 100 returns only ids greater than 100.
        sourceBuilder.sort("id", SortOrder.ASC);

        // Searches this DAO's index only; while it does not exist yet the search finds nothing.
        SearchResponse response = client.search(sourceBuilder, name());
        for(SearchHit searchHit : response.getHits().getHits()) {
            // The StorageBuilder converts each hit's source map back into an entity.
            FileArchiveRecordDO fileArchiveRecord = this.builder.mapTranslateEntity(searchHit.getSourceAsMap());
            result.add(fileArchiveRecord);
        }

        return result;
    }

    @Override
    public UpdateRequest update(FileArchiveRecordDO fileArchiveRecord, FileArchiveQuery query) {
        // The document id comes from query.getId, not from the record; without it no request is
        // built and null is returned.
        if(query.getId() == null){
            log.error("es update must has id");
            return null;
        }

        try {
            XContentBuilder contentBuilder = translateMap(builder.entityTranslateMap(fileArchiveRecord));
            String indexName = name();
            return client.prepareUpdateRequest(indexName, String.valueOf(query.getId()), contentBuilder);
        }catch (IOException e){
            log.error("获取es的更新语句出错");
            return null;
        }
    }

    @Override
    public int forceInsert(FileArchiveRecordDO fileArchiveRecord, StopWatch stopWatch) {
        if(stopWatch != null){
            stopWatch.start("插入归档记录");
        }

        int num = 0;

        // The client returns the stored document id, including a generated one, so a non-empty id
        // counts as one inserted record.
        String id = client.forceInsert(insert(fileArchiveRecord));

        if(StringUtils.isNotEmpty(id)){
            num = 1;
        }

        if(stopWatch != null){
            stopWatch.end("插入归档记录");
        }

        return num;
    }

    @Override
    public int forceUpdate(FileArchiveRecordDO fileArchiveRecord, FileArchiveQuery query, StopWatch stopWatch) {
        if(stopWatch != null){
            stopWatch.start("更新归档记录");
        }

        // client.forceUpdate returns 1 for UPDATED and 0 otherwise; I/O failures that last through
        // three attempts surface as FileArchiveException.
        int num = client.forceUpdate(update(fileArchiveRecord, query));

        if(stopWatch != null){
            stopWatch.end("更新归档记录");
        }

        return num;
    }

    @Override
    public String name() {
        return "dc_skadi_file_archive_record";
    }

    @Override
    public void start(Client client, StorageBuilder builder, DivideTable divide) {
        // Replaces the client, stores the builder and divide, and marks the DAO active; the raw
        // StorageBuilder is assigned to the typed field without a check.
        this.client = (ElasticSearchClient) client;
        this.builder = builder;
        this.divide = divide;
        active = true;
    }

    @Override
    public boolean active() {
        return active;
    }
}
