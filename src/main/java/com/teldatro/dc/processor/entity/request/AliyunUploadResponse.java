/*
 * Wraps per-bucket batch upload results as Response entries, each pairing one bucket's result with
 * an error value shared by all buckets.
 */
package com.teldatro.dc.processor.entity.request;

import com.teldatro.dc.processor.send.Send;
import com.teldatro.dc.storage.broker.model.dto.StorageBucketDTO;
import com.teldatro.dc.storage.broker.model.enums.ErrorEnum;
import com.teldatro.dc.storage.broker.model.result.OssUploadBatchResult;

import java.util.HashMap;
import java.util.Map;

public class AliyunUploadResponse extends AbstractResponse {
    
    private Map<StorageBucketDTO,Response> responses;

    /**
     * The single errorEnum is put into every bucket's Response, so the error describes the batch
     * as a whole rather than any one bucket; an empty result map gives an empty responses map.
     */
    public AliyunUploadResponse(Map<StorageBucketDTO, OssUploadBatchResult> batchResultMap,ErrorEnum errorEnum) {
        responses = new HashMap<>(12);
        for (Map.Entry<StorageBucketDTO, OssUploadBatchResult> entry : batchResultMap.entrySet()) {
            Response response = new Response(errorEnum, entry.getValue());
            responses.put(entry.getKey(),response);
        }
    }

    @Override
    public Send toSend() {
        return null;
    }
    
    public Map<StorageBucketDTO, Response> responses() {
        return responses;
    }
    
    public static final class Response {
        
        private ErrorEnum error;
        private OssUploadBatchResult result;
        
        public Response(ErrorEnum error, OssUploadBatchResult result) {
            this.error = error;
            this.result = result;
        }
        
        /**
         * This form leaves result null, so callers of getResult must allow for null.
         */
        public Response(ErrorEnum error) {
            this.error = error;
        }
        
        public ErrorEnum getError() {
            return error;
        }
        
        public OssUploadBatchResult getResult() {
            return result;
        }
    }
}
