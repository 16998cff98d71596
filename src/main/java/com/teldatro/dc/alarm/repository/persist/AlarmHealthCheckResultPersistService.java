/*
 * Reads health-check result rows in three ways: failures after a point in time for one strategy,
 * failures for one probed ip and port, and the latest 50 results across several strategies. Both
 * failure queries require health false, a create time strictly after the given time, and result
 * text that does not contain "timeout". Timed-out probes are therefore never counted as failures
 * here.
 */
package com.teldatro.dc.alarm.repository.persist;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckResult;
import com.teldatro.dc.alarm.api.model.HealthCheckResultQuery;
import com.teldatro.dc.alarm.repository.dao.AlarmHealthCheckResultMapper;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 健康检查结果表
 */
@Component
public class AlarmHealthCheckResultPersistService extends
        ServiceImpl<AlarmHealthCheckResultMapper, AlarmHealthCheckResult> {

    /**
     * 获取指定时间之后的所有异常记录（不含超时）
     *
     * @param strategyNo     策略唯一编号
     * @param lastChangeTime 健康检查策略状态变化时间
     * @return 异常记录，按创建时间升序
     */
    public List<AlarmHealthCheckResult> getAllFailedRecords(String strategyNo, Date lastChangeTime) {
        QueryWrapper<AlarmHealthCheckResult> queryWrapper = new QueryWrapper<>();
        // gt excludes a row created exactly at lastChangeTime. notLike wraps the text as
        // '%timeout%', so any result containing "timeout" anywhere is dropped. The ascending order
        // returns the oldest failure first.
        queryWrapper.lambda()
                .eq(AlarmHealthCheckResult::getHealthCheckStrategyUniqueNo, strategyNo)
                .gt(AlarmHealthCheckResult::getCreateTime, lastChangeTime)
                .eq(AlarmHealthCheckResult::getHealth, false)
                .notLike(AlarmHealthCheckResult::getResult, "timeout")
                .orderByAsc(AlarmHealthCheckResult::getCreateTime);
        return this.list(queryWrapper);
    }


    /**
     * 获取某个实例在指定时间之后的异常记录（不含超时）
     *
     * @param uniqueNo       策略唯一编号
     * @param publicIp       探测ip
     * @param port           探测端口
     * @param lastChangeTime 时间区间统计
     * @return 异常记录，按主键降序
     */
    public List<AlarmHealthCheckResult> oneHundredErrorRecords(String uniqueNo, String publicIp,
                                                               Integer port, Date lastChangeTime) {
        QueryWrapper<AlarmHealthCheckResult> queryWrapper = new QueryWrapper<>();
        // Narrows the strategy-wide failure filter to a single ip and port. The newest id comes
        // first, and the query itself applies no row limit.
        queryWrapper.lambda()
                .eq(AlarmHealthCheckResult::getHealthCheckStrategyUniqueNo, uniqueNo)
                .gt(AlarmHealthCheckResult::getCreateTime, lastChangeTime)
                .eq(AlarmHealthCheckResult::getHealth, false)
                .eq(AlarmHealthCheckResult::getIp, publicIp)
                .eq(AlarmHealthCheckResult::getPort, port)
                .notLike(AlarmHealthCheckResult::getResult, "timeout")
                .orderByDesc(AlarmHealthCheckResult::getId);
        return this.list(queryWrapper);
    }

    /**
     * 查询50条记录
     *
     * @param query 查询条件
     * @return List<AlarmHealthCheckResult>
     */
    public List<AlarmHealthCheckResult> queryForResult(HealthCheckResultQuery query) {
        QueryWrapper<AlarmHealthCheckResult> queryWrapper = new QueryWrapper<>();
        // Returns the 50 newest rows by id across all uniqueNos combined, not 50 per strategy. For
        // example, two strategies with 40 rows each yield the 50 newest of the 80.
        queryWrapper.lambda()
                .in(AlarmHealthCheckResult::getHealthCheckStrategyUniqueNo, query.getUniqueNos())
                .orderByDesc(AlarmHealthCheckResult::getId)
                .last("limit 50");
        return this.list(queryWrapper);
    }
}
