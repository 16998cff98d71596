/*
 * Keeps the JDBC settings and runs a fixed start sequence. The subclass builds a JdbcClient, which
 * is then connected; only after that does the subclass fill the DAO, table manager and storage
 * factory. Those three fields remain null until start() returns true, so the getters and activeSql
 * depend on a successful start.
 */
package com.teldatro.dc.storage.broker.sql;

import com.teldatro.dc.storage.broker.sql.client.JdbcClient;
import com.teldatro.dc.storage.broker.sql.dao.IBatchProcessDao;
import com.teldatro.dc.storage.broker.sql.dao.StorageBuilder;
import com.teldatro.dc.storage.broker.sql.factory.SqlStorageFactory;
import com.teldatro.dc.storage.broker.sql.manage.TableManage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractH2SqlClient implements H2SqlClient {

    private static final Logger log = LoggerFactory.getLogger(AbstractH2SqlClient.class);

    private String driverClass;

    private String url;

    private String userName;

    private String password;

    protected TableManage tableManage;

    protected SqlStorageFactory sqlStorageFactory;

    protected IBatchProcessDao batchProcessDao;

    /**
     * Only stores the settings; no connection is attempted until start().
     */
    public AbstractH2SqlClient(String driverClass, String url, String userName, String password) {
        this.driverClass = driverClass;
        this.url = url;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public boolean start() {
        JdbcClient client = initClient(driverClass,url,userName,password);
        // A null client means the subclass rejected the configuration, so start reports false
        // without trying to connect.
        if(client == null){
            return false;
        }
        try {
            client.connect();
        }catch (Exception e){
            log.error("数据库无法连接,出现异常：{}",e.getMessage());
            return false;
        }
        doStart(client);
        return true;
    }

    @Override
    public SqlStorageFactory getSqlStorageFactory() {
        return sqlStorageFactory;
    }

    @Override
    public IBatchProcessDao getBatchProcessDao() {
        return batchProcessDao;
    }

    /**
     * 动态建表
     * @param tableName     表名
     * @param tableClass    清单类比
     * @param builder       解析类
     */
    @Override
    public void activeSql(String tableName, Class<?> tableClass, StorageBuilder builder) {
        // Works only after a successful start, since both fields are null before doStart; the same
        // tableName ties the table class to its builder.
        tableManage.add(tableClass,tableName);
        sqlStorageFactory.addSqlBuilder(builder,tableName);
    }


    /**
     * Called once with an already connected client; implementations must set batchProcessDao,
     * tableManage and sqlStorageFactory here.
     */
    protected abstract void doStart(JdbcClient client);

    /**
     * Returning null signals an unusable configuration and makes start return false.
     */
    protected abstract JdbcClient initClient(String driverClass, String url, String userName, String password);


}
