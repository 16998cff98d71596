/*
 * Holds the tunable HTTP client settings: connection cap, retry count, socket timeout and
 * idle-validation interval. Each setting starts at its public default constant and can be changed
 * through the three-argument constructor or through setters.
 */
package com.teldatro.dc.storage.broker.http;

/**
 * 描述: 客户端HTTP配置
 */
public class ClientHttpConfig {
    public static final int DEFAULT_MAX_CONNECTIONS = 100;
    public static final int DEFAULT_MAX_RETRIES = 3;
    public static final int DEFAULT_VALIDATE_AFTER_INACTIVITY = 2000;
    public static final int DEFAULT_SOCKET_TIMEOUT = 50000;
    /**
     * 最大连接数
     */
    protected int maxConnections = DEFAULT_MAX_CONNECTIONS;
    /**
     * 失败重试次数
     */
    protected int maxRetries = DEFAULT_MAX_RETRIES;
    /**
     * 超时时间
     */
    protected int socketTimeout = DEFAULT_SOCKET_TIMEOUT;
    /**
     * 检验不活跃毫秒数
     */
    protected int validateAfterInactivity = DEFAULT_VALIDATE_AFTER_INACTIVITY;
    
    public ClientHttpConfig() {
    }
    
    /**
     * Sets three of the four settings, while maxRetries keeps its default of 3, so a caller that
     * wants another retry count must also call setMaxRetries.
     */
    public ClientHttpConfig(int maxConnections, int socketTimeout, int validateAfterInactivity) {
        this.maxConnections = maxConnections;
        this.socketTimeout = socketTimeout;
        this.validateAfterInactivity = validateAfterInactivity;
    }
    
    public int getSocketTimeout() {
        return socketTimeout;
    }
    
    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }
    
    public int getMaxConnections() {
        return maxConnections;
    }
    
    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }
    
    public int getMaxRetries() {
        return maxRetries;
    }
    
    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }
    
    /**
     * Only the three-argument constructor can change this value, because there is no setter; with
     * the no-argument constructor it stays at 2000 milliseconds.
     */
    public int getValidateAfterInactivity() {
        return validateAfterInactivity;
    }
}
