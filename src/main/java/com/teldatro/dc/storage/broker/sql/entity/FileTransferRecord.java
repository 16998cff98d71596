/*
 * Holds one row of file_transfer_record: a transfer task with its state, way, job count, storage
 * type, source URL and path, module, output path, result URL, transcoding value, progress and
 * callback. The column names are constants shared by the @TableColumn fields and by the nested
 * Builder named in @TableSql. The Builder's read side needs the four numeric columns present and
 * integral. Its write side puts those columns only when set and substitutes an empty string for an
 * empty callback. Id and the timestamps are read but never written.
 */
package com.teldatro.dc.storage.broker.sql.entity;

import com.teldatro.dc.storage.broker.sql.annotation.TableColumn;
import com.teldatro.dc.storage.broker.sql.annotation.TableSql;
import com.teldatro.dc.storage.broker.sql.dao.StorageBuilder;
import com.teldatro.dc.common.utils.StringUtils;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

@TableSql(name = FileTransferRecord.COLLECTION_NAME,translateMap = FileTransferRecord.Builder.class)
public class FileTransferRecord extends CommonParentData {

    public static final String COLLECTION_NAME = "file_transfer_record";

    public static final String TASK_ID = "task_id";

    public static final String TASK_STATE = "task_state";

    public static final String TASK_WAY = "task_way";

    public static final String JOB_NUM = "job_num";

    public static final String STORAGE_TYPE = "storage_type";

    /**
     * Column for fileUrl. The annotation and the Builder both refer to it by the constant name
     * FILE_ULR.
     */
    public static final String FILE_ULR = "file_url";

    public static final String FILE_PATH = "file_path";

    public static final String MODULE_NAME = "module_name";

    public static final String OUTPUT_PATH = "output_path";

    public static final String TRANSFER_FILE_URL = "transfer_file_url";

    public static final String TRANSCODING = "transcoding";

    public static final String PROGRESS = "progress";

    public static final String CALL_BACK = "call_back";

    @TableColumn(columnName = FileTransferRecord.TASK_ID, length = 64)
    private String taskId;

    @TableColumn(columnName = FileTransferRecord.TASK_STATE)
    private Integer taskState;

    @TableColumn(columnName = FileTransferRecord.TASK_WAY)
    private Integer taskWay;

    @TableColumn(columnName = JOB_NUM)
    private Integer jobNum;

    @TableColumn(columnName = STORAGE_TYPE, length = 16)
    private String storageType;

    @TableColumn(columnName = FILE_ULR,length = 256)
    private String fileUrl;

    @TableColumn(columnName = FILE_PATH,length = 256)
    private String filePath;

    @TableColumn(columnName = MODULE_NAME,length = 64)
    private String moduleName;

    @TableColumn(columnName = OUTPUT_PATH,length = 256)
    private String outputPath;

    @TableColumn(columnName = TRANSFER_FILE_URL,length = 256)
    private String transferFileUrl;

    @TableColumn(columnName = TRANSCODING,length = 32)
    private String transcoding;

    /**
     * Progress is a Long column and is parsed with Long.parseLong on read, not cast.
     */
    @TableColumn(columnName = PROGRESS)
    private Long progress;

    @TableColumn(columnName = CALL_BACK,length = 128)
    private String callback;

    /**
     * Stateless converter between a column-keyed row map and the record.
     */
    public static class Builder implements StorageBuilder<FileTransferRecord> {

        @Override
        public FileTransferRecord mapTranslateEntity(Map<String, Object> objectMap) {
            FileTransferRecord fileTransferRecord = new FileTransferRecord();
            fileTransferRecord.setTaskId((String) objectMap.get(TASK_ID));
            // task_state, job_num, task_way and progress are read through toString and parsed, so
            // an Integer, a Long or a numeric string all work; for example, a Long 2 becomes "2"
            // and then 2. A null or missing value throws NullPointerException and "2.0" throws
            // NumberFormatException, so a row with any of these four null cannot be mapped.
            fileTransferRecord.setTaskState(Integer.parseInt(objectMap.get(TASK_STATE).toString()));
            fileTransferRecord.setJobNum(Integer.parseInt(objectMap.get(JOB_NUM).toString()));
            fileTransferRecord.setTaskWay(Integer.parseInt(objectMap.get(TASK_WAY).toString()));
            // The String columns are cast directly. Null stays null, and a non-String value throws
            // ClassCastException.
            fileTransferRecord.setFileUrl((String)objectMap.get(FILE_ULR));
            fileTransferRecord.setFilePath((String)objectMap.get(FILE_PATH));
            fileTransferRecord.setStorageType((String)objectMap.get(STORAGE_TYPE));
            fileTransferRecord.setModuleName((String)objectMap.get(MODULE_NAME));
            fileTransferRecord.setOutputPath((String)objectMap.get(OUTPUT_PATH));
            fileTransferRecord.setTransferFileUrl((String)objectMap.get(TRANSFER_FILE_URL));
            fileTransferRecord.setTranscoding((String)objectMap.get(TRANSCODING));
            fileTransferRecord.setProgress(Long.parseLong(objectMap.get(PROGRESS).toString()));
            // Callback is the only String defaulted to an empty string when null.
            fileTransferRecord.setCallback(objectMap.get(CALL_BACK)==null ? "" : (String) objectMap.get(CALL_BACK));
            // Inherited CommonParentData fields under literal keys; entityTranslateMap never
            // writes them.
            fileTransferRecord.setId((Long) objectMap.get("id"));
            fileTransferRecord.setCreateTime((Timestamp) objectMap.get("create_time"));
            fileTransferRecord.setUpdateTime((Timestamp) objectMap.get("update_time"));
            return fileTransferRecord;
        }

        @Override
        public Map<String, Object> entityTranslateMap(FileTransferRecord data) {
            Map<String,Object> objectMap = new HashMap<>();
            objectMap.put(TASK_ID,data.getTaskId());
            // task_state and task_way are put only when set, so an unset value leaves the key out
            // instead of writing null.
            if(data.getTaskState()!=null){
                objectMap.put(TASK_STATE,data.getTaskState());
            }
            if(data.getTaskWay()!=null){
                objectMap.put(TASK_WAY,data.getTaskWay());
            }
            objectMap.put(FILE_ULR,data.getFileUrl());
            objectMap.put(FILE_PATH,data.getFilePath());
            objectMap.put(STORAGE_TYPE,data.getStorageType());
            objectMap.put(MODULE_NAME,data.getModuleName());
            objectMap.put(OUTPUT_PATH,data.getOutputPath());
            objectMap.put(TRANSFER_FILE_URL,data.getTransferFileUrl());
            objectMap.put(TRANSCODING,data.getTranscoding());
            // When the project's StringUtils.isEmpty reports the callback empty, an empty string
            // is written in its place. Otherwise the callback goes through unchanged.
            objectMap.put(CALL_BACK, StringUtils.isEmpty(data.getCallback()) ? "" : data.getCallback());
            // job_num and progress are skipped when null as well. For example, a record with only
            // taskId and fileUrl set yields the nine String keys and none of the four numeric
            // ones.
            if(data.getJobNum()!=null){
                objectMap.put(JOB_NUM,data.getJobNum());
            }
            if(data.getProgress()!=null){
                objectMap.put(PROGRESS,data.getProgress());

            }
            return objectMap;
        }
    }

    public Integer getTaskState() {
        return taskState;
    }

    public void setTaskState(Integer taskState) {
        this.taskState = taskState;
    }

    public Integer getTaskWay() {
        return taskWay;
    }

    public void setTaskWay(Integer taskWay) {
        this.taskWay = taskWay;
    }

    public Integer getJobNum() {
        return jobNum;
    }

    public void setJobNum(Integer jobNum) {
        this.jobNum = jobNum;
    }

    public Long getProgress() {
        return progress;
    }

    public void setProgress(Long progress) {
        this.progress = progress;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getTranscoding() {
        return transcoding;
    }

    public void setTranscoding(String transcoding) {
        this.transcoding = transcoding;
    }

    public String getTransferFileUrl() {
        return transferFileUrl;
    }

    public void setTransferFileUrl(String transferFileUrl) {
        this.transferFileUrl = transferFileUrl;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }
}
