/*
 * Submits every upload parameter set of a send to a thread pool as a ProcessTask. For each
 * business code and each builder, it records a batch result holding each task's future and
 * progress, keyed by the parameter key. internalSend only submits the work and marks the send
 * finished at once; whether the tasks are done is judged later through the inherited receiveResult
 * on those batch results. Each ProcessTask runs the chain of MPS transferTo steps: it starts each
 * step with transferTo, polls getTransferState until that step succeeds or fails, and then reports
 * to its progress listener.
 */
package com.teldatro.dc.service.carrier.send;

import com.teldatro.dc.service.carrier.entity.FileRecordBuilder;
import com.teldatro.dc.service.carrier.entity.StorageSyncBatchResult;
import com.teldatro.dc.service.carrier.entity.StorageSyncExchangeResult;
import com.teldatro.dc.service.exchange.client.exchange.ExchangeClient;
import com.teldatro.dc.storage.broker.entity.StorageBusinessCode;
import com.teldatro.dc.storage.broker.entity.TransferChildTaskParams;
import com.teldatro.dc.storage.broker.model.dto.StorageProcessProgress;
import com.teldatro.dc.storage.broker.model.enums.SendStateEnum;
import com.teldatro.dc.storage.broker.model.enums.StorageWayEnum;
import com.teldatro.dc.storage.broker.model.enums.TransStateEnum;
import com.teldatro.dc.storage.broker.model.exception.StorageSyncException;
import com.teldatro.dc.storage.broker.model.query.OperationType;
import com.teldatro.dc.storage.broker.process.listener.AliyunUploadProgressListener;
import com.teldatro.dc.storage.broker.process.listener.UploadProgressListener;
import com.teldatro.dc.storage.broker.result.ExchangeResult;
import com.teldatro.dc.storage.broker.result.TransMpsExchangeResult;
import com.teldatro.dc.storage.broker.upload.StorageTransferParams;
import com.teldatro.dc.storage.broker.upload.UploadParams;
import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExchangeClientSend extends Send{

    private static final Logger log = LoggerFactory.getLogger(ExchangeClientSend.class);

    /**
     * Runs the ProcessTasks; when none is passed, the constructor builds a fixed pool sized to the
     * number of business codes in the record.
     */
    private ThreadPoolExecutor executor;

    private ExchangeClient exchangeClient;

    private String storage;

    public ExchangeClientSend(String storage, Map<StorageBusinessCode, List<FileRecordBuilder>> record,
                              ThreadPoolExecutor executor, ExchangeClient exchangeClient) {
        super(record);
        this.storage = storage;
        // A fixed pool of record.size() threads: with two business codes, at most two uploads run
        // at once and the rest queue. An empty record gives a size of zero, which
        // Executors.newFixedThreadPool rejects with IllegalArgumentException.
        if(executor == null){
            executor = (ThreadPoolExecutor)Executors.newFixedThreadPool(record.size());
        }
        this.executor = executor;
        this.exchangeClient = exchangeClient;
    }

    @Override
    public String storage() {
        return this.storage;
    }

    @Override
    public void internalSend() {

        // Each business code gets a list of batch results in the same order as its builders, so
        // index i of the result list matches builder i.
        for(Map.Entry<StorageBusinessCode, List<FileRecordBuilder>> entry : record.entrySet()){
            List<FileRecordBuilder> builderList = entry.getValue();
            List<StorageSyncBatchResult> batchResultList = new ArrayList<>();
            for(FileRecordBuilder builder : builderList){
                StorageSyncBatchResult syncBatchResult = new StorageSyncBatchResult();
                // A null or empty builder still gets an empty batch result, so the result list
                // stays aligned with the builder list.
                if(builder == null || builder.records().isEmpty()){
                    batchResultList.add(syncBatchResult);
                    continue;
                }
                Map<String, java.util.concurrent.Future<StorageSyncExchangeResult>> pathUploadResult = new HashMap<>();
                Map<String, StorageProcessProgress> pathUploadPercent = new HashMap<>();
                // Tasks are submitted without waiting; their futures are read later through the
                // batch result.
                for(UploadParams uploadParams : builder.records()){
                    StorageProcessProgress uploadProgress = new StorageProcessProgress();
                    // The listener writes into uploadProgress, the same object stored in the
                    // progress map, so readers of that map see the running task's progress.
                    UploadProgressListener listener = new AliyunUploadProgressListener(uploadProgress);
                    java.util.concurrent.Future<StorageSyncExchangeResult> uploadFuture = executor.submit(
                            new ProcessTask(uploadParams, exchangeClient, listener));
                    // Both maps are keyed by uploadParams.key(); when two params share a key, only
                    // the later future and progress remain in the maps.
                    pathUploadResult.put(uploadParams.key(), uploadFuture);
                    pathUploadPercent.put(uploadParams.key(), uploadProgress);
                }
                syncBatchResult.setResult(pathUploadResult);
                syncBatchResult.setProgress(pathUploadPercent);
                batchResultList.add(syncBatchResult);
            }
            result.put(entry.getKey(), batchResultList);
        }
        // Set as soon as every task is submitted, not when the tasks end, so completed() and
        // result() are available at once while the batch results decide when the work is actually
        // done.
        sendState = SendStateEnum.FINISH;
    }


    /**
     * Callable that performs one UploadParams exchange and ends its listener with fail when a
     * throwable was recorded, otherwise with uploadSuccess.
     */
    public static class ProcessTask implements Callable<StorageSyncExchangeResult> {

        private final UploadParams uploadParams;

        private final ExchangeClient exchangeClient;

        private final UploadProgressListener listener;

        public ProcessTask(UploadParams uploadParams, ExchangeClient exchangeClient, UploadProgressListener listener) {
            this.exchangeClient = exchangeClient;
            this.uploadParams = uploadParams;
            this.listener = listener;
        }

        @Override
        public StorageSyncExchangeResult call() throws Exception {
            // Collects the outcome: a recorded throwable marks failure, and the stop watch and
            // last exchange result are attached at the end.
            StorageSyncExchangeResult storageSyncExchangeResult = new StorageSyncExchangeResult();
            StopWatch stopWatch = new StopWatch(uploadParams.getMethodName());
            // Holds the transferTo response of the last step attempted; it stays null when the
            // params skip the MPS branch.
            ExchangeResult exchangeResult = null;
            // Any exception in here, including an InterruptedException from the sleep or a failed
            // cast of a response, is caught below and recorded as the task's failure. Params that
            // are not an MPS transferTo with a non-empty operation list do no work and are
            // reported as success.
            try{
                // 目前仅针对transferTo的转义过程进行回调监听
                if(uploadParams.getType().equals(StorageWayEnum.MPS.getName())
                        && "transferTo".equals(uploadParams.getMethodName())
                        && uploadParams instanceof StorageTransferParams){
                    StorageTransferParams storageTransferParams = (StorageTransferParams)uploadParams;
                    if(storageTransferParams.getOperationTypes() !=null && !storageTransferParams.getOperationTypes().isEmpty()){
                        String newFileUrl = null;
                        String newFilePath = null;
                        // 事先进行排序 后续有先后顺序的操作
                        List<OperationType> operationTypeList = storageTransferParams.getOperationTypes().stream().
                                sorted(Comparator.comparing(OperationType::getOrder)).collect(Collectors.toList());
                        // Runs the sorted operations one after another; a step starts only after
                        // the previous one reported success. Example with orders 2 and 1: the
                        // order-1 operation runs as index 0 and the order-2 one as index 1,
                        // flagged as last.
                        for(int index=0; index<operationTypeList.size(); index++){
                            OperationType operationType = operationTypeList.get(index);
                            // Each step works on its own copy carrying just one operation, so the
                            // changes made for one step do not alter the original params or the
                            // other steps.
                            StorageTransferParams operation = storageTransferParams.copy();
                            // The third argument is true only for the final index, e.g. index 2 of
                            // three operations.
                            TransferChildTaskParams childTaskParams = new TransferChildTaskParams(index, operationType.getType(), (index == operationTypeList.size() - 1));
                            operation.setOperationTypes(Collections.singletonList(operationType));
                            operation.setChildTaskParams(childTaskParams);
                            // 后续进行转义时需要保存上一条转义的url链接
                            if(StringUtils.isNotEmpty(newFileUrl)){
                                operation.setFileUrl(newFileUrl);
                            }
                            if(StringUtils.isNotEmpty(newFilePath)){
                                operation.setPath(newFilePath);
                            }
                            // 发送转义文件的请求
                            exchangeResult = exchangeClient.transferTo(operation, stopWatch);
                            // The cast expects transferTo to answer with a TransMpsExchangeResult;
                            // any other type throws ClassCastException, which is caught below as a
                            // failure.
                            TransMpsExchangeResult mpsExchangeResult = (TransMpsExchangeResult)exchangeResult;
                            if(TransStateEnum.isFail(mpsExchangeResult.getTransState())){
                                log.error("ExchangeClientSend: {} - {} - 发送转义文件请求失败：{}", operation.key(), index, mpsExchangeResult.toString());
                                storageSyncExchangeResult.setHandleThrowable(new StorageSyncException("发送转义文件请求失败"));
                                // A failed submission stops the chain without polling, so later
                                // operations are never sent.
                                break;
                            } else {
                                log.info("ExchangeClientSend: {} - {} 转义中", operation.key(), index);
                            }
                            // The state query is built only from this step's job id and child task
                            // params, not from the whole transfer params.
                            StorageTransferParams stateTransferParams = new StorageTransferParams(
                                    mpsExchangeResult.getJobId(), childTaskParams,  "getTransferState");
                            // 接下来轮询转义是否完成
                            while (true){
                                // 等待三秒取一次消息
                                Thread.sleep(3000);
                                // Polling repeats every three seconds for as long as the state
                                // reports transcoding, and ends only on failure, success or an
                                // unknown state. Each poll uses the same stop watch, so its
                                // timings cover the submission and all polls.
                                ExchangeResult stateExchangeResult = exchangeClient.getTransferState(stateTransferParams, stopWatch);
                                TransMpsExchangeResult stateResult = (TransMpsExchangeResult)stateExchangeResult;
                                if(TransStateEnum.isFail(stateResult.getTransState())){
                                    log.error("ExchangeClientSend: {} - {} - 转义过程失败：{}", operation.key(), index, stateResult.toString());
                                    storageSyncExchangeResult.setHandleThrowable(new StorageSyncException("转义文件失败"));
                                    // This break only leaves the polling loop; the outer loop then
                                    // stops because a throwable is recorded.
                                    break;
                                } else if(TransStateEnum.TranscodeSuccess.getCode().equals(stateResult.getTransState())){
                                    // The url and output path are taken from the submission
                                    // response mpsExchangeResult, not from the poll response, and
                                    // become the next step's fileUrl and path.
                                    newFileUrl = mpsExchangeResult.getOssUrl();
                                    newFilePath = mpsExchangeResult.getOutputPath();
                                    // 转义成功 则退出循环 继续进行其他转义
                                    log.info("ExchangeClientSend: {} - {} - 转义成功：{}", operation.key(), index, mpsExchangeResult.getJobId());
                                    break;
                                } else if (TransStateEnum.isTranscoding(stateResult.getTransState())) {
                                    log.info("ExchangeClientSend: {} - {} - 正在转码中：{}", operation.key(), index, mpsExchangeResult.getJobId());
                                    continue;
                                } else {
                                    log.error("ExchangeClientSend: {} - {} - 转义状态未知：{}", operation.key(), index, stateResult.getTransState());
                                    // An unknown state ends polling and is recorded as a failure.
                                    storageSyncExchangeResult.setHandleThrowable(new StorageSyncException("转义状态未知"));
                                    break;
                                }
                            }
                            // Also reached after success, in which case the next operation starts
                            // with the updated url and path.
                            if(storageSyncExchangeResult.getHandleThrowable() != null){
                                break;
                            }
                        }
                    }
                }
            }catch (Exception exception){
                log.error("ExchangeClientSend: 子任务执行异常：{}", StringUtils.exceptionToString(exception));
                // The caught exception itself becomes the throwable, so callers see the original
                // cause rather than a StorageSyncException.
                storageSyncExchangeResult.setHandleThrowable(exception);
            }
            // The stop watch and result are attached on both paths, so a failed task still carries
            // its timings and last response.
            storageSyncExchangeResult.setStopWatch(stopWatch);
            storageSyncExchangeResult.setExchangeResult(exchangeResult);

            // The listener is finished once, here, rather than inside the loop, so each task
            // reports a single final state.
            if(storageSyncExchangeResult.getHandleThrowable() != null){
                listener.fail();
            } else {
                listener.uploadSuccess();
            }
            return storageSyncExchangeResult;
        }

    }
}
