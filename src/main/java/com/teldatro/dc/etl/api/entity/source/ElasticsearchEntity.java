/*
 * Lombok-generated accessors expose an Elasticsearch source's host list, index name and result
 * table name.
 */
package com.teldatro.dc.etl.api.entity.source;

import com.teldatro.dc.etl.api.entity.BaseEntity;
import lombok.Data;

@Data
public class ElasticsearchEntity extends BaseEntity {

    /**
     * hosts
     */
    private String hosts;

    /**
     * index
     */
    private String index;
    private String result_table_name;

}
