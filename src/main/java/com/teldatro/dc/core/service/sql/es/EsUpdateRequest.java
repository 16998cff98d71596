/*
 * Elasticsearch UpdateRequest that also implements the project's UpdateRequest; doc returns this
 * type so prepareUpdateRequest can chain it.
 */
package com.teldatro.dc.core.service.sql.es;

import org.elasticsearch.action.update.UpdateRequest;
import org.elasticsearch.common.xcontent.XContentBuilder;

public class EsUpdateRequest extends UpdateRequest implements com.teldatro.dc.core.service.sql.request.UpdateRequest{


    public EsUpdateRequest(String index,String id) {
        super(index, id);
    }

    @Override
    public EsUpdateRequest doc(XContentBuilder source) {
        super.doc(source);
        return this;
    }
}
