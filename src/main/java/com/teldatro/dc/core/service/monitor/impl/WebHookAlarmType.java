/*
 * Builds a markdown webhook message map from a TraceSpan. The body has a heading of environment,
 * region and state name, then quoted lines for trace id, time, message and data, then the attached
 * LogEntity's type, message and printed stack, each capped by limitMessage. The whole body is
 * truncated when it is too long.
 */
package com.teldatro.dc.core.service.monitor.impl;

import com.teldatro.dc.common.utils.StringUtils;
import com.teldatro.dc.core.service.monitor.entity.LogEntity;
import com.teldatro.dc.core.service.monitor.entity.TraceSpan;
import com.teldatro.dc.enums.StateExceptionEnum;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebHookAlarmType {

    private static final Logger log = LoggerFactory.getLogger(WebHookAlarmType.class);

    public static Map<String, Object> createUploadNews(TraceSpan traceSpan){
        Map<String, Object> news = new HashMap<>();
        news.put("msgtype", "markdown");
        Map<String ,String> content = new HashMap<>();
        // The content map is put into news before it is filled, so the content entry added at the
        // end appears in the returned map.
        news.put("markdown",content);
        String type = StateExceptionEnum.getName(traceSpan.getState());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("## ");
        stringBuilder.append(traceSpan.getEnv()).append("-");
        stringBuilder.append(traceSpan.getRegion()).append("-");
        stringBuilder.append(type).append(" \n");
        stringBuilder.append(String.format("> trace: %s \n",traceSpan.getTraceId()));
        stringBuilder.append(String.format("> time: %s \n",traceSpan.getCreateTime()));
        stringBuilder.append(String.format("> message: %s \n",traceSpan.getMessage()));
        // Requires non-null data, since toString is called on it directly.
        stringBuilder.append(String.format("> data: %s \n",traceSpan.getData().toString()));
        if(traceSpan.getLogEntity() != null){
            LogEntity logEntity = traceSpan.getLogEntity();
            stringBuilder.append(String.format("> type：%s \n",logEntity.getInfo().get("type")));
            // The message is capped at 500 characters and the printed stack at 2000; a missing or
            // empty value becomes the text null.
            stringBuilder.append(String.format("> message：%s \n",limitMessage(logEntity.getInfo().get("message"),500)));
            stringBuilder.append(String.format("> stack: %s \n",limitMessage(logEntity.getInfo().get("printStack"),2000)));
        } else {
            stringBuilder.append(String.format("> null \n"));
        }

        log.info("长度为：{}",stringBuilder.length());
        String contentBuilder = stringBuilder.toString();
        // 限制长度
        if(stringBuilder.length() > 4096 ){
            log.info("长度超出限制,切分");
            contentBuilder = contentBuilder.substring(0,4000);
        }
        content.put("content",contentBuilder);
        return news;
    }

    /**
     * Returns "null" for empty input, otherwise the first index characters; index 500 on a
     * 300-character string returns it whole.
     */
    public static String limitMessage(String message,int index) {
        if (StringUtils.isEmpty(message)) {
            return "null";
        }
        return message.substring(0 , Math.min(index,message.length()));
    }
}
