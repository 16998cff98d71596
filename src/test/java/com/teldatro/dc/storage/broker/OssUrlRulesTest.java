/*
 * Builds the Aliyun and Minio upload processors directly, with no Spring context, and checks the
 * URL strings that getUrl and getExpiredUrl return for each bucket and business code.
 */
package com.teldatro.dc.storage.broker;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.teldatro.dc.storage.broker.model.enums.ExpiredTimeUnit;
import com.teldatro.dc.storage.broker.model.exception.StorageClientException;
import com.teldatro.dc.storage.broker.model.result.StorageUrlResult;
import com.teldatro.dc.storage.broker.process.upload.AliyunOssUploadProcessor;
import com.teldatro.dc.storage.broker.process.upload.MinioOssUploadProcessor;
import org.junit.jupiter.api.Test;

/**
 * The URLs AbstractOssProcess builds: plain for public buckets, the CDN domain for CDN buckets and
 * business codes, signed for private ones. Presigning needs no server.
 */
class OssUrlRulesTest {

    /**
     * Only accessHost and allUrlToken vary between tests; the other constructor arguments fix the
     * domains the expected URLs are built from.
     */
    private static AliyunOssUploadProcessor aliyun(String accessHost, boolean allUrlToken) {
        return new AliyunOssUploadProcessor("http://localhost:9010", "cn-hangzhou", "ak", "sk", "https",
                "oss.example", accessHost, null, "oss-internal.example", null, null, allUrlToken);
    }

    @Test
    void publicAndCdnBucketsGetPlainAddresses() {
        // A public bucket goes before the domain, https + teldatro-oss-ai + .oss.example +
        // /a/b.jpg, and the internal URL swaps in oss-internal.example.
        StorageUrlResult plain = aliyun(null, false).getUrl("teldatro-oss-ai", "a/b.jpg", "2");
        assertThat(plain.getAccessUrl()).isEqualTo("https://teldatro-oss-ai.oss.example/a/b.jpg");
        assertThat(plain.getInternalUrl()).isEqualTo("https://teldatro-oss-ai.oss-internal.example/a/b.jpg");

        // a CDN bucket uses its CDN domain only for the CDN business codes
        assertThat(aliyun(null, false).getUrl("teldatro-oss-market", "a/b.jpg", "teldatro-market").getAccessUrl())
                .isEqualTo("https://oss-cdn.storage.example/a/b.jpg");
        assertThat(aliyun(null, false).getUrl("teldatro-oss-market", "a/b.jpg", "2").getAccessUrl())
                .isEqualTo("https://teldatro-oss-market.oss.example/a/b.jpg");

        MinioOssUploadProcessor minio = new MinioOssUploadProcessor("http://localhost:9000", "ak", "sk", "http",
                "minio.example", null, null, null, null, null, false);
        assertThat(minio.getUrl("teldatro", "a/b.jpg", "2").getAccessUrl()).isEqualTo("http://minio.example/teldatro/a/b.jpg");
    }

    @Test
    void privateBucketsGetSignedAddressesOnTheAccessHost() {
        // With an access host set, the signed URL uses that host in place of bucket and domain,
        // and ossUrl keeps the same address without the query.
        StorageUrlResult signed = aliyun("https://files.example", false).getUrl("teldatro-develop", "a/b.jpg", "2");
        assertThat(signed.getAccessUrl()).startsWith("https://files.example/a/b.jpg?").contains("Expires=", "Signature=");
        assertThat(signed.getOssUrl()).isEqualTo("https://files.example/a/b.jpg");

        // With allUrlToken true ossUrl is signed as well and equals accessUrl.
        StorageUrlResult allToken = (StorageUrlResult) aliyun("https://files.example", true)
                .getExpiredUrl("teldatro-develop", "a/b.jpg", ExpiredTimeUnit.MINUTES, 5, null, null);
        assertThat(allToken.getOssUrl()).isEqualTo(allToken.getAccessUrl()).contains("Signature=");

        // An unknown bucket throws StorageClientException even before unit or duration are looked
        // at.
        assertThatThrownBy(() -> aliyun(null, false).getExpiredUrl("no-such-bucket", "a", null, 0, null, null))
                .isInstanceOf(StorageClientException.class);
    }
}
