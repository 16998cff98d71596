/*
 * JDBC variant of the base service, named datasource. It turns the active config's url and
 * credentials into a Hikari-pooled client and, after connect, builds a MySQL table manager, a
 * MySQL storage factory and a batch DAO over that same client.
 */
package com.teldatro.dc.core.service.sql;

import com.teldatro.dc.core.service.sql.client.Client;
import com.teldatro.dc.core.service.sql.client.hikaricp.JdbcHikaricpClient;
import com.teldatro.dc.core.service.sql.dao.BatchProcessDao;
import com.teldatro.dc.core.service.sql.factory.MysqlStorageFactory;
import com.teldatro.dc.core.service.sql.manage.MysqlTableManage;
import com.teldatro.dc.entity.ServiceDcConfig;
import com.teldatro.dc.service.DataSourceDcConfig;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqlService extends AbstractH2SqlService {
    private static final Logger log = LoggerFactory.getLogger(SqlService.class);


    private final String name = "datasource";

    @Override
    protected void doStart(Client client) {
        batchProcessDao =
                new BatchProcessDao(client);
        tableManage = new MysqlTableManage(client);
        sqlStorageFactory = new MysqlStorageFactory(client);
    }

    @Override
    protected JdbcHikaricpClient initClient(ServiceDcConfig serviceDcConfig) {
        // Returns null when no config is active, so start returns false without connecting.
        if (serviceDcConfig == null) {
            log.info("当前数据库配置没有启用");
            return null;
        }
        DataSourceDcConfig dataSourceDcConfig = (DataSourceDcConfig) serviceDcConfig;

        // The keys jdbcUrl, username and password are HikariConfig property names, applied when
        // JdbcHikaricpClient builds its config; a null value makes setProperty throw
        // NullPointerException.
        Properties properties = new Properties();
        properties.setProperty("jdbcUrl", dataSourceDcConfig.getUrl());
        properties.setProperty("username", dataSourceDcConfig.getUsername());
        properties.setProperty("password", dataSourceDcConfig.getPassword());
        return new JdbcHikaricpClient(properties);
    }

    @Override
    public String name() {
        return name;
    }
}
