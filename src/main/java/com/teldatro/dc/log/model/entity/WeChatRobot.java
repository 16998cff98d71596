package com.teldatro.dc.log.model.entity;

import java.io.Serializable;

/**
 * A WeCom robot that log alerts are sent to; the services only pass it along in lists.
 */
public class WeChatRobot implements Serializable {
}
