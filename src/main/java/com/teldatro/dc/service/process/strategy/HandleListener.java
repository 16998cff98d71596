package com.teldatro.dc.service.process.strategy;

/**
 * <p>Title: HandleListener</p>
 * <p>Description: 文件处理监听</p>
 */
public interface HandleListener extends Listener {
}
