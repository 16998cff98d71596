package com.teldatro.dc.log;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teldatro.dc.log.constant.LogMessageConstant;
import com.teldatro.dc.log.model.request.QueryRequest;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.http.HttpHost;
import org.elasticsearch.client.Request;
import org.elasticsearch.client.RestClient;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The search bodies of 022's QueryRequest (built with EsQueryWrapper) run against the
 * Elasticsearch node of stubs/ on the log index.
 */
class LogQueryTest {

    /**
     * The index is deleted and refilled before the tests, so hits come only from the five
     * documents below.
     */
    private static final String INDEX = LogMessageConstant.ES_INDEX + LogMessageConstant.LOG_TYPE_RUN;

    private static final long T0 = 1_700_000_000_000L;

    private static RestClient es;

    @BeforeAll
    static void indexLogs() throws IOException {
        es = RestClient.builder(new HttpHost("localhost", 9200)).build();
        // ignore_unavailable lets the delete pass when the index does not exist yet.
        es.performRequest(new Request("DELETE", "/" + INDEX + "?ignore_unavailable=true"));
        StringBuilder bulk = new StringBuilder();
        doc(bulk, "1", "dc", "ERROR", "disk gone on volume one", "trace-1", T0 + 1_000);
        doc(bulk, "2", "dc", "INFO", "disk fine", "trace-2", T0 + 2_000);
        doc(bulk, "3", "billing", "ERROR", "disk gone", "trace-3", T0 + 3_000);
        // fastjson leaves out null values by default, so this document has no traceId field at
        // all.
        doc(bulk, "4", "dc", "ERROR", "disk gone again", null, T0 + 4_000);
        // This document lies 100 s after T0, outside the 60 s range of the first test.
        doc(bulk, "5", "dc", "ERROR", "disk gone later", "trace-5", T0 + 100_000);
        // refresh=true makes the documents searchable as soon as the bulk call returns.
        Request request = new Request("POST", "/_bulk?refresh=true");
        request.setJsonEntity(bulk.toString());
        es.performRequest(request);
    }

    private static void doc(StringBuilder bulk, String id, String app, String level, String content, String traceId, long dtTime) {
        JSONObject doc = new JSONObject();
        doc.put("appName", app);
        doc.put("logLevel", level);
        doc.put("content", content);
        doc.put("traceId", traceId);
        doc.put("source", "Java");
        doc.put("dtTime", dtTime);
        // The bulk body takes an action line, then a source line, per document, each ended by a
        // newline.
        bulk.append("{\"index\":{\"_index\":\"").append(INDEX).append("\",\"_id\":\"").append(id).append("\"}}\n")
                .append(doc.toJSONString()).append('\n');
    }

    @AfterAll
    static void close() throws IOException {
        es.close();
    }

    private static JSONObject search(QueryRequest query) throws IOException {
        Request request = new Request("POST", "/" + INDEX + "/_search");
        request.setJsonEntity(query.queryStr());
        return JSON.parseObject(new String(es.performRequest(request).getEntity().getContent().readAllBytes()));
    }

    private static List<String> ids(JSONObject reply) {
        return reply.getJSONObject("hits").getJSONArray("hits").stream()
                .map(hit -> ((JSONObject) hit).getString("_id")).collect(Collectors.toList());
    }

    @Test
    void everyConditionNarrowsTheHitsNewestFirst() throws IOException {
        QueryRequest query = new QueryRequest();
        query.setContent("gone");
        query.setDtTimeFrom(T0);
        query.setDtTimeTo(T0 + 60_000);
        query.setAppName(Arrays.asList("dc", "shop"));
        query.setLogLevel("error");

        // 3 is another app, 2 is INFO and 5 is out of range, which leaves 4 then 1, newest first.
        // The level is given in lower case yet matches ERROR.
        assertThat(ids(search(query))).containsExactly("4", "1");

        query.setOnlyWithTraceId(true);
        JSONObject reply = search(query);
        // Document 4 has no traceId, so it drops out.
        assertThat(ids(reply)).containsExactly("1");
        assertThat(reply.getJSONObject("aggregations").getJSONObject("2").getJSONArray("buckets")).isNotEmpty();
    }

    @Test
    void aQuotedPhraseFindsOnlyTheLogsHoldingIt() throws IOException {
        QueryRequest query = new QueryRequest();
        query.setContent("\"gone again\"");

        // Documents holding "gone" without "again" right after it are not hit.
        assertThat(ids(search(query))).containsExactly("4");
    }

    @Test
    void anEmptyRequestMatchesEverything() throws IOException {
        // With no conditions, all five come back, sorted by dtTime with the newest first.
        assertThat(ids(search(new QueryRequest()))).containsExactly("5", "4", "3", "2", "1");
    }
}
