package com.teldatro.dc.core.service.Id;

import com.teldatro.dc.core.manager.DcService;
import com.teldatro.dc.core.service.sql.entity.FileArchiveRecordDO;
import com.teldatro.dc.dto.UrlStorageDTO;

/**
 * Id allocation service. Generators must be registered per business type before ids are requested.
 */
public interface IdService extends DcService{

    /**
     * 通过业务名称获取主键
     * @param bizType 业务名称
     * @return 下一个主键
     */
    long nextId(String bizType);

    /**
     * 将UrlStorageDTO转换为归档数据
     * @param urlStorageDTO 数据
     * @param status 执行状态
     * @param archiveType 归档方式
     * @param toUrl 执行地址
     * @param storagePath 最终路径
     * @param region 归档地区
     * @return 归档数据
     */
    FileArchiveRecordDO translateFileArchiveRecordDO(UrlStorageDTO urlStorageDTO, int status, int archiveType, String toUrl, String storagePath,String region);

    /**
     * Registers a generator for bizType. It must be called before nextId(bizType).
     */
    void addIdGenerate(String bizType);
}
