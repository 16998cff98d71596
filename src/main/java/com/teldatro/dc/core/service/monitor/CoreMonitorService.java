/*
 * Builds trace spans from data, an optional exception and a message, and posts them as JSON to a
 * webhook chosen by whether an exception was present. prepare records the global configuration and
 * one robot configuration for each active name. start then reads the alarm and notify webhooks
 * from the configuration of the first active name and creates the HTTP client. Calls must follow
 * the order prepare, start, then getSpan and notify, because getSpan reads the saved configuration
 * and notify uses the client.
 */
package com.teldatro.dc.core.service.monitor;

import com.teldatro.dc.storage.broker.http.ClientHttpConfig;
import com.teldatro.dc.common.http.HttpClientServiceClient;
import com.teldatro.dc.common.http.RequestHttpClient;
import com.teldatro.dc.common.http.ResponseHttpClient;
import com.teldatro.dc.common.http.StorageHttpService;
import com.teldatro.dc.storage.broker.json.JsonObject;
import com.teldatro.dc.common.time.TimeService;
import com.teldatro.dc.common.utils.StringUtils;
import com.teldatro.dc.core.manager.ServiceManager;
import com.teldatro.dc.core.service.monitor.entity.LogEntity;
import com.teldatro.dc.core.service.monitor.entity.TraceSpan;
import com.teldatro.dc.core.service.monitor.impl.WebHookAlarmType;
import com.teldatro.dc.entity.GlobalConfigProperties;
import com.teldatro.dc.entity.ServiceDcConfig;
import com.teldatro.dc.enums.StateExceptionEnum;
import com.teldatro.dc.service.MonitorRobotConfig;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 核心监控告警模块
 */
public class CoreMonitorService implements MonitorService {

    private static final Logger log = LoggerFactory.getLogger(CoreMonitorService.class);

    private final String name = "monitor";
    private GlobalConfigProperties globalConfigProperties;
    /**
     * Maps each active name to its MonitorRobotConfig. It is filled in prepare and returned by
     * config.
     */
    private Map<String, ServiceDcConfig> config;
    /**
     * The first entry of the active list. It stays null when that list is null or empty.
     */
    private String activeName;
    private String alarm;
    private String notify;

    private StorageHttpService httpService;

    public CoreMonitorService() {
        this.config = new HashMap<>();
    }

    @Override
    public boolean start(ServiceManager serviceManager) {
        // Relies on prepare having set activeName to a key present in config. Only the webhooks of
        // the first active name are used, even when several names are active.
        MonitorRobotConfig monitorRobotConfig = (MonitorRobotConfig) config.get(activeName);
        this.alarm = monitorRobotConfig.getAlarm();
        this.notify = monitorRobotConfig.getNotify();
        ClientHttpConfig clientHttpConfig = new ClientHttpConfig();
        httpService = new HttpClientServiceClient(clientHttpConfig);
        return true;
    }

    @Override
    public String name() {
        return this.name;
    }

    @Override
    public Map<String, ServiceDcConfig> config() {
        return this.config;
    }

    @Override
    public void prepare(List<String> active, GlobalConfigProperties globalConfigProperties) {
        this.globalConfigProperties = globalConfigProperties;
        // A null or empty list leaves config empty and activeName unset.
        if ( active != null && !active.isEmpty()){
            for (String oneActive : active){
                this.config.put(oneActive,new MonitorRobotConfig(oneActive));
            }
            activeName = active.get(0);
        }
    }

    @Override
    public void initialize() {

    }

    @Override
    public void notify(TraceSpan span) {

        // Nothing is sent when the span's webhook is empty or the literal no. For example, a span
        // built without an exception whose notify webhook is no is never posted.
        if (StringUtils.isNotEmpty(span.getWebHook()) && !"no".equals(span.getWebHook())) {
            Map<String,Object> content = WebHookAlarmType.createUploadNews(span);
            RequestHttpClient request = RequestHttpClient.createPostHttp(span.getWebHook());
            Map<String,String> header = new LinkedHashMap<>();
            header.put("Content-Type", "application/json");
            request.setHeaders(header);
            String jsonContent = JsonObject.toString(content);
            request.setContent(new ByteArrayInputStream(jsonContent.getBytes()));
            // The response body is parsed as a JSON map and logged. A body that does not parse
            // only logs a parsing error.
            ResponseHttpClient responseHttpClient = httpService.sendRequest(request);
            InputStream inputStream = responseHttpClient.getContent();
            try {
                Map response = (Map) JsonObject.toObject(inputStream,Map.class);
                log.error(response.toString());
            }catch (Exception exception){
                log.error("解析出错");
            }

        }

    }

    /**
     * 获取日志序列号对象
     *
     * @param data
     * @param message
     * @return 序列号对象
     */
    @Override
    public <T> TraceSpan<T> getSpan(T data, Throwable exception, String message) {
        TraceSpan traceSpan = new TraceSpan<T>();
        traceSpan.setData(data);
        traceSpan.setCreateTime(TimeService.getTime());
        traceSpan.setMessage(message);
        // Environment and region come from the global configuration saved by prepare.
        traceSpan.setEnv(this.globalConfigProperties.getEnvironment().getEnvironment());
        traceSpan.setRegion(this.globalConfigProperties.getRegion().getRegion());
        // With a non-null exception, as in getSpan(d, e, "m"), the span gets the EXCEPTION state,
        // a LogEntity built from e and the alarm webhook. With a null exception it gets the NOTICE
        // state, no LogEntity and the notify webhook.
        if (exception != null) {
            traceSpan.setState(StateExceptionEnum.EXCEPTION.getState());
            traceSpan.setLogEntity(new LogEntity(exception));
            traceSpan.setWebHook(this.alarm); //获取警报webHook地址
        } else {
            traceSpan.setState(StateExceptionEnum.NOTICE.getState());
            traceSpan.setWebHook(this.notify); //获取通知webHook地址
        }
        return traceSpan;
    }
}
