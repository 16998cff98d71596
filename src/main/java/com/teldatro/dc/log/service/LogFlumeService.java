/*
 * Declares Flume operations to save, list, run scripts and stop scripts, plus a default check that
 * a config list is non-empty and shares one public IP.
 */
package com.teldatro.dc.log.service;

import com.teldatro.boot.common.code.support.ApiCodeResult;
import com.teldatro.boot.common.plugin.activerecord.GG;
import com.teldatro.dc.log.code.LogReturnCode;
import com.teldatro.dc.log.model.dto.LogConfigDTO;
import com.teldatro.dc.log.model.entity.LogFlume;
import com.teldatro.dc.log.model.request.LogConfigRequest;
import com.teldatro.dc.log.model.request.LogFlumeRequest;

import java.util.List;
import java.util.Objects;

/**
 * @Description: LogFlume对象service
 */
public interface LogFlumeService{
    /**
     * 保存更新flume
     * @param record
     * @return
     */
    GG<?> saveOrUpdateLogFlume(LogFlume record);

    GG<?> getLogFlumes(LogFlumeRequest flumeRequest);

    GG<?> runFlumeScript(LogConfigRequest logConfigRequest);

    GG<?> stopFlumeScript(LogConfigRequest logConfigRequest);

    /**
     * Comparing each adjacent pair is enough because equality is transitive; a single-entry list
     * skips the loop and succeeds.
     */
    default GG<?> configsCheck(List<LogConfigDTO> dto){
        // A null or empty list fails here, before any IP comparison.
        if(dto == null || dto.isEmpty()){
            return ApiCodeResult.error(LogReturnCode.EMPTY_CONFIG_ERROR);
        }
        for (int i = 0; i < dto.size() - 1; i++) {
            String ip = dto.get(i).getPublicIpAddress();
            String nextIp = dto.get(i +1).getPublicIpAddress();
            // Objects.equals lets entries that all have null IPs pass; for example, IPs A, A, B
            // fail at i=1.
            if(!Objects.equals(ip,nextIp)){
                return ApiCodeResult.error(LogReturnCode.MULTI_HOST_ERROR);
            }
        }
        return ApiCodeResult.success();
    }
}
