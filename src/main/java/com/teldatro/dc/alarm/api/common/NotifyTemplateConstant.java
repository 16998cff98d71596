/*
 * Message templates for WeCom alarm notices, one labelled line per field, each with numbered ${n}
 * placeholders. The health-check template has six slots, the quota template seven and the curl
 * health-check template eight.
 */
package com.teldatro.dc.alarm.api.common;

/**
 * @Description 通知模板常量类
 */
public final class NotifyTemplateConstant {
    /**
     * Private constructor, so the class is never instantiated and only its static strings are
     * used.
     */
    private NotifyTemplateConstant(){
    }


    /**
     *  健康检查企微模板
     */
    public static final String HEALTH_CHECK_WECOM_TEMPLATE = "【检查策略名称】${1}\n【应用服务名称】${2}\n【${3}当前状态】${4}\n【异常实例信息】${5}\n【最近检查时间】${6}";
    /**
     * @desc:   配额告警企微模板
    */
    public static final String QUOTA_WECOM_TEMPLATE = "【资源名称】：${1}\n【资源位置】：${2}\n【危险程度】：${3}\n【告警详情】：${4}\n【触发阈值】：${5}\n【发生时间】：${6}\n【当前状态】：${7}";

    /**
     * @desc:   curl模式健康检查企微模板
     */
    public static final String CURL_HEALTH_CHECK_WECOM_TEMPLATE = "【检查策略名称】${1}\n【检查结果】${2}\n【curl请求】${3}\n【响应结果】${4}\n【期望响应Code】${5}\n【实际响应Code】${6}\n【额外信息】${7}\n【最近检查时间】${8}";

}
