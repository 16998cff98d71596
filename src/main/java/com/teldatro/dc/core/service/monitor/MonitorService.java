package com.teldatro.dc.core.service.monitor;

import com.teldatro.dc.core.manager.DcService;
import com.teldatro.dc.core.service.monitor.entity.TraceSpan;

/**
 * 检查连续主要服务
 */
public interface MonitorService extends DcService {

    /**
     * 发送异常监控消息:
     *
     * @param span
     */
    void notify(TraceSpan span);

    /**
     * 构造spand对象
     * @param data
     * @param exception
     * @param message
     * @return
     */
    <T> TraceSpan<T> getSpan(T data, Throwable exception, String message);

}
