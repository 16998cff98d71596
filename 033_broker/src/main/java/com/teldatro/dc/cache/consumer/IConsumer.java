package com.teldatro.dc.cache.consumer;

import java.util.List;

/**
 * 批量消费缓冲区中的数据
 */
public interface IConsumer<T> {
    void consumer(List<T> data);
}
