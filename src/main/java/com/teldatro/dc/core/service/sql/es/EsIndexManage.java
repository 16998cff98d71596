/*
 * Gives the TableManage role an ElasticSearchClient; the constructor casts the Client it receives,
 * so any other implementation fails with ClassCastException.
 */
package com.teldatro.dc.core.service.sql.es;

import com.teldatro.dc.core.service.sql.client.Client;
import com.teldatro.dc.core.service.sql.divide.DivideTable;
import com.teldatro.dc.core.service.sql.manage.TableManage;
import com.teldatro.dc.entity.StorageTable;

public class EsIndexManage implements TableManage {
    private ElasticSearchClient elasticSearchClient;

    public EsIndexManage(Client elasticSearchClient){
        this.elasticSearchClient = (ElasticSearchClient) elasticSearchClient;
    }

    @Override
    public StorageTable add(Class<?> tableClass, String name, DivideTable divide) {
        return null;
    }
}
