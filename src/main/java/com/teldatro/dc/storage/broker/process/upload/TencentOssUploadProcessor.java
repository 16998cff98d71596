/*
 * Builds the upload machinery for a Tencent COS bucket region. The constructor passes shared
 * settings to the parent with the fixed store name "tencent". It creates an HTTPS COS client from
 * the key pair and wraps that client in a transfer manager running on a two-thread pool. The
 * manager's multipart size rules are set last.
 */
package com.teldatro.dc.storage.broker.process.upload;

import com.teldatro.dc.storage.broker.process.AbstractOssProcess;
import com.qcloud.cos.COSClient;
import com.qcloud.cos.ClientConfig;
import com.qcloud.cos.auth.BasicCOSCredentials;
import com.qcloud.cos.auth.COSCredentials;
import com.qcloud.cos.http.HttpProtocol;
import com.qcloud.cos.region.Region;
import com.qcloud.cos.transfer.TransferManager;
import com.qcloud.cos.transfer.TransferManagerConfiguration;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TencentOssUploadProcessor extends AbstractOssProcess {

    private static final Logger log = LoggerFactory.getLogger(TencentOssUploadProcessor.class);

    /**
     * Raw COS client; the transfer manager below sends its requests through this same instance.
     */
    private COSClient client;

    private TransferManager transferManager;



    public TencentOssUploadProcessor(String regionId, String accessKeyId, String accessKeySecret, String type,
                                     String accessUrl, String accessHost, String accessHostIntranet, String accessIntranet,
                                     String defaultBucketName, String prefix, boolean isAllUrlToken) {

        super(defaultBucketName,"tencent",type,accessUrl, accessIntranet, accessHost,
                accessHostIntranet,prefix, isAllUrlToken);
        COSCredentials cred = new BasicCOSCredentials(accessKeyId, accessKeySecret);
        // 设置 bucket 的区域
        Region region = new Region(regionId);
        ClientConfig clientConfig = new ClientConfig(region);
        // 使用 https 协议
        clientConfig.setHttpProtocol(HttpProtocol.https);
        // 生成 cos 客户端。
        this.client = new COSClient(cred, clientConfig);
        // 上传使用的线程池
        ExecutorService threadPool = Executors.newFixedThreadPool(2);
        // The fixed pool of two threads limits the transfer manager to two concurrent upload
        // tasks.
        this.transferManager = new TransferManager(client, threadPool);
        TransferManagerConfiguration transferManagerConfiguration = new TransferManagerConfiguration();
        // Switch to multipart at about 5 MiB (5,242,880 bytes) with parts of at least 1 MiB
        // (1,048,576 bytes); for example, a 12 MiB file goes up in parts, while a 4 MiB file goes
        // in a single request.
        transferManagerConfiguration.setMultipartUploadThreshold(5*1024*1024);
        transferManagerConfiguration.setMinimumUploadPartSize(1*1024*1024);
        transferManager.setConfiguration(transferManagerConfiguration);
        log.info("tencent的client通过ak,sk启动完成");
    }




}
