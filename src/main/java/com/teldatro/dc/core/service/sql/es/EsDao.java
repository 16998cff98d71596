/*
 * Base for Elasticsearch DAOs that turns a field map into a JSON document builder for the client's
 * prepare methods.
 */
package com.teldatro.dc.core.service.sql.es;

import com.teldatro.dc.common.utils.StringUtils;

import java.io.IOException;
import java.util.Map;

import org.elasticsearch.common.xcontent.XContentBuilder;
import org.elasticsearch.common.xcontent.XContentFactory;

public abstract class EsDao {

    public XContentBuilder translateMap(Map<String, Object> mapData) throws IOException {
        XContentBuilder contentBuilder = XContentFactory.jsonBuilder().startObject();

        for(String key: mapData.keySet()){
            // Values rejected by StringUtils.isNotEmpty are left out of the document; in an update
            // such fields keep their stored values.
            if(StringUtils.isNotEmpty(mapData.get(key))) {
                contentBuilder.field(key, mapData.get(key));
            }
        }

        contentBuilder.endObject();

        return contentBuilder;
    }
}
