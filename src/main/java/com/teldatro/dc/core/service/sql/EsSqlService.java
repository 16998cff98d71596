/*
 * Elasticsearch variant of the base service, registered under the name search. It builds its
 * client from the active config's hosts and, once connected, wires index management, storage
 * factory and batch DAO to that one client.
 */
package com.teldatro.dc.core.service.sql;

import com.teldatro.dc.core.service.sql.client.Client;
import com.teldatro.dc.core.service.sql.es.BatchProcessEsDao;
import com.teldatro.dc.core.service.sql.es.ElasticSearchClient;
import com.teldatro.dc.core.service.sql.es.EsIndexManage;
import com.teldatro.dc.core.service.sql.es.EsSqlStorageFactory;
import com.teldatro.dc.entity.ServiceDcConfig;
import com.teldatro.dc.service.DataSourceDcConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EsSqlService extends AbstractH2SqlService {
    private static final Logger log = LoggerFactory.getLogger(EsSqlService.class);


    private final String name = "search";

    @Override
    protected void doStart(Client client) {
        batchProcessDao =
                new BatchProcessEsDao(client, 100);
        tableManage = new EsIndexManage(client);
        sqlStorageFactory = new EsSqlStorageFactory(client);
    }

    @Override
    protected ElasticSearchClient initClient(ServiceDcConfig serviceDcConfig) {
        // A null config, which happens when prepare saw no active names, makes start return false
        // instead of connecting.
        if (serviceDcConfig == null) {
            log.info("当前数据库配置没有启用");
            return null;
        }
        // The cast holds for configs made by prepare, which creates only DataSourceDcConfig
        // instances.
        DataSourceDcConfig dataSourceDcConfig = (DataSourceDcConfig) serviceDcConfig;
        return new ElasticSearchClient(dataSourceDcConfig.getHosts());
    }

    @Override
    public String name() {
        return name;
    }
}
