package com.teldatro.dc.storage.broker.process;

/// 存储处理器的顶层接口。
public interface OssProcess {
    /// 取平台名称。
    String getName();
}
