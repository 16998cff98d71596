package com.teldatro.dc.core.service.sql.dao;

import com.teldatro.dc.core.service.sql.entity.FileUrlStatisticsDO;
import com.teldatro.dc.core.service.sql.request.InsertRequest;

/**
 * Declares one operation that turns a URL statistics record into an insert request.
 */
public interface FileUrlStatisticsDao extends IParentDao{

    InsertRequest insert(FileUrlStatisticsDO table);
}
