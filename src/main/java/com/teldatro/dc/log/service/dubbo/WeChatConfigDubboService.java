package com.teldatro.dc.log.service.dubbo;

import com.teldatro.boot.common.plugin.activerecord.GG;
import com.teldatro.dc.log.model.entity.WeChatRobot;

import java.util.List;

/**
 * WeChat robot settings, saved as a list in one call and read back one robot at a time by key.
 */
public interface WeChatConfigDubboService {

    /**
     * 编辑/保存微信机器人配置
     *
     * @param robots 微信配置信息
     * @return 保存后的配置
     */
    GG<?> saveOrUpdateConfig(List<WeChatRobot> robots);

    /**
     * 获取微信机器人配置
     * @param key 微信机器人key
     * @return 微信机器人配置
     */
    GG<?> getWeChatConfig(String key);
}
