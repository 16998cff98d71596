/*
 * Lombok @Data bean extending BaseEntity with HBase sink settings: ZooKeeper quorum, catalog,
 * staging directory and save mode.
 */
package com.teldatro.dc.etl.api.entity.sink;

import com.teldatro.dc.etl.api.entity.BaseEntity;
import lombok.Data;

@Data
public class HbaseSinkEntity extends BaseEntity {
    private String hbase_zookeeper_quorum;
    private String catalog;
    private String staging_dir;
    private String save_mode;
}
