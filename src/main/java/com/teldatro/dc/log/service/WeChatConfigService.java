/*
 * Declares WeChat robot configuration storage: saving or updating a list of robot configs, and
 * looking them up by robot name.
 */
package com.teldatro.dc.log.service;

import com.teldatro.dc.log.model.entity.WeChatRobot;

import java.util.List;

public interface WeChatConfigService {

    /**
     * 保存微信机器人配置
     * @param weChatRobot
     */
    void saveOrUpdateConfig(List<WeChatRobot> weChatRobot);

    /**
     * 根据机器人名称查询微信机器人配置
     * @param robotName
     * @return
     */
    List<WeChatRobot> getWeChatConfig(String robotName);


}
