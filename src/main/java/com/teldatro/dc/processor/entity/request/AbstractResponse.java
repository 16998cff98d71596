/*
 * Base for response bodies, plus a factory that maps an ApiKeys value to a concrete response built
 * from per-bucket batch results.
 */
package com.teldatro.dc.processor.entity.request;

import com.teldatro.dc.processor.send.Send;
import com.teldatro.dc.storage.broker.model.dto.StorageBucketDTO;
import com.teldatro.dc.storage.broker.model.enums.ApiKeys;
import com.teldatro.dc.storage.broker.model.enums.ErrorEnum;
import com.teldatro.dc.storage.broker.model.exception.StorageSyncException;
import com.teldatro.dc.storage.broker.model.result.OssUploadBatchResult;

import java.util.Map;

/**
 * 拉取返回响应体
 *
 */
public abstract class AbstractResponse implements AbstractRequestResponse {
    
    public abstract Send toSend();
    
    /**
     * Only MIN_FILE_UPLOAD_PRODUCER is mapped, to AliyunUploadResponse; every other key throws
     * StorageSyncException, so a new request type needs its own case here.
     */
    public static AbstractResponse parseResponse(ApiKeys key, Map<StorageBucketDTO,OssUploadBatchResult> result, ErrorEnum error){
        switch (key){
            case MIN_FILE_UPLOAD_PRODUCER:
                return new AliyunUploadResponse(result,error);
            default:
                throw new StorageSyncException("目前还不支持的请求类型");
        }
    }
    
}
