package com.teldatro.dc.core.service.sql.dao;

import com.teldatro.dc.core.service.sql.client.Client;
import com.teldatro.dc.core.service.sql.client.hikaricp.JdbcHikaricpClient;
import com.teldatro.dc.core.service.sql.core.SqlExecutor;
import com.teldatro.dc.core.service.sql.divide.DivideTable;
import com.teldatro.dc.core.service.sql.entity.FileUrlStatisticsDO;
import com.teldatro.dc.core.service.sql.request.InsertRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds insert requests for file_url_statistics from records through SqlExecutor's
 * getInsertRequest, using the builder and division strategy that start supplies; no query or
 * update operation is offered.
 */
public class FileUrlStatisticsDaoImpl extends SqlExecutor implements FileUrlStatisticsDao {

    private static final Logger log = LoggerFactory.getLogger(FileUrlStatisticsDaoImpl.class);

    private JdbcHikaricpClient client;

    private StorageBuilder<FileUrlStatisticsDO> builder;

    private boolean active = false;

    private DivideTable divide;

    @Override
    public InsertRequest insert(FileUrlStatisticsDO table) {
        // Depends on start having run, since builder and divide are null before then.
        return getInsertRequest(name(), table, builder,divide);
    }

    @Override
    public String name() {
        return "file_url_statistics";
    }

    @Override
    public boolean active() {
        return active;
    }

    @Override
    public void start(Client client, StorageBuilder builder,DivideTable divide) {
        // The cast rejects any Client that is not a JdbcHikaricpClient.
        this.client = (JdbcHikaricpClient) client;
        this.builder = builder;
        this.active = true;
        this.divide = divide;
    }
}
