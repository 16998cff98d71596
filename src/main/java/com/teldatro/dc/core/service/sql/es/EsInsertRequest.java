/*
 * Elasticsearch IndexRequest that also implements the project's InsertRequest, so
 * ElasticSearchClient can return it through the generic interface and cast it back in forceInsert.
 */
package com.teldatro.dc.core.service.sql.es;

import com.teldatro.dc.core.service.sql.request.InsertRequest;

import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.common.xcontent.XContentBuilder;

public class EsInsertRequest extends IndexRequest implements InsertRequest {


    public EsInsertRequest(String index, String id) {
        super(index);
        this.id(id);
    }

    public EsInsertRequest(String index) {
        super(index);
    }

    @Override
    public EsInsertRequest source(XContentBuilder sourceBuilder) {
        super.source(sourceBuilder);
        return this;
    }
}
