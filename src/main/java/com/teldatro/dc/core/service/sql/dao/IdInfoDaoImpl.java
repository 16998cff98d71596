/*
 * Reads and updates the id_info table through SqlExecutor, with the client, builder and divider
 * set by start. selectOne runs a list query and keeps only its first row. forceUpdate builds the
 * update request and passes it to the client immediately.
 */
package com.teldatro.dc.core.service.sql.dao;

import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.core.service.sql.client.Client;
import com.teldatro.dc.core.service.sql.client.hikaricp.JdbcHikaricpClient;
import com.teldatro.dc.core.service.sql.core.SqlExecutor;
import com.teldatro.dc.core.service.sql.divide.DivideTable;
import com.teldatro.dc.core.service.sql.entity.IdInfoDO;
import com.teldatro.dc.core.service.sql.entity.StorageData;
import com.teldatro.dc.core.service.sql.query.IdInfoQuery;
import com.teldatro.dc.core.service.sql.request.UpdateRequest;

import java.util.List;

public class IdInfoDaoImpl extends SqlExecutor implements IdInfoDao{

    private JdbcHikaricpClient client;

    private StorageBuilder<IdInfoDO> builder;

    private boolean active = false;

    private DivideTable divide;

    @Override
    public IdInfoDO selectOne(IdInfoQuery query) {
        List<StorageData> storageDataList = doSelectList(query.transEntityToMap(), client, builder, name());
        // A null or empty result gives null; with several matches, say three rows, only the row at
        // index 0 is returned.
        if (storageDataList != null && !storageDataList.isEmpty()){
            return (IdInfoDO) storageDataList.get(0);
        }
        return null;
    }

    @Override
    public UpdateRequest update(IdInfoDO idInfoDO, IdInfoQuery query) {
        return getUpdateRequest(name(),idInfoDO,query.transEntityToMap(),builder,divide);
    }

    @Override
    public int forceUpdate(IdInfoDO idInfoDO, IdInfoQuery query, StopWatch stopWatch) {
        if (stopWatch != null){
            stopWatch.start("更新解冻记录");
        }
        // Builds the request via update and runs it at once; the returned count comes straight
        // from the client, and an exception skips stopWatch.end.
        int num = client.forceUpdate(this.update(idInfoDO,query));
        if (stopWatch != null){
            stopWatch.end("更新解冻记录");
        }
        return num;
    }

    @Override
    public String name() {
        return "id_info";
    }

    @Override
    public void start(Client client, StorageBuilder builder, DivideTable divide) {
        // The cast rejects any Client that is not a JdbcHikaricpClient.
        this.client = (JdbcHikaricpClient) client;
        this.builder = builder;
        this.active = true;
        this.divide = divide;
    }

    @Override
    public boolean active() {
        return false;
    }
}
