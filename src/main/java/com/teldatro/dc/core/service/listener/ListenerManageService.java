package com.teldatro.dc.core.service.listener;

import com.teldatro.dc.core.manager.DcService;
import com.teldatro.dc.core.service.listener.type.Listener;

/**
 * 注册监听类
 */
public interface ListenerManageService extends DcService {

    /**
     * 注册监听类
     * @param listener
     */
    void register(Listener listener);

    /**
     * 进行回调执行
     */
    void process();
}
