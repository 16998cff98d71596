package com.teldatro.dc.alarm.api.model;

import java.io.Serializable;

/**
 * 消息通知策略分页查询
 */
public class MessageNotifyStrategyQuery extends BaseQuery implements Serializable {
}
