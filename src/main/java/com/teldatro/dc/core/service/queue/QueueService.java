package com.teldatro.dc.core.service.queue;

import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.core.manager.DcService;
import com.teldatro.dc.core.service.sql.entity.FileUnfreezeRecordDO;

/**
 * 队列服务
 */
public interface QueueService extends DcService {

    /**
     * 开始解冻后放入延时队列中
     *
     * @param fileUnfreezeRecordDO 对象
     * @param time 截止时间
     * @param stopWatch 计时器
     */
    boolean unfreezeStart(FileUnfreezeRecordDO fileUnfreezeRecordDO, long time, StopWatch stopWatch);

    /**
     * 检查到解冻状态已经完成
     *
     * @param fileUnfreezeRecordDO 对象
     * @param time 截止时间
     * @param stopWatch 计时器
     */
    boolean unfreezeFinish(FileUnfreezeRecordDO fileUnfreezeRecordDO, long time, StopWatch stopWatch);


}
