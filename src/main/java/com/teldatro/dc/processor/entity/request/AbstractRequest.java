/*
 * Base for request objects that carry an ApiKeys tag and turn themselves into a Send; its nested
 * generic Builder holds the same key, so a caller can keep a builder and create the concrete
 * request later.
 */
package com.teldatro.dc.processor.entity.request;

import com.teldatro.dc.processor.send.Send;
import com.teldatro.dc.storage.broker.model.enums.ApiKeys;

import java.util.concurrent.ThreadPoolExecutor;

public abstract class AbstractRequest implements AbstractRequestResponse{
    
    private final ApiKeys key;
    public abstract Send createSend();
    
    public abstract Send createSend(ThreadPoolExecutor executor);
    
    public AbstractRequest(ApiKeys apiKeys) {
        this.key = apiKeys;
    }
    
    public abstract static class Builder<T extends AbstractRequest> {
    
        private final ApiKeys key;
    
        public Builder(ApiKeys key) { this.key = key; }
    
        public ApiKeys apikey() {
            return key;
        }
    
        public abstract T build();
    }
    
    public ApiKeys key(){
        return key;
    }
}
