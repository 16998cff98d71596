/*
 * Lombok @Data bean extending BaseEntity with Elasticsearch sink settings: host list, index, index
 * type and index time format.
 */
package com.teldatro.dc.etl.api.entity.sink;

import com.teldatro.dc.etl.api.entity.BaseEntity;
import lombok.Data;

@Data
public class ElasticsearchSinkEntity extends BaseEntity {
    private String[] hosts;
    private String index_type;
    private String index_time_format;
    private String index;
}
