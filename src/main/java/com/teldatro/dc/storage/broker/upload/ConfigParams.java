package com.teldatro.dc.storage.broker.upload;

/**
 * <p>Description: 配置参数类 </p>
 *
 */
public class ConfigParams {
}
