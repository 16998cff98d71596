package com.teldatro.dc.alarm.api.model;

import java.io.Serializable;

/**
 * 消息模板分页查询
 */
public class MessageTemplateQuery extends BaseQuery implements Serializable {
}
