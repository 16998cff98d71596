/*
 * Deprecated service contract for job base rows on top of IService. It declares basic CRUD plus
 * running a job at once, listing jobs not yet started, changing a row's status, paging offline
 * jobs and upserting.
 */
package com.teldatro.dc.repository.platform.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.dc.repository.platform.entity.DataJobBaseInfo;

import java.util.List;

@Deprecated
public interface DataJobBaseInfoService extends IService<DataJobBaseInfo> {
    int insert(DataJobBaseInfo model);
    void delete(int id);
    int update(DataJobBaseInfo model);
    DataJobBaseInfo select(int id);
    List<DataJobBaseInfo> select();

    void runRightNow(int id);

    List<DataJobBaseInfo> listNoStartedTasks(int id);

    /**
     * Unlike the mapper method of the same name, this takes no update time, only the id, status
     * and the user making the change.
     */
    void updateRowStatus(Integer id,Integer rowStatus,String updateBy);

    /**
     * pageNum and pageSize choose the page of results; query and type narrow the jobs returned.
     */
    IPage<DataJobBaseInfo> getOfflineJobList(DataJobBaseInfo query, Integer pageNum, Integer pageSize, Integer type);

    Integer upsert(DataJobBaseInfo dataJobBaseInfo);
}
