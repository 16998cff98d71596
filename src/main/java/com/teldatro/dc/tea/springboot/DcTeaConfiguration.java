/*
 * Holds the HTTP client settings (log switch, client code, timeouts, charset, pool sizes and
 * proxy) and keeps named instances in a static concurrent cache. configuration(name) creates an
 * entry on first use from createConfiguration's defaults. setConfiguration replaces the
 * teaConfiguration entry. At startup the auto-configuration reads that entry, edits it and stores
 * it back.
 */
package com.teldatro.dc.tea.springboot;

import com.teldatro.dc.tea.base.TeaHttpHost;
import com.teldatro.dc.tea.em.Client;
import com.teldatro.dc.tea.utils.HttpConstants;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @ClassName: DcTeaConfiguration
 * @Description: 配置属性
 **/
public class DcTeaConfiguration implements Serializable {

    private static final long serialVersionUID = 1275096304107045542L;

    private Boolean openlog;

    private Integer clientCode;

    private String configName;

    private Integer connectTimeout;

    private Integer requestTimeout;

    private Charset encoding;

    private Integer maxThreadsTotal;

    private Integer maxThreadsPerHost;

    private TeaHttpHost proxy;


    /**
     * Keyed by configName; the one-argument configuration() and the public setConfiguration both
     * use the key teaConfiguration.
     */
    private static final Map<String, DcTeaConfiguration> CONFIGURATION_CACHE = new ConcurrentHashMap<>();

    /**
     * This must stay below CONFIGURATION_CACHE, because static initialisers run in order and
     * configuration() reads the cache. It keeps the object cached under teaConfiguration at class
     * load; if setConfiguration later stores a different object, this field still points to the
     * first one.
     */
    private static final DcTeaConfiguration defaultConfiguration=configuration();


    public static DcTeaConfiguration configuration() {
        return configuration("teaConfiguration");
    }

    public static DcTeaConfiguration configuration(String configName) {
        // Fast path without the lock; on a miss, the lock and the containsKey recheck stop two
        // threads from each creating and caching a different instance for the same name.
        DcTeaConfiguration configuration = CONFIGURATION_CACHE.get(configName);
        if (configuration == null) {
            synchronized (DcTeaConfiguration.class) {
                if (!CONFIGURATION_CACHE.containsKey(configName)) {
                    configuration = createConfiguration();
                    // Overwrites the tea-Config name set in createConfiguration, so each cached
                    // entry carries its own key.
                    configuration.setConfigName(configName);
                    CONFIGURATION_CACHE.put(configName,configuration);
                }
            }
        }
        // Reads back from the cache rather than returning the local, since the local stays null
        // when another thread filled the entry first.
        return CONFIGURATION_CACHE.get(configName);
    }

    public static void setConfiguration(DcTeaConfiguration configuration) {
        setConfiguration(configuration,"teaConfiguration");
    }

    private static void setConfiguration(DcTeaConfiguration configuration,String configName) {
        // A null argument is ignored, leaving the existing entry in place.
        if(configuration!=null){
            CONFIGURATION_CACHE.put(configName,configuration);
        }
    }

    private static DcTeaConfiguration createConfiguration() {
        // Defaults come from HttpConstants and the code of Client.Tea.
        DcTeaConfiguration config = new DcTeaConfiguration();
        config.setClientCode(Client.Tea.getCode());

        config.setConfigName("tea-Config");
        config.setEncoding(HttpConstants.UTF_8);
        //建立连接的超时时间
        config.setConnectTimeout(HttpConstants.connectTimeout);
        //读取数据的超时时间
        config.setRequestTimeout(HttpConstants.requestTimeout);
        //最大的连接数
        config.setMaxThreadsTotal(HttpConstants.maxThreadsTotal);
        //最大的连接路由数
        config.setMaxThreadsPerHost(HttpConstants.maxThreadsPerHost);
        //禁用内置的日志拦截器
        config.setOpenlog(false);
        return config;
    }

    public Integer getClientCode() {
        return clientCode;
    }

    public void setClientCode(Integer clientCode) {
        this.clientCode = clientCode;
    }

    public static DcTeaConfiguration getDefaultconfiguration() {
        return defaultConfiguration;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public Integer getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(Integer connectTimeout) {
        this.connectTimeout = connectTimeout;
    }


    public Integer getRequestTimeout() {
        return requestTimeout;
    }

    public void setRequestTimeout(Integer requestTimeout) {
        this.requestTimeout = requestTimeout;
    }


    public Charset getEncoding() {
        return encoding;
    }

    public void setEncoding(Charset encoding) {
        this.encoding = encoding;
    }


    public Integer getMaxThreadsTotal() {
        return maxThreadsTotal;
    }

    public void setMaxThreadsTotal(Integer maxThreadsTotal) {
        this.maxThreadsTotal = maxThreadsTotal;
    }

    public Integer getMaxThreadsPerHost() {
        return maxThreadsPerHost;
    }

    public void setMaxThreadsPerHost(Integer maxThreadsPerHost) {
        this.maxThreadsPerHost = maxThreadsPerHost;
    }


    public Boolean getOpenlog() {
        return openlog;
    }

    public void setOpenlog(Boolean openlog) {
        this.openlog = openlog;
    }

    public TeaHttpHost getProxy() {
        return proxy;
    }

    public void setProxy(TeaHttpHost proxy) {
        this.proxy = proxy;
    }
}
