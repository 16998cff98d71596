/*
 * Declares a single-entity lookup by FileUniqueDetectQuery and an insert returning an
 * InsertRequest. Unlike the two transfer DAOs, it offers no list or update method.
 */
package com.teldatro.dc.storage.broker.sql.dao;

import com.teldatro.dc.storage.broker.sql.entity.FileUniqueDetection;
import com.teldatro.dc.storage.broker.sql.query.FileUniqueDetectQuery;
import com.teldatro.dc.storage.broker.sql.request.InsertRequest;

public interface IFileUniqueDetectionDao extends IParentDao {


    /**
     * 查询文件进行唯一检测
     * @param fileUniqueDetectQuery
     * @return
     */
    FileUniqueDetection selectOne(FileUniqueDetectQuery fileUniqueDetectQuery);

    /**
     * 插入文件检测
     * @param fileUniqueDetection
     * @return
     */
    InsertRequest insert(FileUniqueDetection fileUniqueDetection);


}
