/*
 * Reports one measured outcome for a resource, with the ip and port of the server that measured
 * it, for FlowStatisticManager to count. The success factory carries the response time in value.
 * The exception factory uses the four-argument constructor, which leaves value at 0. Type,
 * resource, ip and port are final, and value is set only by a constructor.
 */
package com.teldatro.dc.log.kafka.producer.sdk.statistic.flow;

import com.teldatro.dc.log.kafka.producer.sdk.common.MetricEnum;
import com.teldatro.dc.log.kafka.producer.sdk.notify.Event;

public class MetricEvent extends Event {

    /**
     * 事件类型
     */
    private final MetricEnum type;

    /**
     * value
     */
    private long value;

    /**
     * 资源（一般为路径）
     */
    private final String resource;

    /** 部署服务ip **/
    private final String serverIp;

    /** 端口号 **/
    private final Integer port;

    public MetricEvent(MetricEnum type, String resource,long value,String serverIp,Integer port) {
        this.type = type;
        this.value = value;
        this.resource = resource;
        this.port = port;
        this.serverIp = serverIp;
    }

    public MetricEvent(MetricEnum type, String resource,String serverIp,Integer port) {
        this.type = type;
        this.resource = resource;
        this.port = port;
        this.serverIp = serverIp;
    }

    /**
     * The manager adds this rt to the bucket's rt total and checks it against the minimum,
     * alongside one success.
     */
    public static MetricEvent success(String resource,long rt, String serverIp, Integer port){
        return new MetricEvent(MetricEnum.SUCCESS,resource,rt,serverIp,port);
    }

    public static MetricEvent exception(String resource, String serverIp, Integer port){
        return new MetricEvent(MetricEnum.EXCEPTION,resource,serverIp,port);
    }

    public MetricEnum getType() {
        return type;
    }

    public long getValue() {
        return value;
    }

    public String getResource() {
        return resource;
    }

    public String getServerIp() {
        return serverIp;
    }

    public Integer getPort() {
        return port;
    }
}
