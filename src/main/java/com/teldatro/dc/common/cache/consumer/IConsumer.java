package com.teldatro.dc.common.cache.consumer;

import java.util.List;

/**
 * 缓冲区数据的批量消费者
 */
public interface IConsumer<T> {

    /**
     * @param data 一次从通道取出的数据，不为空
     */
    void consumer(List<T> data);
}
