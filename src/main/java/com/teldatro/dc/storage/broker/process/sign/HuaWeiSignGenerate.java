/*
 * Built once per key pair, host and bucket, then asked for links. getTrueUrl turns the lifetime
 * into an absolute expiry in seconds and signs the GET string with the secret key. It then appends
 * the key id, expiry and URL-encoded signature as query parameters to the access host or a bucket
 * subdomain of the endpoint.
 */
package com.teldatro.dc.storage.broker.process.sign;

import com.teldatro.dc.common.utils.StringUtils;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 生成 OBS 的临时访问链接（查询参数签名）：
 * Signature = Base64(HMAC-SHA1(sk, "GET\n\n\n" + Expires + "\n/" + bucket + "/" + path))。
 */
public class HuaWeiSignGenerate {

    private final String accessKeyId;

    private final String accessKeySecret;

    private final String accessHost;

    private final URI endpoint;

    private final String bucketName;

    public HuaWeiSignGenerate(String accessKeyId, String accessKeySecret, String accessHost, String endpoint, String bucketName) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.accessHost = accessHost;
        // An endpoint without a scheme gets https, so getScheme and getAuthority later have
        // values.
        this.endpoint = URI.create(endpoint.contains("://") ? endpoint : "https://" + endpoint);
        this.bucketName = bucketName;
    }

    /**
     * @param path   对象路径
     * @param millis 有效时长（毫秒）
     * @return 带签名的访问链接；配置了访问域名时用访问域名，否则用 bucket 的域名
     */
    public String getTrueUrl(String path, long millis) {
        // Absolute Unix time in seconds, truncated: now 1_000_000_000_000 ms plus 600_000 ms gives
        // 1_000_000_600.
        long expires = (System.currentTimeMillis() + millis) / 1000;
        // The empty fields between GET and the expiry are the absent content hash and content
        // type; the path goes in as given, not encoded.
        String stringToSign = "GET\n\n\n" + expires + "\n/" + bucketName + "/" + path;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String signature = Base64.getEncoder().encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)));
            String host = StringUtils.isNotEmpty(accessHost) ? accessHost
                    : endpoint.getScheme() + "://" + bucketName + "." + endpoint.getAuthority();
            // Base64 output can hold '+', '/' and '=', so the signature is URL-encoded; the path
            // is appended unencoded.
            return host + "/" + path + "?AccessKeyId=" + URLEncoder.encode(accessKeyId, "UTF-8")
                    + "&Expires=" + expires + "&Signature=" + URLEncoder.encode(signature, "UTF-8");
        } catch (Exception e) {
            // Any failure, such as a missing algorithm or a null key, becomes an unchecked
            // exception with the cause kept.
            throw new IllegalStateException("OBS签名失败", e);
        }
    }
}
