package com.teldatro.stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Aliyun RPC services that 032's storage client calls through the Aliyun core SDK
 * (none of them can be had on this machine): media processing (Mts: SubmitJobs, QueryJobList),
 * video on demand (vod: CreateUploadVideo, RefreshUploadVideo, GetPlayInfo) on a plain HTTP port,
 * and STS (AssumeRole, which the SDK sends only over HTTPS) on an HTTPS port with the key that
 * stubs/up makes. Answers are computed from the requests and kept in memory: a submitted job is
 * answered as transcoded when queried (nothing is transcoded), a video gets an upload address in
 * the storage named at start and a play URL there, an assumed role gets fresh temporary keys that
 * expire after the requested duration. Signatures are not checked.
 *
 * Usage: AliyunRpcServer HTTP-PORT HTTPS-PORT KEYSTORE PASSWORD STORAGE-ENDPOINT STORAGE-BUCKET
 */
public class AliyunRpcServer {

    private static final ObjectMapper JSON = new ObjectMapper();

    /** job id -> the job as QueryJobList answers it */
    private final Map<String, Map<String, Object>> jobs = new ConcurrentHashMap<>();

    /** video id -> its upload address */
    private final Map<String, Map<String, String>> videos = new ConcurrentHashMap<>();

    private final String storageEndpoint;

    private final String storageBucket;

    private AliyunRpcServer(String storageEndpoint, String storageBucket) {
        this.storageEndpoint = storageEndpoint;
        this.storageBucket = storageBucket;
    }

    public static void main(String[] args) throws Exception {
        AliyunRpcServer stand = new AliyunRpcServer(args[4], args[5]);
        HttpServer sts = OcrServer.https(Integer.parseInt(args[1]), args[2], args[3]);
        sts.createContext("/", stand::serve);
        sts.start();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        http.createContext("/", stand::serve);
        http.start();
        System.out.println("Aliyun MTS/VOD stand-in on port " + args[0] + ", STS on port " + args[1]);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            // The SDK puts the parameters in the query, or in a form body.
            Map<String, String> params = OssServer.query(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!body.isEmpty()) {
                params.putAll(OssServer.query(body));
            }
            String action = params.getOrDefault("Action", "");
            System.out.println(exchange.getRequestMethod() + " " + action + " " + params);
            Map<String, Object> reply = handle(action, params);
            if (reply == null) {
                OcrServer.answer(exchange, 404, Map.of("Code", "InvalidAction.NotFound", "Message", "Specified api is not found."));
            } else if (reply.containsKey("Code")) {
                OcrServer.answer(exchange, 404, reply);
            } else {
                OcrServer.answer(exchange, 200, reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
            OcrServer.answer(exchange, 500, Map.of("Code", "InternalError", "Message", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private Map<String, Object> handle(String action, Map<String, String> params) throws IOException {
        switch (action) {
            case "SubmitJobs":
                return submitJobs(params);
            case "QueryJobList":
                return queryJobList(params);
            case "CreateUploadVideo":
                return uploadVideo(id(), params.get("FileName"));
            case "RefreshUploadVideo":
                Map<String, String> address = videos.get(params.getOrDefault("VideoId", ""));
                return address == null ? videoNotFound() : uploadVideo(params.get("VideoId"), null);
            case "GetPlayInfo":
                return playInfo(params.getOrDefault("VideoId", ""));
            case "AssumeRole":
                return assumeRole(params);
            default:
                return null;
        }
    }

    /** One job per output of the request, each with the request's input. */
    private Map<String, Object> submitJobs(Map<String, String> params) throws IOException {
        Map<?, ?> input = JSON.readValue(params.getOrDefault("Input", "{}"), Map.class);
        List<Map<String, Object>> results = new ArrayList<>();
        for (Object output : JSON.readValue(params.getOrDefault("Outputs", "[]"), List.class)) {
            Map<String, Object> job = new LinkedHashMap<>();
            job.put("JobId", id());
            job.put("State", "Submitted");
            job.put("Percent", 0);
            job.put("PipelineId", params.get("PipelineId"));
            job.put("Input", input);
            job.put("Output", Map.of("OutputFile", Map.of("Bucket", params.getOrDefault("OutputBucket", ""),
                    "Location", params.getOrDefault("OutputLocation", ""),
                    "Object", String.valueOf(((Map<?, ?>) output).get("OutputObject")))));
            jobs.put((String) job.get("JobId"), job);
            results.add(Map.of("Success", true, "Job", job));
        }
        return Map.of("JobResultList", Map.of("JobResult", results));
    }

    /** Known jobs are answered as transcoded, the others listed as not existing. */
    private Map<String, Object> queryJobList(Map<String, String> params) {
        List<Map<String, Object>> found = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String id : params.getOrDefault("JobIds", "").split(",")) {
            Map<String, Object> job = jobs.get(id);
            if (job == null) {
                missing.add(id);
                continue;
            }
            job.put("State", "TranscodeSuccess");
            job.put("Percent", 100);
            found.add(job);
        }
        return Map.of("JobList", Map.of("Job", found), "NonExistJobIds", Map.of("String", missing));
    }

    /** The upload address of the video (made on its first call) and fresh keys to write it with. */
    private Map<String, Object> uploadVideo(String videoId, String fileName) throws IOException {
        Map<String, String> address = videos.computeIfAbsent(videoId, id -> Map.of("Endpoint", storageEndpoint,
                "Bucket", storageBucket, "FileName", "sv/" + id + "/" + fileName));
        return Map.of("VideoId", videoId, "UploadAddress", base64(address), "UploadAuth", base64(keys(3600)));
    }

    private Map<String, Object> playInfo(String videoId) {
        Map<String, String> address = videos.get(videoId);
        if (address == null) {
            return videoNotFound();
        }
        String url = storageEndpoint + "/" + storageBucket + "/" + address.get("FileName");
        return Map.of("PlayInfoList", Map.of("PlayInfo", List.of(Map.of("PlayURL", url, "Format", "mp4"))),
                "VideoBase", Map.of("VideoId", videoId, "CoverURL", url + ".jpg", "Status", "Normal"));
    }

    private Map<String, Object> assumeRole(Map<String, String> params) {
        String session = params.getOrDefault("RoleSessionName", "");
        // Any DurationSeconds is taken here, even one that is missing a number check; STS itself
        // refuses a duration below 900 seconds or above the role's maximum session length.
        long seconds = Long.parseLong(params.getOrDefault("DurationSeconds", "3600"));
        return Map.of("Credentials", keys(seconds), "AssumedRoleUser", Map.of(
                "Arn", params.getOrDefault("RoleArn", "") + "/" + session, "AssumedRoleId", id() + ":" + session));
    }

    /** Temporary keys as STS hands them out, valid for the given seconds. */
    private static Map<String, String> keys(long seconds) {
        return Map.of("AccessKeyId", "STS." + id(), "AccessKeySecret", id(), "SecurityToken", id() + id(),
                "Expiration", Instant.now().plusSeconds(seconds).truncatedTo(ChronoUnit.SECONDS).toString());
    }

    private static Map<String, Object> videoNotFound() {
        return Map.of("Code", "InvalidVideo.NotFound", "Message", "The video does not exist.");
    }

    private static String base64(Map<String, String> value) throws IOException {
        return Base64.getEncoder().encodeToString(JSON.writeValueAsBytes(value));
    }

    private static String id() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
