/*
 * Base lifecycle for storage services that differ only in their client and storage objects.
 * prepare records one DataSourceDcConfig per active name and picks the first as the one to start.
 * start asks the subclass for a client for that config, connects it, then lets doStart fill
 * tableManage, sqlStorageFactory and batchProcessDao. activeSql and the getters read those fields,
 * so they hold null until start has returned true.
 */
package com.teldatro.dc.core.service.sql;

import com.teldatro.dc.core.manager.ServiceManager;
import com.teldatro.dc.core.service.sql.client.Client;
import com.teldatro.dc.core.service.sql.dao.IBatchProcessDao;
import com.teldatro.dc.core.service.sql.dao.StorageBuilder;
import com.teldatro.dc.core.service.sql.divide.DivideTable;
import com.teldatro.dc.core.service.sql.factory.SqlStorageFactory;
import com.teldatro.dc.core.service.sql.manage.TableManage;
import com.teldatro.dc.entity.GlobalConfigProperties;
import com.teldatro.dc.entity.ServiceDcConfig;
import com.teldatro.dc.service.DataSourceDcConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractH2SqlService implements H2SqlService {

    protected TableManage tableManage;
    protected SqlStorageFactory sqlStorageFactory;
    protected IBatchProcessDao batchProcessDao;
    private ServiceManager serviceManager;
    private GlobalConfigProperties globalConfigProperties;
    /**
     * Keyed by active name; a repeated name overwrites its earlier entry.
     */
    private Map<String, ServiceDcConfig> config = new HashMap<>();
    private String activeName;

    @Override
    public boolean start(ServiceManager serviceManager) {
        // If prepare got a null or empty list, activeName is null and HashMap.get(null) returns
        // null. The subclasses shown then return no client, so start reports false.
        Client client = initClient(config.get(activeName));

        if (client == null)
        {
            return false;
        }

        try {
            client.connect();
        } catch (Exception e) {
            // A failed connect returns false before serviceManager is stored or doStart runs,
            // leaving the storage fields untouched.
            return false;
        }

        this.serviceManager = serviceManager;

        doStart(client);

        return true;
    }

    protected abstract Client initClient(ServiceDcConfig serviceDcConfig);

    protected abstract void doStart(Client client);

    @Override
    public Map<String, ServiceDcConfig> config() {
        return config;
    }

    @Override
    public void prepare(List<String> active, GlobalConfigProperties globalConfigProperties) {
        if (active != null && !active.isEmpty()) {
            for (String oneActive : active) {
                config.put(oneActive, new DataSourceDcConfig(oneActive));
            }
            // Only the first name is started; for example ["a","b"] puts both configs in the map,
            // but activeName is "a".
            activeName = active.get(0);
        }
        this.globalConfigProperties = globalConfigProperties;
    }

    @Override
    public SqlStorageFactory getSqlStorageFactory() {
        return sqlStorageFactory;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void activeSql(String tableName,
                          Class<?> tableClass,
                          StorageBuilder builder,
                          DivideTable divide) {
        tableManage.add(tableClass, tableName, divide);
        sqlStorageFactory.addSqlBuilder(builder, tableName, divide);
    }

    @Override
    public IBatchProcessDao getBatchProcessDao() {
        return batchProcessDao;
    }
}
