/*
 * Sends an asynchronous HTTP GET probe to each instance of a task's cluster and turns each outcome
 * into a pass or fail report. process builds one URL per instance from its ip, port and check
 * path. It hands each request a fresh HttpHealthCheckCallback that remembers the instance, the
 * task and the send time. When the client answers, onReceive or onError records the elapsed time
 * on the instance and calls HealthCheckCommon.checkOK or checkFail with a short reason such as
 * "http:200" or "http:timeout:...".
 */
package com.teldatro.dc.alarm.healthcheck.http;

import com.teldatro.dc.alarm.api.enums.HealthCheckWayEnum;
import com.teldatro.dc.alarm.core.processor.AlarmCheckProcessor;
import com.teldatro.dc.alarm.healthcheck.HealthCheckCommon;
import com.teldatro.dc.alarm.healthcheck.HealthCheckTask;
import com.teldatro.dc.alarm.healthcheck.pojo.Instance;
import com.teldatro.dc.etl.transport.Callback;
import com.teldatro.dc.etl.transport.Header;
import com.teldatro.dc.etl.transport.Query;
import com.teldatro.dc.etl.transport.RestResult;
import com.teldatro.dc.etl.transport.request.okhttp.OkHttpAsyncClientRequest;
import com.teldatro.dc.etl.transport.template.AsyncRestTemplate;
import com.teldatro.dc.etl.transport.utils.HttpUtils;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Component;

/**
 * @description Http健康检查处理器
 */
@Slf4j
@Component
public class HttpHealthCheckProcessor implements AlarmCheckProcessor<HealthCheckTask> {
    /**
     * http健康检查最长响应时间
     */
    private static final Long WORST_HTTP_HEALTH_CHECK_RT = 2000L;

    /**
     * Set from HealthCheckCommon.getInstance at the start of every process call and read later by
     * the callbacks when the client delivers results.
     */
    private HealthCheckCommon healthCheckCommon;
    @Override
    public String getType() {
        return HealthCheckWayEnum.HTTP_REQUEST.getType();
    }

    @Override
    public void process(HealthCheckTask task) {
        healthCheckCommon = HealthCheckCommon.getInstance();
        AsyncRestTemplate restTemplate = new AsyncRestTemplate(OkHttpAsyncClientRequest.getInstance());
        // 根据集群中的实例组件请求组件
        if (CollectionUtils.isEmpty(task.getCluster().allInstance())) {
            // A cluster with no instances sends no request and produces no report.
            return;
        }
        task.getCluster().allInstance().forEach(instance -> {
            try {
                URL host = new URL("http://" + instance.getIp() + ":" + instance.getPort());
                URL target = new URL(host, instance.getCheckPath());
                HttpHealthCheckCallback callback = new HttpHealthCheckCallback(instance, task);
                // Returns without waiting; the outcome arrives later through the callback, so
                // process itself never sees a result.
                restTemplate.get(target.toString(), Header.EMPTY, Query.EMPTY, String.class, callback);
            } catch (MalformedURLException e) {
                // Thrown from inside forEach, so one bad address stops requests for every instance
                // after it in the iteration.
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * http健康检查的回调接口
     */
    private class HttpHealthCheckCallback implements Callback<String> {

        private Instance instance;
        private HealthCheckTask task;

        /**
         * 为了更轻量的获取RT时间，我们使用当前时间进行减法
         */
        private long startTime;

        /**
         * The clock starts when the callback is built, just before the request is handed to the
         * client, so the recorded time covers connect, send and wait.
         */
        public HttpHealthCheckCallback(Instance instance, HealthCheckTask task) {
            this.startTime = System.currentTimeMillis();
            this.instance = instance;
            this.task = task;
        }

        @Override
        public void onReceive(RestResult<String> result) {
            instance.setCheckRt(System.currentTimeMillis() - startTime);
            // A response slower than 2000 ms is reported as a timeout failure, and the status-code
            // branch below still runs on the same response.
            if (instance.getCheckRt() > WORST_HTTP_HEALTH_CHECK_RT) {
                healthCheckCommon.checkFail(instance, task, "http:timeout:default=" + WORST_HTTP_HEALTH_CHECK_RT);
            }
            // Only 200 counts as healthy; 503, 302 and every other code, including other 2xx
            // codes, are reported as failures tagged with the code.
            int httpCode = result.getCode();
            // 检测返回状态值
            if (HttpURLConnection.HTTP_OK == httpCode) {
                healthCheckCommon.checkOK(instance, task, "http:" + httpCode);
            } else if (HttpURLConnection.HTTP_UNAVAILABLE == httpCode) {
                healthCheckCommon.checkFail(instance, task, "http:" + httpCode);
            } else if (HttpURLConnection.HTTP_MOVED_TEMP == httpCode) {
                healthCheckCommon.checkFail(instance, task, "http:" + httpCode);
            } else {
                healthCheckCommon.checkFail(instance, task, "http:" + httpCode);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // Elapsed time is recorded on failure as well, so the instance carries the duration of
            // its latest probe either way.
            instance.setCheckRt(System.currentTimeMillis() - startTime);

            int maxStackDepth = 50;
            int deepth = 0;
            // Walks the cause chain, at most 50 levels, so a timeout wrapped inside other
            // exceptions is still reported as a timeout; the cap also ends the walk on a chain
            // that loops.
            for (Throwable t = throwable; deepth < maxStackDepth && t != null; t = t.getCause(), deepth++) {
                if (HttpUtils.isTimeoutException(t)) {
                    healthCheckCommon.checkFail(instance, task, "http:timeout:" + t.getMessage());
                    return;
                }
            }

            // Reached only when no timeout was found; with a null throwable the loop above never
            // runs.
            if (null == throwable) {
                healthCheckCommon.checkFail(instance, task, "http:unknownError");
                return;
            }
            // Only the top-level exception is tested for ConnectException, unlike the timeout
            // search above.
            if (throwable instanceof ConnectException) {
                healthCheckCommon.checkFail(instance, task, "http:unable2connect:" + throwable.getMessage());
            } else {
                healthCheckCommon.checkFail(instance, task, "http:error:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel() {

        }
    }
}
