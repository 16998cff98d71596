/*
 * Describes one probe target (ip, port, check path) with its latest health flag, response time,
 * result metadata and check timestamps. The in-progress flag and the ok and fail counters live in
 * InstanceStatus, looked up for this object, while the begin and end times of a check are kept
 * here. markChecking starts a check, and setBeingChecked(false) ends it and stamps the end time
 * that Cluster compares with its cycle start. toInstance maps a stored instance record into this
 * form.
 */
package com.teldatro.dc.alarm.healthcheck.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckInstance;
import com.teldatro.dc.alarm.api.model.BestAndWorstAlive;
import com.teldatro.dc.alarm.api.model.BestAndWorstRecover;
import com.teldatro.dc.alarm.healthcheck.InstanceStatus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 对象实例，例如ip
 */
public class Instance implements Serializable {

    private static final long serialVersionUID = -4747309698751566091L;

    /**
     * 实例ID
     **/
    private String instanceId;

    /**
     * 检测ip
     **/
    private String ip;

    /**
     * 检查端口
     **/
    private int port;

    /**
     * 检测路径
     **/
    private String checkPath;

    /**
     * 实例是否健康
     **/
    private volatile boolean instanceHealthy = true;

    /**
     * 是否为单机部署
     **/
    private boolean isStandAlone = true;

    /**
     * 该机器所属的集群
     **/
    private String clusterName;

    /**
     * 该机器所属的服务
     **/
    private String serviceName;

    /**
     * 检测响应时间
     **/
    private long checkRt;

    /**
     * 检查结果信息
     **/
    private Map<String, String> metadata = new HashMap<>();

    /**
     * 开始检测时间戳
     **/
    private Long lastCheckTimeBeginMs;

    /**
     * 结束检测时间戳
     **/
    private Long lastCheckTimeEndMs;

    /**
     * 存活时长最佳和最差值
     */
    private BestAndWorstAlive alive;

    /**
     * 恢复时长最佳和最差值
     */
    private BestAndWorstRecover recover;

    public BestAndWorstAlive getAlive() {
        return alive;
    }

    public void setAlive(BestAndWorstAlive alive) {
        this.alive = alive;
    }

    public BestAndWorstRecover getRecover() {
        return recover;
    }

    public void setRecover(BestAndWorstRecover recover) {
        this.recover = recover;
    }

    /**
     * Uses the record's public IP as the probe address and starts the instance as healthy.
     */
    public static Instance toInstance(AlarmHealthCheckInstance healthCheckInstance, boolean isStandAlone, String serviceName, String clusterName) {
        Instance instance = new Instance();
        instance.setInstanceId(healthCheckInstance.getInstanceId());
        instance.setCheckPath(healthCheckInstance.getPath());
        instance.setServiceName(serviceName);
        instance.setClusterName(clusterName);
        instance.setStandAlone(isStandAlone);
        instance.setHealthy(true);
        instance.setIp(healthCheckInstance.getPublicIp());
        instance.setPort(healthCheckInstance.getPort());
        return instance;
    }

    public void addMetadata(final String key, final String value) {
        // Recreates the map when setMetadata(null) cleared it, so adding a key does not fail on a
        // null map.
        if (metadata == null) {
            metadata = new HashMap<>(4);
        }
        metadata.put(key, value);
    }

    public long getCheckRt() {
        return checkRt;
    }

    public void setCheckRt(long checkRt) {
        this.checkRt = checkRt;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getCheckPath() {
        return checkPath;
    }

    public void setCheckPath(String checkPath) {
        this.checkPath = checkPath;
    }

    public boolean isHealthy() {
        return instanceHealthy;
    }

    public void setHealthy(boolean healthy) {
        this.instanceHealthy = healthy;
    }

    public void addCheckOkCount() {
        // Counters are kept in InstanceStatus for this instance, not in this object, so they are
        // not part of its serialized form or its toString output.
        InstanceStatus.get(this).checkOkCount.getAndIncrement();
    }

    public void addCheckFailCount() {
        InstanceStatus.get(this).checkFailCount.getAndIncrement();
    }

    public boolean isStandAlone() {
        return isStandAlone;
    }

    public void setStandAlone(boolean isStandAlone) {
        this.isStandAlone = isStandAlone;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    @JsonIgnore
    public String getDatumKey() {
        // A port of 0 or less is left out: ip "h", port 80 and cluster "c" give "h:80:unknown:c",
        // while port 0 gives "h:unknown:c".
        if (this.getPort() > 0) {
            return this.getIp() + ":" + this.getPort() + ":unknown:" + getClusterName();
        }
        return this.getIp() + ":unknown:" + getClusterName();
    }

    @JsonIgnore
    public String getDefaultKey() {
        // Same rule as getDatumKey without the cluster name, giving "h:80:unknown" or "h:unknown".
        if (this.getPort() > 0) {
            return this.getIp() + ":" + this.getPort() + ":unknown";
        }
        return this.getIp() + ":unknown";
    }

    /**
     * Reads the same flag that Cluster.updateInstances asserts to be false before replacing
     * instances.
     */
    public boolean isBeingChecked() {
        return InstanceStatus.get(this).isBeingChecked.get();
    }

    public void setBeingChecked(boolean isBeingChecked) {
        // Only clearing the flag stamps the end time; setting it to true leaves both timestamps as
        // they were.
        if (!isBeingChecked) {
            this.lastCheckTimeEndMs = System.currentTimeMillis();
        }
        InstanceStatus.get(this).isBeingChecked.set(isBeingChecked);
    }

    public boolean markChecking() {
        // The begin time is stamped before the compare-and-set, so it changes even when the call
        // returns false because a check is already running; only the caller that gets true owns
        // the check.
        this.lastCheckTimeBeginMs = System.currentTimeMillis();
        return InstanceStatus.get(this).isBeingChecked.compareAndSet(false, true);
    }

    @Override
    public String toString() {
        // Leaves out the check timestamps and the alive and recover values.
        return "Instance{" +
                "instanceId='" + instanceId + '\'' +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", checkPath='" + checkPath + '\'' +
                ", healthy=" + instanceHealthy +
                ", isStandAlone=" + isStandAlone +
                ", clusterName='" + clusterName + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", checkRt=" + checkRt +
                ", metadata=" + metadata +
                '}';
    }

    /**
     * Null until markChecking first runs.
     */
    public Long getLastCheckTimeBeginMs() {
        return lastCheckTimeBeginMs;
    }

    /**
     * Null until the first setBeingChecked(false) call.
     */
    public Long getLastCheckTimeEndMs() {
        return lastCheckTimeEndMs;
    }
}
