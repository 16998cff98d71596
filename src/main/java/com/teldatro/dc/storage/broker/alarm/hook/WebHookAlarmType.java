/*
 * Turns an upload span into a markdown webhook message, as a map whose "markdown" entry holds a
 * single "content" string. The header comes from the span's upper-layer record. The error details
 * come from the newest bottom-layer record when it carries a log entity, otherwise from the upper
 * layer. updateParams and limitMessage shorten parameters, messages and stacks before they are
 * appended.
 */
package com.teldatro.dc.storage.broker.alarm.hook;

import com.teldatro.dc.storage.broker.entity.LogEntity;
import com.teldatro.dc.storage.broker.entity.OssUploadExceptionRecord;
import com.teldatro.dc.storage.broker.entity.OssUploadSpan;
import com.teldatro.dc.storage.broker.watch.OssUploadSourceRecord;
import com.teldatro.dc.common.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 具体的报警类型
 */
public class WebHookAlarmType {

    private static final Logger log = LoggerFactory.getLogger(WebHookAlarmType.class);

    /**
     * 创建markdown消息
     * @param uploadSpan 报警内容
     * @return 组装后的消息
     */
    public static Map<String, Object> createUploadNews(OssUploadSpan uploadSpan) {
        // Result shape: {"msgtype": "markdown", "markdown": {"content": text}}.
        Map<String, Object> news = new HashMap<>();
        news.put("msgtype", "markdown");
        Map<String, String> content = new HashMap<>();
        // The inner map is attached before it is filled, and the text is put into it at the end;
        // the shared reference makes that content part of the returned map.
        news.put("markdown",content);
        //组装消息内容
        OssUploadSourceRecord upperLayer = uploadSpan.getUpperLayer();
        StringBuilder stringBuilder = new StringBuilder();
        //标题
        stringBuilder.append("## ").append(upperLayer.getEnv()).append("-").append(upperLayer.getRegion()).append("-").append(upperLayer.getServiceId()).append(" \n");
        stringBuilder.append(String.format("> ip:%s \n",upperLayer.getCallerIp()));
        stringBuilder.append(String.format("> method:%s \n",upperLayer.getMethodName()));
        stringBuilder.append(String.format("> trace:%s \n",upperLayer.getTraceId()));
        stringBuilder.append(String.format("> arms-trace:%s \n",upperLayer.getArmsTraceId()));
        stringBuilder.append(String.format("> time:%s \n",upperLayer.getEntryTime()));
        if(upperLayer.getMethodParams() != null){
            String paramStr = updateParams(upperLayer.getMethodParams());
            stringBuilder.append(String.format("> param:%s \n",paramStr));
        }else {
            stringBuilder.append(String.format("> param:%s \n", "null"));
        }
        //展示最新一个
        List<OssUploadExceptionRecord> bottomLayerList = uploadSpan.getBottomLayer();
        // Only the last element of the bottom layer is shown, and only when it has a log entity;
        // otherwise the upper layer's own log entity is tried, and then a bare "> null" line is
        // written.
        if(bottomLayerList != null && !bottomLayerList.isEmpty() && bottomLayerList.get(bottomLayerList.size()-1).getLogEntity() != null){
            OssUploadExceptionRecord exceptionRecord = bottomLayerList.get(bottomLayerList.size()-1);
            LogEntity logEntity = exceptionRecord.getLogEntity();
            // The heading combines the bottom-layer record count with that record's method, e.g.
            // "### 3-upload" for a three-element list.
            stringBuilder.append(String.format("### %s-%s \n",bottomLayerList.size(), exceptionRecord.getMethodName()));
            if(exceptionRecord.getMethodParams() != null){
                String paramStr = updateParams(exceptionRecord.getMethodParams());
                stringBuilder.append(String.format("> param:%s \n",paramStr));
            }else {
                stringBuilder.append(String.format("> param:%s \n", "null"));
            }
            // The info map is read under the keys "type", "message" and "printStack"; the message
            // is capped at 500 characters and the stack at 2000.
            stringBuilder.append(String.format("> type：%s \n",logEntity.getInfo().get("type")));
            stringBuilder.append(String.format("> message：%s \n",limitMessage((String) logEntity.getInfo().get("message"),500)));
            stringBuilder.append(String.format("> stack: %s \n",limitMessage((String) logEntity.getInfo().get("printStack"),2000)));
        } else if (upperLayer.getLogEntity() != null){
            LogEntity logEntity = upperLayer.getLogEntity();
            stringBuilder.append(String.format("> type：%s \n",logEntity.getInfo().get("type")));
            stringBuilder.append(String.format("> message：%s \n",limitMessage((String) logEntity.getInfo().get("message"),500)));
            stringBuilder.append(String.format("> stack: %s \n",limitMessage((String) logEntity.getInfo().get("printStack"),2000)));
        }else {
            stringBuilder.append("> null \n");
        }
        log.info("长度为：{}", stringBuilder.length());
        //切分
        String contentBuilder = stringBuilder.toString();
        // Text longer than 4096 characters is cut to its first 4000; a 5000-character body is sent
        // as 4000 characters, while one of exactly 4096 is sent whole.
        if(stringBuilder.length() > 4096){
            log.info("长度超出限制,切分");
            contentBuilder = contentBuilder.substring(0,4000);
        }
        content.put("content",contentBuilder);
        return news;
    }
    /**
     * Returns "null" when StringUtils.isEmpty reports the message empty; otherwise returns at most
     * the first index characters, e.g. ("abcdef", 3) gives "abc".
     */
    public static String limitMessage(String message, int index){
        if(StringUtils.isEmpty(message)){
            return "null";
        }
        return message.substring(0, Math.min(index, message.length()));
    }

    /**
     * Each element is rendered as a File's path, or as its toString, or as an empty string for
     * null. It is then capped at 100 characters by limitMessage and followed by a comma, so the
     * result always ends with a trailing comma.
     */
    public static String updateParams(Object[] params){
        StringBuilder paramsBuilder = new StringBuilder();
        for (Object param : params) {
            String oneParams = "";
            if(param instanceof File){
                File file = (File) param;
                oneParams = file.getPath();
            }else {
                if(param != null){
                    oneParams = param.toString();
                }
            }
            oneParams = limitMessage(oneParams,100);
            paramsBuilder.append(oneParams).append(",");
        }
        return paramsBuilder.toString();
    }

}
