/*
 * Request data for a transfer job on an existing file: target format, callback, an ordered list of
 * operations, and job bookkeeping such as jobId, output path and new file URL. The three
 * constructors match three uses. One carries only a jobId, one the full source request, and one a
 * jobId with a single child task and the method name. copy() rebuilds a request through the full
 * constructor and copies the remaining fields across. operation() scans the list by class to give
 * the first rotation or watermark.
 */
package com.teldatro.dc.storage.broker.upload;

import com.teldatro.dc.storage.broker.entity.TransferChildTaskParams;
import com.teldatro.dc.storage.broker.model.dto.RotateTransfer;
import com.teldatro.dc.storage.broker.model.dto.WaterMarkTransfer;
import com.teldatro.dc.storage.broker.model.query.OperationType;

import java.util.List;

/**
 * 文件转义（转码、旋转、水印）：源文件链接、目标格式与名称、回调地址及各转义操作；
 * 带 jobId 时为转义任务，带子任务参数时为其中一个操作
 */
public class StorageTransferParams extends StorageFileUrlParams {

    private String transcoding;

    private String callback;

    private List<OperationType> operationTypes;

    private String jobId;

    private String outputPath;

    private String newFileUrl;

    private TransferChildTaskParams childTaskParams;

    /**
     * Only the jobId is set; file URL and every other field stay null.
     */
    public StorageTransferParams(String jobId) {
        super(null);
        this.jobId = jobId;
    }

    public StorageTransferParams(String transcoding, String fileUrl, String fileName, String callback, List<OperationType> operationTypes) {
        super(fileUrl);
        this.transcoding = transcoding;
        this.callback = callback;
        this.operationTypes = operationTypes;
        setFileName(fileName);
    }

    /**
     * The method name is stored on UploadParams, as the invocation proxy would set it.
     */
    public StorageTransferParams(String jobId, TransferChildTaskParams childTaskParams, String methodName) {
        super(null);
        this.jobId = jobId;
        this.childTaskParams = childTaskParams;
        setMethodName(methodName);
    }

    /**
     * The same request again, to be run as it stands: it is not handed to the producer a second
     * time, and it has no child task until one is set.
     */
    public StorageTransferParams copy() {
        // The operation list is passed by reference, so a change made through one object's list
        // shows in the other's.
        StorageTransferParams copy = new StorageTransferParams(transcoding, getFileUrl(), getFileName(), callback, operationTypes);
        copy.setStorageType(getStorageType());
        copy.setBucketName(getBucketName());
        copy.setPath(getPath());
        copy.setBusinessCode(getBusinessCode());
        copy.setMethodName(getMethodName());
        // file, fileDelete and key are not copied, so the copy makes its own key on its first
        // key() call.
        copy.setType(getType());
        copy.jobId = jobId;
        copy.outputPath = outputPath;
        copy.newFileUrl = newFileUrl;
        return copy;
    }

    /**
     * The first rotation among the operations, or null.
     */
    public RotateTransfer getRotateTransfer() {
        return operation(RotateTransfer.class);
    }

    /**
     * The first watermark among the operations, or null.
     */
    public WaterMarkTransfer getWaterMarkTransfer() {
        return operation(WaterMarkTransfer.class);
    }

    /**
     * Returns the first element that is an instance of type, so with two rotations in the list the
     * earlier one wins. A null list or no match gives null, and null elements are skipped because
     * isInstance is false for them.
     */
    private <T> T operation(Class<T> type) {
        if (operationTypes != null) {
            for (OperationType operationType : operationTypes) {
                if (type.isInstance(operationType)) {
                    return type.cast(operationType);
                }
            }
        }
        return null;
    }

    public String getTranscoding() {
        return transcoding;
    }

    public void setTranscoding(String transcoding) {
        this.transcoding = transcoding;
    }

    public String getCallback() {
        return callback;
    }

    public List<OperationType> getOperationTypes() {
        return operationTypes;
    }

    public void setOperationTypes(List<OperationType> operationTypes) {
        this.operationTypes = operationTypes;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public String getNewFileUrl() {
        return newFileUrl;
    }

    public void setNewFileUrl(String newFileUrl) {
        this.newFileUrl = newFileUrl;
    }

    public TransferChildTaskParams getChildTaskParams() {
        return childTaskParams;
    }

    public void setChildTaskParams(TransferChildTaskParams childTaskParams) {
        this.childTaskParams = childTaskParams;
    }
}
