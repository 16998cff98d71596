/*
 * Reads back what the log SDK sends to Kafka while the app runs, using consume with a predicate
 * that picks the right record from a topic. dc_log_list gets log4j lines as JSON, dc_flow_metric
 * gets a route's counts for a one-second bucket once that bucket rolls, and dc_framework_version
 * gets the project description at start. Records are matched by unique content, so other traffic
 * on these topics does not interfere.
 */
package com.teldatro.dc.log;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.apache.log4j.Logger;
import org.junit.jupiter.api.Test;

/**
 * What the log SDK sends to Kafka from the running program: log4j lines, flow metrics of a route
 * when their window rolls, and the framework version at start.
 */
class LogKafkaTest extends LogTestBase {

    @Test
    void log4jLinesReachTheLogTopicWithTheStackTraceAtError() {
        Logger logger = Logger.getLogger(LogKafkaTest.class);
        logger.info("plain line 42");
        // The exception is the throwable argument. The expected content begins with "failed: " and
        // the exception's text and goes on to tab-indented stack frames naming this class.
        logger.error("failed: {}", new IllegalStateException("disk gone"));

        JSONObject info = JSON.parseObject(consume("dc_log_list", v -> v.contains("plain line 42")));
        assertThat(info.getString("logLevel")).isEqualTo("INFO");
        assertThat(info.getString("appName")).isEqualTo("dc");
        assertThat(info.getString("className")).isEqualTo(LogKafkaTest.class.getName());
        // method holds the calling method's name followed by the file and line.
        assertThat(info.getString("method")).startsWith("log4jLinesReachTheLogTopicWithTheStackTraceAtError(LogKafkaTest.java:");

        JSONObject error = JSON.parseObject(consume("dc_log_list", v -> v.contains("disk gone")));
        assertThat(error.getString("logLevel")).isEqualTo("ERROR");
        assertThat(error.getString("content")).startsWith("failed: java.lang.IllegalStateException: disk gone")
                .contains("\tat " + LogKafkaTest.class.getName());
    }

    @Test
    void flowOfARouteReachesTheMetricTopicWhenItsWindowRolls() throws Exception {
        String uri = "/api/dc/log/beanProcess/turnOnFilter";
        // Requests in one second's bucket, then one two seconds later, when that bucket is reused
        // and so rolls.
        while (System.currentTimeMillis() % 1000 > 500) {
            Thread.sleep(20);
        }
        // Floors now to the whole second, for example 12,345 ms to 12,000; this is the startAtInMs
        // the metric will carry.
        long bucket = System.currentTimeMillis() / 1000 * 1000;
        for (int i = 0; i < 3; i++) {
            mockMvc.perform(get(uri)).andExpect(status().isOk());
        }
        mockMvc.perform(get("/log-test/fail").param("kind", "handled")).andExpect(status().isOk());
        mockMvc.perform(get("/log-test/fail").param("kind", "ignored")).andExpect(status().isOk());
        mockMvc.perform(get("/log-test/fail").param("kind", "global")).andExpect(status().isOk());
        // Sleeps until 2.2 s after the bucket start, the same slot one round later, where the next
        // requests roll the old bucket and publish it.
        Thread.sleep(bucket + 2200 - System.currentTimeMillis());
        mockMvc.perform(get(uri)).andExpect(status().isOk());
        mockMvc.perform(get("/log-test/fail").param("kind", "handled")).andExpect(status().isOk());

        JSONObject metric = metric(uri, bucket);
        assertThat(metric.getLongValue("success")).isEqualTo(3);
        assertThat(metric.getLongValue("exception")).isZero();
        assertThat(metric.getString("appName")).isEqualTo("dc");
        assertThat(metric.getIntValue("port")).isEqualTo(8080);
        // An exception handled by the route's handler or the program's global one (001's
        // GlobalExceptionHandler) counts, unless the SDK is set to ignore it.
        JSONObject failures = metric("/log-test/fail", bucket);
        // All three fail calls answer 200: ignored counts as 1 success, and handled and global
        // count as 2 exceptions. The later handled call falls in the new bucket, not this one.
        assertThat(failures.getLongValue("success")).isEqualTo(1);
        assertThat(failures.getLongValue("exception")).isEqualTo(2);
    }

    private JSONObject metric(String uri, long bucket) {
        // Matches on both resource and bucket start, so metrics of other seconds or routes are
        // skipped.
        return JSON.parseObject(consume("dc_flow_metric", v -> JSON.parseObject(v).getString("resource").equals(uri)
                && JSON.parseObject(v).getLongValue("startAtInMs") == bucket));
    }

    @Test
    void frameworkVersionIsReportedAtStart() {
        // Picks this app's record, whose projectVersion nests the artifact, its parent and its
        // dependency list.
        JSONObject version = JSON.parseObject(consume("dc_framework_version", v -> v.contains("\"appName\":\"dc\"")));
        JSONObject project = version.getJSONObject("projectVersion");
        assertThat(project.getString("artifactId")).isEqualTo("dc");
        assertThat(project.getJSONObject("parent").getString("artifactId")).isEqualTo("spring-boot-starter-parent");
        assertThat(project.getJSONArray("dependencies").toString()).contains("spring-kafka");
    }
}
