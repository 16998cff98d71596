package com.teldatro.dc.alarm.api.model;

import java.io.Serializable;

/**
 * 企业微信通知人查询
 */
public class QWQuery implements Serializable {
}
