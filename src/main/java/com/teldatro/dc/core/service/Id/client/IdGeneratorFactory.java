package com.teldatro.dc.core.service.Id.client;

import com.teldatro.dc.core.service.sql.H2SqlService;

/**
 * The abstract base caches the result, so repeated calls for one bizType share a generator.
 */
public interface IdGeneratorFactory {

    /**
     * 根据业务类型获取id生产器
     * @param bizType 业务类型
     * @param env 请求服务环境
     * @param region 请求服务region
     * @return id生产器
     */
    IdGenerator getIdGenerator(String bizType,String env,String region,H2SqlService sqlService);

}
