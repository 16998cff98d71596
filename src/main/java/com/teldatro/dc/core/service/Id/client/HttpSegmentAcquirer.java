/*
 * Fetches an id segment from a remote id service with an HTTP GET. Each attempt picks a server URL
 * at random, reads the JSON body as a Response, and maps its data field onto a SegmentId. It makes
 * at most RETRY_TIME attempts before giving up with FileArchiveException.
 */
package com.teldatro.dc.core.service.Id.client;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.teldatro.dc.storage.broker.http.ClientHttpConfig;
import com.teldatro.dc.common.http.HttpClientServiceClient;
import com.teldatro.dc.common.http.RequestHttpClient;
import com.teldatro.dc.common.http.ResponseHttpClient;
import com.teldatro.dc.common.http.StorageHttpService;
import com.teldatro.dc.common.time.TimeThread;
import com.teldatro.dc.dto.IdClientConfigDTO;
import com.teldatro.dc.exception.FileArchiveException;
import com.teldatro.dc.result.Response;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通过远程httpClient 获取idSegment
 */
public class HttpSegmentAcquirer implements SegmentService {

    private final static Logger log = LoggerFactory.getLogger(HttpSegmentAcquirer.class);

    private StorageHttpService httpService;

    private ObjectMapper objectMapper;

    /**
     * Total number of attempts, counting the first, not retries after it.
     */
    private static final int RETRY_TIME = 3;

    public HttpSegmentAcquirer() {
        //初始化Http服务
        ClientHttpConfig config = new ClientHttpConfig();
        httpService = new HttpClientServiceClient(config);
        objectMapper = new ObjectMapper();
    }

    @Override
    public SegmentId getSegmentId(String bizType) {
        long startTime = TimeThread.currentTimeMillis();
        // 请求多次
        int index = 0;
        InputStream inputStream;
        // Any exception, including a failed request or unparseable JSON, uses up one attempt.
        while (index<RETRY_TIME) {
            try {
                RequestHttpClient request = RequestHttpClient.createGetHttp(chooseRandomUrl(bizType));
                ResponseHttpClient responseHttpClient = httpService.sendRequest(request);
                inputStream = responseHttpClient.getContent();
                log.info("{} 正在请求id",bizType);
                // Data is read as a generic map and then converted through SegmentId's setters, so
                // its keys must match the SegmentId property names.
                Response<Map> response = objectMapper.readValue(inputStream, Response.class);
                SegmentId segmentId = objectMapper.convertValue(response.getData(),SegmentId.class);
                log.info("{} 请求到 {}, 时间:{}", bizType, segmentId, TimeThread.currentTimeMillis()-startTime);
                return segmentId;
            } catch (Exception e) {
                log.error("{} 请求失败, 次数:{}, 异常:{}", bizType, index, e.toString());
                index++;
            }
        }
        throw new FileArchiveException("插入失败");
    }

    /**
     * Reads the URL list from the shared IdClientConfigDTO instance, which IdGenerateFactoryClient
     * fills. Each URL ends in "bizType=", so appending the type completes the query. A null or
     * empty list leaves the URL as the bare business type.
     */
    private String chooseRandomUrl(String bizType){
        //获取url
        List<String> serviceList = IdClientConfigDTO.getInstance().getServiceList();
        String url = "";
        if (serviceList !=null && serviceList.size()==1){
            url = serviceList.get(0);
        }else if (serviceList!=null && serviceList.size()>1){
            Random random = new Random();
            url = serviceList.get(random.nextInt(serviceList.size()));
        }
        url = url+bizType;
        return url;
    }

}
