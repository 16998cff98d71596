/*
 * Holds one row of file_transfer_operation_task: a job tied to a task id, with its type, parameter
 * text, state, result text and ordering number. The column names are constants shared by the
 * @TableColumn fields and by the nested Builder named in @TableSql, which converts between a
 * column-keyed map and the entity. In both directions the Builder replaces a null job id or result
 * with an empty string. On read it parses state and order from their text form, and on write it
 * leaves those two integers out when they are unset.
 */
package com.teldatro.dc.storage.broker.sql.entity;

import com.teldatro.dc.storage.broker.sql.annotation.TableColumn;
import com.teldatro.dc.storage.broker.sql.annotation.TableSql;
import com.teldatro.dc.storage.broker.sql.dao.StorageBuilder;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

@TableSql(name = FileTransferOperationTask.COLLECTION_NAME,translateMap = FileTransferOperationTask.Builder.class)
public class FileTransferOperationTask extends CommonParentData {


    public static final String COLLECTION_NAME = "file_transfer_operation_task";

    public static final String TASK_ID = "task_id";

    public static final String JOB_ID = "job_id";

    public static final String JOB_TYPE = "job_type";

    public static final String JOB_PARAMS = "job_params";

    public static final String JOB_STATE = "job_state";

    public static final String JOB_RESULT = "job_result";

    public static final String JOB_ORDER = "job_order";

    @TableColumn(columnName = TASK_ID, length = 64)
    private String taskId;

    @TableColumn(columnName = JOB_ID, length = 64)
    private String jobId;

    @TableColumn(columnName = JOB_TYPE, length = 12)
    private String jobType;

    @TableColumn(columnName = JOB_PARAMS, length = 512)
    private String jobParams;

    @TableColumn(columnName = JOB_STATE)
    private Integer jobState;

    @TableColumn(columnName = JOB_RESULT, length = 512)
    private String jobResult;

    @TableColumn(columnName = JOB_ORDER)
    private Integer jobOrder;

    /**
     * Stateless converter, so a single instance can be shared.
     */
    public static class Builder implements StorageBuilder<FileTransferOperationTask> {

        @Override
        public FileTransferOperationTask mapTranslateEntity(Map<String, Object> objectMap) {
            FileTransferOperationTask fileTransferOperationTask = new FileTransferOperationTask();
            fileTransferOperationTask.setTaskId((String) objectMap.get(TASK_ID));
            // A null job id becomes an empty string, so entities built here never carry a null job
            // id.
            fileTransferOperationTask.setJobId(objectMap.get(JOB_ID) == null ? "" : (String) objectMap.get(JOB_ID));
            fileTransferOperationTask.setJobType((String) objectMap.get(JOB_TYPE));
            fileTransferOperationTask.setJobParams((String) objectMap.get(JOB_PARAMS));
            // State and order go through toString and Integer.parseInt, so any value whose text is
            // a plain integer works: a Long 3 gives "3" and then 3. A missing or null value throws
            // NullPointerException, and text such as "3.0" from a Double throws
            // NumberFormatException.
            fileTransferOperationTask.setJobState(Integer.parseInt(objectMap.get(JOB_STATE).toString()));
            fileTransferOperationTask.setJobOrder(Integer.parseInt(objectMap.get(JOB_ORDER).toString()));
            // Same empty-string default as the job id.
            fileTransferOperationTask.setJobResult(objectMap.get(JOB_RESULT) == null ? "" : (String) objectMap.get(JOB_RESULT));
            // Inherited CommonParentData fields; entityTranslateMap never puts these three keys.
            fileTransferOperationTask.setId((Long) objectMap.get("id"));
            fileTransferOperationTask.setCreateTime((Timestamp) objectMap.get("create_time"));
            fileTransferOperationTask.setUpdateTime((Timestamp) objectMap.get("update_time"));
            return fileTransferOperationTask;
        }

        @Override
        public Map<String, Object> entityTranslateMap(FileTransferOperationTask data) {
            Map<String,Object> objectMap = new HashMap<>();
            objectMap.put(TASK_ID,data.getTaskId());
            // Writes an empty string instead of null for a missing job id, matching the read side.
            objectMap.put(JOB_ID,data.getJobId()==null ? "" :data.getJobId());
            objectMap.put(JOB_TYPE,data.getJobType());
            objectMap.put(JOB_PARAMS,data.getJobParams());
            // State and order are put only when set. An entity with both null yields a map holding
            // just the other five keys.
            if(data.getJobState()!=null){
                objectMap.put(JOB_STATE,data.getJobState());
            }
            if(data.getJobOrder()!=null){
                objectMap.put(JOB_ORDER,data.getJobOrder());
            }
            objectMap.put(JOB_RESULT,data.getJobResult()==null ? "" : data.getJobResult());
            return objectMap;
        }
    }

    public Integer getJobOrder() {
        return jobOrder;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getJobResult() {
        return jobResult;
    }

    public void setJobResult(String jobResult) {
        this.jobResult = jobResult;
    }

    public Integer getJobState() {
        return jobState;
    }

    public void setJobState(Integer jobState) {
        this.jobState = jobState;
    }

    public void setJobOrder(Integer jobOrder) {
        this.jobOrder = jobOrder;
    }

    public String getJobParams() {
        return jobParams;
    }

    public void setJobParams(String jobParams) {
        this.jobParams = jobParams;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
