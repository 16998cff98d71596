package com.teldatro.stubs;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Aliyun OSS service (no such service on this machine; s3proxy cannot serve the
 * OSS SDK, see DESIGN.md). A plain JDK HTTP server, path-style addressing (the OSS SDK uses it for
 * localhost), objects kept in memory. It answers the calls the program makes on the OSS SDK: put,
 * get (with Range, and signed URLs, refused once their Expires has passed), head and objectMeta,
 * delete, ListObjectsV2, copy with x-oss-copy-source (also the metadata update onto itself),
 * multipart upload (initiate, part, complete, abort), restore of archived objects and bucket
 * creation, in the XML that the OSS SDK reads. Request signatures are not checked.
 *
 * Usage: OssServer PORT (buckets are made with a PUT on their name, as stubs/up does).
 */
public class OssServer {

    /** Headers of a put kept with the object and answered on get and head. */
    private static final Pattern KEPT = Pattern.compile(
            "content-type|cache-control|content-disposition|content-encoding|content-language|expires"
                    + "|x-oss-meta-.*|x-oss-storage-class|x-oss-object-acl");

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    private static class Obj {
        byte[] data;
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        Instant modified = Instant.now();
        String type = "Normal";

        String etag() {
            return '"' + md5(data) + '"';
        }
    }

    private static class Upload {
        String bucket;
        String key;
        Map<String, String> headers;
        TreeMap<Integer, byte[]> parts = new TreeMap<>();
    }

    private final Map<String, TreeMap<String, Obj>> buckets = new ConcurrentHashMap<>();

    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        OssServer oss = new OssServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            try {
                oss.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                oss.error(exchange, 500, "InternalError", String.valueOf(e));
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("OSS stand-in on port " + args[0]);
    }

    private void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath().substring(1);
        int slash = path.indexOf('/');
        String bucketName = slash < 0 ? path : path.substring(0, slash);
        String key = slash < 0 ? "" : path.substring(slash + 1);
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String method = ex.getRequestMethod();
        Headers in = ex.getRequestHeaders();
        byte[] body = ex.getRequestBody().readAllBytes();
        System.out.println(method + " " + ex.getRequestURI());

        if (key.isEmpty() && method.equals("PUT")) {
            buckets.putIfAbsent(bucketName, new TreeMap<>());
            send(ex, 200, null);
            return;
        }
        TreeMap<String, Obj> bucket = buckets.get(bucketName);
        if (bucket == null) {
            error(ex, 404, "NoSuchBucket", "The specified bucket does not exist.");
            return;
        }
        // Any request on the bucket itself other than PUT gets a ListObjectsV2 answer, even
        // without list-type=2 and even for DELETE. OSS, by contrast, answers a bucket GET without
        // list-type=2 in the older layout, with Marker and NextMarker.
        if (key.isEmpty()) {
            listV2(ex, bucketName, bucket, q);
            return;
        }
        // Any method carrying uploads starts a multipart upload, whereas OSS takes this only as a
        // POST.
        if (q.containsKey("uploads")) {
            Upload upload = new Upload();
            upload.bucket = bucketName;
            upload.key = key;
            upload.headers = kept(in);
            String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            uploads.put(id, upload);
            xml(ex, 200, "InitiateMultipartUploadResult", "Bucket", bucketName, "Key", key, "UploadId", id);
            return;
        }
        if (q.containsKey("uploadId")) {
            multipart(ex, method, bucket, key, q, body);
            return;
        }
        Obj obj;
        synchronized (bucket) {
            obj = bucket.get(key);
        }
        switch (method) {
            case "PUT":
                put(ex, bucketName, bucket, key, obj, body);
                return;
            case "DELETE":
                synchronized (bucket) {
                    bucket.remove(key);
                }
                send(ex, 204, null);
                return;
            case "POST":
                if (q.containsKey("restore") && obj != null) {
                    if (!obj.headers.getOrDefault("x-oss-storage-class", "Standard").contains("Archive")) {
                        error(ex, 400, "OperationNotSupported", "The operation is not supported for this resource.");
                        return;
                    }
                    // The restore finishes at once: ongoing-request is false and the restored copy
                    // expires a day later. OSS instead reports ongoing-request as true until the
                    // archived object has actually been restored, which takes time.
                    obj.headers.put("x-oss-restore", "ongoing-request=\"false\", expiry-date=\""
                            + DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC).plusDays(1)) + "\"");
                    send(ex, 202, null);
                    return;
                }
                if (obj != null) {
                    error(ex, 400, "NotImplemented", "The stand-in does not serve this request.");
                    return;
                }
                break;
            default:
                break;
        }
        if (obj == null) {
            error(ex, 404, "NoSuchKey", "The specified key does not exist.");
            return;
        }
        if (q.containsKey("Expires") && Long.parseLong(q.get("Expires")) < System.currentTimeMillis() / 1000) {
            error(ex, 403, "AccessDenied", "Request has expired.");
            return;
        }
        get(ex, method, obj, q.containsKey("objectMeta"));
    }

    private void put(HttpExchange ex, String bucketName, TreeMap<String, Obj> bucket, String key, Obj old, byte[] body) throws IOException {
        Headers in = ex.getRequestHeaders();
        if (old != null && "true".equalsIgnoreCase(in.getFirst("x-oss-forbid-overwrite"))) {
            error(ex, 409, "FileAlreadyExists", "The object you specified already exists and can not be overwritten.");
            return;
        }
        Obj obj = new Obj();
        String source = in.getFirst("x-oss-copy-source");
        if (source != null) {
            source = URLDecoder.decode(source, StandardCharsets.UTF_8).replaceFirst("^/", "");
            int slash = source.indexOf('/');
            TreeMap<String, Obj> from = buckets.get(source.substring(0, slash));
            Obj src = null;
            if (from != null) {
                synchronized (from) {
                    src = from.get(source.substring(slash + 1));
                }
            }
            if (src == null) {
                error(ex, 404, "NoSuchKey", "The specified key does not exist.");
                return;
            }
            obj.data = src.data;
            obj.type = src.type;
            obj.headers.putAll("REPLACE".equalsIgnoreCase(in.getFirst("x-oss-metadata-directive")) ? kept(in) : src.headers);
        } else {
            obj.data = body;
            obj.headers.putAll(kept(in));
        }
        synchronized (bucket) {
            bucket.put(key, obj);
        }
        ex.getResponseHeaders().set("ETag", obj.etag());
        if (source != null) {
            xml(ex, 200, "CopyObjectResult", "ETag", obj.etag(), "LastModified", iso(obj.modified));
        } else {
            send(ex, 200, null);
        }
    }

    private void get(HttpExchange ex, String method, Obj obj, boolean metaOnly) throws IOException {
        Headers out = ex.getResponseHeaders();
        obj.headers.forEach(out::set);
        out.set("ETag", obj.etag());
        out.set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(obj.modified.atZone(ZoneOffset.UTC)));
        out.set("x-oss-object-type", obj.type);
        out.set("x-oss-storage-class", obj.headers.getOrDefault("x-oss-storage-class", "Standard"));
        out.set("Accept-Ranges", "bytes");
        byte[] data = obj.data;
        int status = 200;
        Matcher range = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (range.matches() && data.length > 0 && !metaOnly) {
            long first = range.group(1).isEmpty() ? Math.max(0, data.length - Long.parseLong(range.group(2))) : Long.parseLong(range.group(1));
            long last = range.group(1).isEmpty() || range.group(2).isEmpty() ? data.length - 1 : Math.min(Long.parseLong(range.group(2)), data.length - 1);
            if (first < data.length && first <= last) {
                out.set("Content-Range", "bytes " + first + "-" + last + "/" + data.length);
                data = Arrays.copyOfRange(data, (int) first, (int) last + 1);
                status = 206;
            }
        }
        // objectMeta is answered with every header that a HEAD gets. OSS's GetObjectMeta answers
        // only a few of them, such as ETag, Content-Length and Last-Modified.
        if (method.equals("HEAD") || metaOnly) {
            out.set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        send(ex, status, data);
    }

    private void multipart(HttpExchange ex, String method, TreeMap<String, Obj> bucket, String key, Map<String, String> q, byte[] body) throws IOException {
        Upload upload = uploads.get(q.get("uploadId"));
        if (upload == null || !upload.key.equals(key)) {
            error(ex, 404, "NoSuchUpload", "The specified upload does not exist.");
            return;
        }
        switch (method) {
            case "PUT":
                synchronized (upload) {
                    upload.parts.put(Integer.valueOf(q.get("partNumber")), body);
                }
                ex.getResponseHeaders().set("ETag", '"' + md5(body) + '"');
                send(ex, 200, null);
                return;
            case "DELETE":
                uploads.remove(q.get("uploadId"));
                send(ex, 204, null);
                return;
            // Any method other than PUT and DELETE completes the upload, so a GET with uploadId,
            // which OSS answers as ListParts, completes it here. Part sizes and the ETags named in
            // the body are not checked, unlike in OSS.
            default:
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                synchronized (upload) {
                    if ("yes".equalsIgnoreCase(ex.getRequestHeaders().getFirst("x-oss-complete-all"))) {
                        for (byte[] part : upload.parts.values()) {
                            all.write(part);
                        }
                    } else {
                        Matcher m = Pattern.compile("<PartNumber>(\\d+)</PartNumber>").matcher(new String(body, StandardCharsets.UTF_8));
                        while (m.find()) {
                            byte[] part = upload.parts.get(Integer.valueOf(m.group(1)));
                            if (part == null) {
                                error(ex, 400, "InvalidPart", "One or more of the specified parts could not be found.");
                                return;
                            }
                            all.write(part);
                        }
                    }
                }
                uploads.remove(q.get("uploadId"));
                Obj obj = new Obj();
                obj.data = all.toByteArray();
                // The ETag sent below is the MD5 of the joined data, whereas OSS gives a multipart
                // object an ETag that is not the MD5 of its content.
                obj.type = "Multipart";
                obj.headers.putAll(upload.headers);
                synchronized (bucket) {
                    bucket.put(key, obj);
                }
                xml(ex, 200, "CompleteMultipartUploadResult", "Location", "http://" + ex.getRequestHeaders().getFirst("Host")
                        + "/" + upload.bucket + "/" + key, "Bucket", upload.bucket, "Key", key, "ETag", obj.etag());
        }
    }

    private void listV2(HttpExchange ex, String bucketName, TreeMap<String, Obj> bucket, Map<String, String> q) throws IOException {
        String prefix = q.getOrDefault("prefix", "");
        String delimiter = q.getOrDefault("delimiter", "");
        int maxKeys = Integer.parseInt(q.getOrDefault("max-keys", "100"));
        boolean url = "url".equals(q.get("encoding-type"));
        String after = q.containsKey("continuation-token") ? q.get("continuation-token") : q.getOrDefault("start-after", "");
        StringBuilder contents = new StringBuilder();
        List<String> prefixes = new ArrayList<>();
        int count = 0;
        String last = null;
        boolean truncated = false;
        synchronized (bucket) {
            for (Map.Entry<String, Obj> e : bucket.tailMap(after, false).entrySet()) {
                String key = e.getKey();
                // Keys under one common prefix are neighbours: skip the rest of the one just
                // listed, and of the one a continuation token ends with.
                boolean underLast = last != null && !delimiter.isEmpty() && last.endsWith(delimiter) && key.startsWith(last);
                boolean underAfter = !delimiter.isEmpty() && after.endsWith(delimiter) && key.startsWith(after);
                if (!key.startsWith(prefix) || underLast || underAfter) {
                    continue;
                }
                if (count == maxKeys) {
                    truncated = true;
                    break;
                }
                int cut = delimiter.isEmpty() ? -1 : key.indexOf(delimiter, prefix.length());
                if (cut >= 0) {
                    last = key.substring(0, cut + delimiter.length());
                    prefixes.add(last);
                } else {
                    last = key;
                    Obj obj = e.getValue();
                    contents.append("<Contents><Key>").append(enc(key, url)).append("</Key><LastModified>").append(iso(obj.modified))
                            .append("</LastModified><ETag>").append(esc(obj.etag())).append("</ETag><Type>").append(obj.type)
                            .append("</Type><Size>").append(obj.data.length).append("</Size><StorageClass>")
                            .append(obj.headers.getOrDefault("x-oss-storage-class", "Standard")).append("</StorageClass>");
                    if (obj.headers.containsKey("x-oss-restore")) {
                        contents.append("<RestoreInfo>").append(esc(obj.headers.get("x-oss-restore"))).append("</RestoreInfo>");
                    }
                    contents.append("</Contents>");
                }
                count++;
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ListBucketResult><Name>")
                .append(esc(bucketName)).append("</Name><Prefix>").append(enc(prefix, url)).append("</Prefix><MaxKeys>").append(maxKeys)
                .append("</MaxKeys><Delimiter>").append(enc(delimiter, url)).append("</Delimiter><IsTruncated>").append(truncated)
                .append("</IsTruncated><KeyCount>").append(count).append("</KeyCount>");
        if (url) {
            xml.append("<EncodingType>url</EncodingType>");
        }
        if (q.containsKey("continuation-token")) {
            xml.append("<ContinuationToken>").append(esc(q.get("continuation-token"))).append("</ContinuationToken>");
        }
        if (truncated) {
            // The token is the last key or common prefix listed, and it is read back as
            // start-after on the next call. OSS hands out an opaque token instead.
            xml.append("<NextContinuationToken>").append(esc(last)).append("</NextContinuationToken>");
        }
        xml.append(contents);
        prefixes.forEach(p -> xml.append("<CommonPrefixes><Prefix>").append(enc(p, url)).append("</Prefix></CommonPrefixes>"));
        xml.append("</ListBucketResult>");
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        send(ex, 200, xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> kept(Headers in) {
        Map<String, String> kept = new HashMap<>();
        in.forEach((name, values) -> {
            if (KEPT.matcher(name.toLowerCase()).matches()) {
                kept.put(name.toLowerCase(), values.get(0));
            }
        });
        return kept;
    }

    private void error(HttpExchange ex, int status, String code, String message) throws IOException {
        xml(ex, status, "Error", "Code", code, "Message", message, "RequestId", requestId(ex), "HostId", "localhost");
    }

    /** Answers an XML document whose root holds the given child elements, as name, value pairs. */
    private void xml(HttpExchange ex, int status, String root, String... children) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<").append(root).append('>');
        for (int i = 0; i < children.length; i += 2) {
            xml.append('<').append(children[i]).append('>').append(esc(children[i + 1])).append("</").append(children[i]).append('>');
        }
        xml.append("</").append(root).append('>');
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        send(ex, status, xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int status, byte[] data) throws IOException {
        requestId(ex);
        boolean body = data != null && data.length > 0 && !ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, body ? data.length : -1);
        if (body) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static String requestId(HttpExchange ex) {
        String id = ex.getResponseHeaders().getFirst("x-oss-request-id");
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            ex.getResponseHeaders().set("x-oss-request-id", id);
        }
        return id;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static String iso(Instant instant) {
        return ISO.format(instant.atZone(ZoneOffset.UTC));
    }

    private static String enc(String text, boolean url) {
        return url ? URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20") : esc(text);
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
