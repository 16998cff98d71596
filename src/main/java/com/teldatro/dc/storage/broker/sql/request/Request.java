package com.teldatro.dc.storage.broker.sql.request;

/**
 * 写入类的请求
 *
 */
public interface Request {
}
