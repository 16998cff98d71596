/*
 * Runs a loop that drains ready batches from a RecordAccumulator, sends them through a
 * StorageOssClient and then polls that client. Each pass asks the accumulator which storages are
 * ready and drops those the client is not connected to. It then drains at most 1 MB and 10
 * requests per partition, records the batches as in flight and sends one request per storage. The
 * response handler bound to each request either updates progress or completes the batches, and
 * completed batches leave both the in-flight map and the accumulator.
 */
package com.teldatro.dc.service.carrier.send;

import com.teldatro.dc.service.carrier.accumulator.RecordAccumulator;
import com.teldatro.dc.service.carrier.callback.ResponseHandler;
import com.teldatro.dc.service.carrier.entity.FileRecordBuilder;
import com.teldatro.dc.service.carrier.entity.ProducerBatch;
import com.teldatro.dc.service.carrier.request.AbstractRequest;
import com.teldatro.dc.service.carrier.request.ClientRequest;
import com.teldatro.dc.service.carrier.request.ClientResponse;
import com.teldatro.dc.service.carrier.request.ExchangeClientRequest;
import com.teldatro.dc.service.carrier.request.ExchangeClientResponse;
import com.teldatro.dc.service.exchange.client.exchange.ExchangeClient;
import com.teldatro.dc.storage.broker.entity.StorageBusinessCode;
import com.teldatro.dc.storage.broker.entity.StorageConnectionState;
import com.teldatro.dc.storage.broker.model.enums.ErrorEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Sender implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(Sender.class);

    private final RecordAccumulator recordAccumulator;

    private final StorageConnectionState storageConnectionState;

    private final ExchangeClient client;

    /**
     * Checked before every pass of run; nothing in this class sets it to false.
     */
    private volatile boolean running;

    /**
     * Batches sent but not yet completed, grouped by business code; a key is removed when its list
     * becomes empty.
     */
    private Map<StorageBusinessCode, List<ProducerBatch>> inFlightBatches;

    private final long maxSendSize;

    private final int maxSendCount;

    /**
     * Built in the constructor as a StorageOssSyncClient over the same connection state.
     */
    private StorageOssClient storageOssClient;


    public Sender(RecordAccumulator recordAccumulator, StorageConnectionState storageConnectionState,
                  ExchangeClient client) {
        this.recordAccumulator = recordAccumulator;
        this.storageConnectionState = storageConnectionState;
        this.storageOssClient = new StorageOssSyncClient(storageConnectionState);
        this.client = client;
        this.running = true;
        this.inFlightBatches = new HashMap<>();
        // 最大单次发送1MB的数据 默认
        this.maxSendSize = 1048576;
        // 同样的分区下 最大单次发送请求数量为10 默认
        this.maxSendCount = 10;
    }

    @Override
    public void run() {
        // An exception in one pass is logged with its message only, and the loop goes on to the
        // next pass.
        while (this.running){
            try {
                doRunOnce();
            }catch (Exception exception){
                log.error("Sender: 发送器发生异常：{}", exception.getMessage());
            }
        }
    }

    private void doRunOnce() {

        // The timeout returned by sendProducerData sets how long the client may wait during poll.
        long pollTimeout = sendProducerData();
        this.storageOssClient.poll(pollTimeout);

    }

    private long sendProducerData() {

        RecordAccumulator.StorageReadyResult storageReadyResult = recordAccumulator.ready();

        if(!storageReadyResult.unknownStorage.isEmpty()){
            log.error("Sender: 存在有未知的主题数据：{}", storageReadyResult.unknownStorage);
        }

        // 去掉本次未连接的服务商
        Iterator<String> iterator = storageReadyResult.readyStorage.iterator();
        // Removing through the iterator edits readyStorage itself, so the drain below sees only
        // storages that the client reports as ready.
        while (iterator.hasNext()){
            String storage = iterator.next();
            if(!this.storageOssClient.ready(storage)){
                iterator.remove();
                log.error("Sender: 存在未连接的服务商 - {}, 暂时去除该服务商的发送", storage);
            }
        }

        // Wait of 3000 ms when nothing was drained; it drops to 1000 ms once batches were sent,
        // giving a shorter wait while work is in flight.
        long pollTimeout = 3000L;
        Map<String, List<ProducerBatch>> batches = this.recordAccumulator.drain(storageReadyResult.readyStorage, maxSendSize, maxSendCount);
        if(batches == null || batches.isEmpty()){
            return pollTimeout;
        }
        pollTimeout = 1000L;
        // Batches are put in flight before their requests are sent, so removeBatchOrAccumulator
        // can find them whenever a response arrives.
        addInFlightBatches(batches);
        sendProduceRequests(batches);
        return pollTimeout;
    }

    private void sendProduceRequests(Map<String, List<ProducerBatch>> batches) {

        // One request per storage key; the key is passed to both the request builder and
        // newClientRequest.
        for(Map.Entry<String, List<ProducerBatch>> entry : batches.entrySet()){

            List<ProducerBatch> producerBatchList = entry.getValue();
            if(producerBatchList == null || producerBatchList.isEmpty()){
                continue;
            }

            Map<StorageBusinessCode, List<FileRecordBuilder>> requestRecord = new HashMap<>();
            // 此处与请求的配置信息一致
            Map<StorageBusinessCode, List<ProducerBatch>> callbackRecord = new HashMap<>();
            // requestRecord and callbackRecord are filled in the same order, so the i-th
            // FileRecordBuilder under a code belongs to the i-th ProducerBatch under that code.
            // Example: batches A and B with the same code give builders [A's, B's] and callbacks
            // [A, B].
            for(ProducerBatch batch : producerBatchList){
                StorageBusinessCode storageBusinessCode = batch.getStorageBusinessCode();

                List<FileRecordBuilder> requestRecordList = requestRecord.computeIfAbsent(storageBusinessCode, k -> new ArrayList<>());
                List<ProducerBatch> callbackRecordList = callbackRecord.computeIfAbsent(storageBusinessCode, k -> new ArrayList<>());
                requestRecordList.add(batch.getFileRecordBuilder());
                callbackRecordList.add(batch);
            }
            AbstractRequest.Builder<?> builder = new ExchangeClientRequest.Builder(entry.getKey(), client, requestRecord);
            // The handler keeps this request's callbackRecord, so each response is matched only
            // against the batches of its own request.
            ResponseHandler responseHandler = response -> {
                handleResponse(response, callbackRecord);
            };
            ClientRequest clientRequest = this.storageOssClient.newClientRequest(entry.getKey(), builder, responseHandler);

            this.storageOssClient.send(clientRequest);
        }

    }

    /**
     * 处理请求回调结果
     * @param response 请求结果
     * @param callbackRecord 回调的结构 用于区分回调
     */
    private void handleResponse(ClientResponse response, Map<StorageBusinessCode, List<ProducerBatch>> callbackRecord) {

        // 如果发现连接有故障 则全部批次以断连结束
        if(response.isDisconnected()){
            for(Map.Entry<StorageBusinessCode, List<ProducerBatch>> entry : callbackRecord.entrySet()){
                completeBatch(entry.getValue(), new ExchangeClientResponse.Response(ErrorEnum.DISCONNECTED));
            }
        } else if(response.isSending()){
            // While sending, each code's partial result list is passed on as progress and no batch
            // is completed. The result map is read with every code of callbackRecord, so it needs
            // an entry for each code sent.
            ExchangeClientResponse clientResponse = (ExchangeClientResponse)response.getResponse();
            for(Map.Entry<StorageBusinessCode, List<ProducerBatch>> entry : callbackRecord.entrySet()){
                processBatch(entry.getValue(),new ExchangeClientResponse.Response(ErrorEnum.NONE,
                        clientResponse.getResult().get(entry.getKey()).getResultList()));
            }
        } else {
            // With a final response body, batches are completed code by code from that code's own
            // response, which carries its own error and result list.
            if(response.getResponse() != null){
                ExchangeClientResponse clientResponse = (ExchangeClientResponse)response.getResponse();
                for(Map.Entry<StorageBusinessCode, ExchangeClientResponse.Response> entry : clientResponse.getResult().entrySet()){
                    StorageBusinessCode storageBusinessCode = entry.getKey();
                    completeBatch(callbackRecord.get(storageBusinessCode), entry.getValue());
                }
            } else {
                // With no body, every batch is completed with ErrorEnum.NONE.
                for(Map.Entry<StorageBusinessCode, List<ProducerBatch>> entry : callbackRecord.entrySet()){
                    completeBatch(entry.getValue(), new ExchangeClientResponse.Response(ErrorEnum.NONE));
                }
            }
        }
    }

    private void processBatch(List<ProducerBatch> value, ExchangeClientResponse.Response response) {
        for(ProducerBatch batch : value){
            batch.processRate(response.getResultList());
        }
    }

    private void completeBatch(List<ProducerBatch> batches, ExchangeClientResponse.Response response) {
        for(ProducerBatch batch : batches){
            // Only a batch whose done call returns true is removed; the others stay in flight and
            // in the accumulator.
            if(batch.done(response.getResultList(), response.getErrorEnum().getException())){
                removeBatchOrAccumulator(batch);
            }
        }
    }

    private void removeBatchOrAccumulator(ProducerBatch batch) {
        // A missing in-flight list is skipped, but the batch is still removed from the
        // accumulator.
        List<ProducerBatch> batches = this.inFlightBatches.get(batch.getStorageBusinessCode());
        if(batches != null){
            batches.remove(batch);
            if(batches.isEmpty()){
                this.inFlightBatches.remove(batch.getStorageBusinessCode());
            }
        }

        recordAccumulator.remove(batch);
    }

    private void addInFlightBatches(Map<String, List<ProducerBatch>> batches) {
        for(Map.Entry<String, List<ProducerBatch>> entry : batches.entrySet()){
            List<ProducerBatch> batchList = entry.getValue();
            for(ProducerBatch batch : batchList){
                List<ProducerBatch> flightStorage = this.inFlightBatches.computeIfAbsent(batch.getStorageBusinessCode(), k -> new ArrayList<>());
                flightStorage.add(batch);
            }
        }
    }

}
