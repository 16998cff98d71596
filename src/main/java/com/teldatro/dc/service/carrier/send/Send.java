/*
 * Base for one send of file records grouped by business code. process moves the state from PREPARE
 * to SENDING and calls internalSend once; the subclass uses that call to fill result and set
 * FINISH. receiveResult reports whether every batch result is finished, and result hands out the
 * map only after FINISH.
 */
package com.teldatro.dc.service.carrier.send;

import com.teldatro.dc.service.carrier.entity.FileRecordBuilder;
import com.teldatro.dc.service.carrier.entity.StorageSyncBatchResult;
import com.teldatro.dc.storage.broker.entity.StorageBusinessCode;
import com.teldatro.dc.storage.broker.model.enums.SendStateEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Send {

    private static final Logger log = LoggerFactory.getLogger(Send.class);

    // 这个变量只是保存改批次发送的消息 不会随着发送的过程而变化 一开始即计算好
    protected final Map<StorageBusinessCode, List<FileRecordBuilder>> record;

    /**
     * Filled by internalSend with one list of batch results per business code; empty until then.
     */
    protected final Map<StorageBusinessCode, List<StorageSyncBatchResult>> result;

    // 当前的发送状态
    protected SendStateEnum sendState;

    public Send(Map<StorageBusinessCode, List<FileRecordBuilder>> record) {
        this.record = record;
        this.sendState = SendStateEnum.PREPARE;
        this.result = new HashMap<>();
    }


    public boolean completed(){
        return sendState == SendStateEnum.FINISH;
    }

    public abstract String storage();

    // 尝试发送操作
    public void process(){
        // Only the first call runs internalSend; later calls in SENDING only log, and calls after
        // FINISH do nothing.
        if(sendState == SendStateEnum.PREPARE){
            sendState = SendStateEnum.SENDING;
            internalSend();
        } else if(sendState == SendStateEnum.SENDING) {
            log.info("Send: 正在发送中");
        }
    }

    // 是否所有的请求都已有结果了
    public boolean receiveResult(){
        // With no entries, for example before internalSend runs or for an empty record, this
        // returns true.
        for(Map.Entry<StorageBusinessCode, List<StorageSyncBatchResult>> entry : result.entrySet()){
            List<StorageSyncBatchResult> batchResults = entry.getValue();
            for(StorageSyncBatchResult batchResult : batchResults){
                if(!batchResult.finish()){
                    return false;
                }
            }
        }
        return true;
    }

    public Map<StorageBusinessCode, List<StorageSyncBatchResult>> result(){
        // Returns null before FINISH, so a partly filled map is not handed out.
        if(completed()){
            return result;
        }
        return null;
    }

    public abstract void internalSend();

}
