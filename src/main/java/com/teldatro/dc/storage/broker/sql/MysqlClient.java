/*
 * MySQL variant of the SQL client. initClient checks that all four settings are present and builds
 * a HikariCP-backed JdbcClient from them. doStart then wires the batch DAO, the MySQL table
 * manager and the MySQL storage factory to that single connected client.
 */
package com.teldatro.dc.storage.broker.sql;

import com.teldatro.dc.storage.broker.sql.client.JdbcClient;
import com.teldatro.dc.storage.broker.sql.client.hikaricp.JdbcHikaricpClient;
import com.teldatro.dc.storage.broker.sql.dao.BatchProcessDao;
import com.teldatro.dc.storage.broker.sql.factory.MysqlStorageFactory;
import com.teldatro.dc.storage.broker.sql.manage.MysqlTableManage;
import com.teldatro.dc.common.utils.StringUtils;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MysqlClient extends AbstractH2SqlClient {

    private static final Logger log = LoggerFactory.getLogger(MysqlClient.class);

    public MysqlClient(String driverClass, String url, String userName, String password) {
        super(driverClass,url,userName,password);
    }

    @Override
    protected void doStart(JdbcClient client) {
        // All three objects share the one client that start has just connected.
        super.batchProcessDao = new BatchProcessDao(client);
        super.tableManage = new MysqlTableManage(client);
        super.sqlStorageFactory = new MysqlStorageFactory(client);
    }

    @Override
    protected JdbcClient initClient(String driverClass, String url, String userName, String password) {
        // Any empty setting aborts start; the driver class only has to be non-empty here, since
        // the pool properties carry just the URL and credentials.
        if(StringUtils.isEmpty(driverClass)
                || StringUtils.isEmpty(url)
                || StringUtils.isEmpty(userName)
                || StringUtils.isEmpty(password)){
            // 密码不输出到日志
            log.info("当前数据库配置缺失，{}， {}，{}，{}", driverClass, url, userName,
                    StringUtils.isEmpty(password) ? password : "******");
            return null;
        }
        Properties properties = new Properties();
        // jdbcUrl, username and password are HikariCP configuration property names.
        properties.setProperty("jdbcUrl",url);
        properties.setProperty("username",userName);
        properties.setProperty("password",password);
        return new JdbcHikaricpClient(properties);
    }

}
