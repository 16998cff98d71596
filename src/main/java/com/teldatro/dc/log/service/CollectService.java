/*
 * Contract for log collection: a mapping from one topic list to another, and log re-subscription.
 */
package com.teldatro.dc.log.service;

import java.util.List;

public interface CollectService
{
    
    List<String> excludedTopic(List<String> topics);
    
    /**
     * 日志重新订阅
     */
    void resubscribed();
}
