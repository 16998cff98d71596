/*
 * Wraps each storage operation of OssProcess in the same pattern: start a named task on the
 * caller's StopWatch, call the matching protected abstract do* method that a subclass implements,
 * then in a finally block end the task and log the result and elapsed time tagged with
 * storageType(). Because the logging sits in finally, a failed do* call is still timed and logged,
 * and its exception then propagates unchanged. deleteFile adds a step by calling objectExit first.
 * getUrl is the one wrapper that skips timing and logging.
 */
package com.teldatro.dc.cloud.storage;

import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.entity.FileMetaData;
import com.teldatro.dc.entity.OcrRecognizeResult;
import com.teldatro.dc.entity.OssUploadResult;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * oss抽象类
 */
public abstract class OssAbstractClient implements OssProcess{
    /**
     * Static and bound to this abstract class, so log lines from every subclass appear under one
     * logger name, told apart only by the storageType() value in each message.
     */
    private static final Logger log = LoggerFactory.getLogger(OssAbstractClient.class);
    /**
     * @Description:统一上传文件
     * @Param file:文件
     * @return: OssUploadResult
     **/
    @Override
    public OssUploadResult upload(String moduleName, File file, String filePath, String fileName, StopWatch stopWatch) {
        // The same name is passed to start, end and getTotalTimeMilliTask, so all three uses must
        // stay in step when a task is renamed.
        String taskName = "文件普通上传";
        stopWatch.start(taskName);
        // Stays null if doUpload throws. The finally block then skips the requestId and eTag line
        // and logs only the timing line, and the exception reaches the caller, so the return below
        // is not reached.
        OssUploadResult ossUploadResult = null;
        try {
            ossUploadResult = doUpload(moduleName, file, filePath, fileName);
        } finally {
            stopWatch.end(taskName);
            if(ossUploadResult!=null) {
                log.info("upload {} putObject,requestId: {}, eTag:{}", storageType(), ossUploadResult.getRequestId(), ossUploadResult.getETag());
            }
            // file.length() and file.getPath() are evaluated here even on failure, so file must be
            // non-null; a NullPointerException thrown in this finally block would replace any
            // exception from doUpload.
            log.info("upload {} putObject,time: {} ms, fileName: {}, size:{}, storagePath: {}, moduleName:{}, path: {},",
                    storageType(), stopWatch.getTotalTimeMilliTask(taskName), fileName, file.length(), file.getPath(), moduleName, filePath);
        }
        return ossUploadResult;
    }

    /**
     * 文件下载
     *
     * @param bucketName
     * @param imagePath
     * @param storagePath
     * @param stopWatch
     * @return
     */
    @Override
    public OssUploadResult downLoadFile(String bucketName, String imagePath, String storagePath, StopWatch stopWatch) {
        String taskName = "文件普通下载";
        stopWatch.start(taskName);
        // Starts as an empty OssUploadResult rather than null, so if doDownLoadFile throws, the
        // requestId and eTag line is still logged from that empty object; a null returned by
        // doDownLoadFile overwrites it and skips that line.
        OssUploadResult ossUploadResult = new OssUploadResult();
        try {
            ossUploadResult = doDownLoadFile(bucketName, imagePath, storagePath);
        } finally {
            stopWatch.end(taskName);
            if(ossUploadResult!=null) {
                log.info("downLoadFile {} getObject,requestId: {}, eTag:{}", storageType(), ossUploadResult.getRequestId(), ossUploadResult.getETag());
            }
            log.info("downLoadFile {} getObject,time: {} ms, moduleName:{}, path: {}, storagePath:{}", storageType(), stopWatch.getTotalTimeMilliTask(taskName),
                    bucketName, imagePath, storagePath);
        }
        return ossUploadResult;
    }

    /**
     * 文件校验
     *
     * @Param: * @param bucketName
     * @param path
     * @param stopWatch
     * @return: com.teldatro.dc.entity.OssUploadResult
     */
    @Override
    public OssUploadResult objectExit(String bucketName, String path, StopWatch stopWatch) {
        String taskName = "文件校验";
        stopWatch.start(taskName);
        OssUploadResult ossUploadResult = null;
        try {
            // deleteFile reads the isOperate flag of this result as the answer to whether the
            // object exists, so subclasses must set it that way.
            ossUploadResult = doObjectExit(bucketName, path);
        } finally {
            stopWatch.end(taskName);
            if(ossUploadResult!=null) {
                log.info("objectExit {} doesObjectExist,operate: {}", storageType(), ossUploadResult.isOperate());
            }
            log.info("objectExit {} doesObjectExist,time: {} ms, moduleName:{}, path: {}", storageType(), stopWatch.getTotalTimeMilliTask(taskName),
                    bucketName, path);
        }
        return ossUploadResult;
    }


    /**
     * 删除单个文件
     *
     * @Param: * @param bucketName
     * @param path
     * @param stopWatch
     * @return: {@link OssUploadResult}
     */
    @Override
    public OssUploadResult deleteFile(String bucketName, String path, StopWatch stopWatch) {
        String taskName = "文件删除";
        stopWatch.start(taskName);
        OssUploadResult ossUploadResult = null;
        try {
            // Runs the full objectExit wrapper on the same StopWatch, so its own check task starts
            // and ends inside this deletion task, and the existence check falls within the
            // deletion time logged below.
            OssUploadResult exists = objectExit(bucketName, path, stopWatch);
            // A null result or isOperate false skips doDeleteFile. For example, when doObjectExit
            // reports isOperate false for the path, the method returns a new
            // OssUploadResult(false, bucketName, path) carrying the not-exists error text, and the
            // finally block still ends the task and logs.
            if (exists==null || !exists.isOperate()) {
                ossUploadResult = new OssUploadResult(false,bucketName,path);
                ossUploadResult.setErrorResponseAsString("文件不存在");
                log.info("deleteFile {} deleteObject, file not exists, moduleName:{}, path: {}", storageType(), bucketName, path);
                return ossUploadResult;
            }
            // Reached only after the existence check passed; an exception from here skips the
            // return but still gets the finally logging.
            ossUploadResult = doDeleteFile(bucketName, path);
        } finally {
            stopWatch.end(taskName);
            if(ossUploadResult!=null) {
                log.info("deleteFile {} deleteObject,operate: {}", storageType(), ossUploadResult.isOperate());
            }
            log.info("deleteFile {} deleteObject,time: {} ms, moduleName:{}, path: {}", storageType(), stopWatch.getTotalTimeMilliTask(taskName),
                    bucketName, path);
        }
        return ossUploadResult;
    }


    /**
     * 文件解冻
     *
     * @Param: * @param bucketName
     * @param path
     * @param day
     * @param stopWatch
     * @return: com.teldatro.dc.entity.OssUploadResult
     */
    @Override
    public OssUploadResult unfreeze(String bucketName, String path, int day, StopWatch stopWatch) {
        String taskName = "文件解冻";
        stopWatch.start(taskName);
        OssUploadResult ossUploadResult = null;
        try {
            // day is passed through with no range check here; which values are accepted is left to
            // the subclass.
            ossUploadResult = doUnfreeze(bucketName, path, day);
        } finally {
            stopWatch.end(taskName);
            if(ossUploadResult!=null) {
                log.info("unfreeze {} restoreObject,operate: {}", storageType(), ossUploadResult.isOperate());
            }
            log.info("unfreeze {} restoreObject,time: {} ms, moduleName:{}, path: {}", storageType(), stopWatch.getTotalTimeMilliTask(taskName),
                    bucketName, path);
        }
        return ossUploadResult;
    }


    /**
     * 获取解冻的状态
     *
     * @Param: * @param bucketName
     * @param path
     * @param stopWatch
     * @return: {@link OssUploadResult}*/
    @Override
    public OssUploadResult freezeState(String bucketName, String path, StopWatch stopWatch) {
        String taskName = "文件解冻";
        stopWatch.start(taskName);
        OssUploadResult ossUploadResult = null;
        try {
            ossUploadResult = doFreezeState(bucketName, path);
        } finally {
            stopWatch.end(taskName);
            if(ossUploadResult!=null) {
                log.info("freezeState {} ongoing-request,operate: {}", storageType(), ossUploadResult.isOperate());
            }
            log.info("freezeState {} ongoing-request,time: {} ms, moduleName:{}, path: {}", storageType(), stopWatch.getTotalTimeMilliTask(taskName),
                    bucketName, path);
        }
        return ossUploadResult;
    }

    /**
     * 拷贝文件
     *
     * @Param: * @param fromBucket
     * @param fromPath
     * @param toBucket
     * @param toPath
     * @param metaData
     * @param stopWatch
     * @return: {@link OssUploadResult}*/
    @Override
    public OssUploadResult copyObject(String fromBucket, String fromPath, String toBucket, String toPath, FileMetaData metaData, StopWatch stopWatch) {
        String taskName = "文件复制";
        stopWatch.start(taskName);
        OssUploadResult ossUploadResult = null;
        try {
            // metaData goes to the subclass as given; only the source bucket and path are logged
            // below, not the destination.
            ossUploadResult = doCopyObject(fromBucket, fromPath, toBucket, toPath, metaData);
        } finally {
            stopWatch.end(taskName);
            if(ossUploadResult!=null) {
                log.info("copyObject {} ongoing-request,operate: {}", storageType(), ossUploadResult.isOperate());
            }
            log.info("copyObject {} ongoing-request,time: {} ms, moduleName:{}, path: {}", storageType(), stopWatch.getTotalTimeMilliTask(taskName),
                    fromBucket, fromPath);
        }
        return ossUploadResult;
    }


    /**
     * 获取文件列表
     *
     * @Param: * @param bucket
     * @param path
     * @param pageSign
     * @param size
     * @param stopWatch
     * @return: {@link OssUploadResult}*/
    @Override
    public OssUploadResult listObject(String bucket, String path, String pageSign, Integer size, StopWatch stopWatch) {
        String taskName = "文件列举";
        stopWatch.start(taskName);
        OssUploadResult ossUploadResult = null;
        try {
            // pageSign and size are passed through untouched; how paging continues from pageSign,
            // and what a null size means, are up to the subclass.
            ossUploadResult = doListObject(bucket, path, pageSign, size);
        } finally {
            stopWatch.end(taskName);
            if(ossUploadResult!=null) {
                log.info("listObject {} ongoing-request,operate: {}", storageType(), ossUploadResult.isOperate());
            }
            log.info("listObject {} ongoing-request,time: {} ms, moduleName:{}, path: {}", storageType(), stopWatch.getTotalTimeMilliTask(taskName),
                    bucket, path);
        }
        return ossUploadResult;
    }

    /**
     * The same timing and logging wrapper as the other operations, around doGetFileMeta.
     */
    @Override
    public OssUploadResult getFileMeta(String bucketName, String path, StopWatch stopWatch){
        String taskName = "文件元数据";
        stopWatch.start(taskName);
        OssUploadResult ossUploadResult = null;
        try {
            ossUploadResult = doGetFileMeta(bucketName, path);
        } finally {
            stopWatch.end(taskName);
            if(ossUploadResult!=null) {
                log.info("getFileMeta {} ongoing-request,operate: {}", storageType(), ossUploadResult.isOperate());
            }
            log.info("getFileMeta {} ongoing-request,time: {} ms, moduleName:{}, path: {}", storageType(), stopWatch.getTotalTimeMilliTask(taskName),
                    bucketName, path);
        }
        return ossUploadResult;
    }

    /**
     * 获取临时url地址
     *
     * @param bucketName
     * @param path
     * @return
     */
    @Override
    public String getUrl(String bucketName, String path) {
        // Delegates directly with no StopWatch and no logging, so URL generation time is not
        // recorded and its exceptions reach the caller unlogged.
        return doGetUrl(bucketName, path);
    }

    /**
     * Like every do* method, this may return null: each wrapper then skips its result log line and
     * returns null to its caller. The exception is deleteFile, which treats a null objectExit
     * result as a missing file.
     */
    protected abstract OssUploadResult doListObject( String bucket,  String path,  String pageSign,  Integer size);
    /**
     * @Description:统一上传文件
     * @Param file:文件
     * @return: OssUploadResult
     **/
    protected abstract OssUploadResult doUpload(String moduleName, File file, String filePath, String fileName);

    /**
     * 文件下载
     *
     * @param bucketName
     * @param imagePath
     * @param storagePath
     * @return
     */
    protected abstract OssUploadResult doDownLoadFile(String bucketName, String imagePath, String storagePath);

    /**
     * 文件校验
     *
     * @Param: * @param bucketName
     * @param path
     * @return: {@link OssUploadResult}
     */
    protected abstract OssUploadResult doObjectExit(String bucketName, String path);

    /**
     * 删除单个文件
     *
     * @Param: * @param bucketName
     * @param path
     * @return: {@link OssUploadResult}
     */
    protected abstract OssUploadResult doDeleteFile(String bucketName, String path);

    /**
     * getUrl returns this value as is.
     */
    protected abstract String doGetUrl(String bucketName, String path);
    /**
     * 文件解冻
     *
     * @Param: * @param bucketName
     * @param path
     * @param day
     * @return: {@link OssUploadResult}*/
    protected abstract OssUploadResult doUnfreeze(String bucketName, String path, int day);

    /**
     * Called in every log line, including inside finally blocks after a failure, so it should not
     * throw; an exception here would mask the one from the do* call.
     */
    protected abstract String storageType();

    /**
     * 获取解冻状态
     *
     * @Param: * @param bucketName
     * @param path
     * @return: {@link OssUploadResult}*/
    protected abstract OssUploadResult doFreezeState(String bucketName, String path);

    /**
     * 拷贝
     *
     * @Param: * @param fromBucket
     * @param fromPath
     * @param toBucket
     * @param toPath
     * @param metaData
     * @return: {@link OssUploadResult}*/
    protected abstract OssUploadResult doCopyObject(String fromBucket, String fromPath, String toBucket, String toPath, FileMetaData metaData);


    /**
     * 获取元数据
     *
     * @Param: * @param bucketName
     * @param path
     * @return: {@link OssUploadResult}*/
    protected abstract OssUploadResult doGetFileMeta(String bucketName, String path);

    /**
     * OCR识别
     *
     * @param fileUrl
     * @param type
     */
    @Override
    public OcrRecognizeResult recognizeCredential(String fileUrl, Integer type, StopWatch stopWatch) {
        // OCR follows the same start, delegate, end-and-log pattern, but returns an
        // OcrRecognizeResult and logs only its requestId, and only when it is non-null.
        String taskName = "OCR";
        stopWatch.start(taskName);
        OcrRecognizeResult ocrRecognizeResult = null;
        try {
            ocrRecognizeResult = doRecognizeCredential(fileUrl, type);
        } finally {
            stopWatch.end(taskName);
            if (ocrRecognizeResult != null) {
                log.info("recognizeCredential {} getObject,requestId: {}", storageType(), ocrRecognizeResult.getRequestId());
            }
            log.info("recognizeCredential {} ongoing-request,time: {} ms, fileUrl:{}, type: {}", storageType(), stopWatch.getTotalTimeMilliTask(taskName),
                    fileUrl, type);
        }
        return ocrRecognizeResult;
    }

    /**
     * Receives fileUrl and type unchanged; type is an Integer and is not checked here, so it may
     * arrive as null.
     */
    protected abstract OcrRecognizeResult doRecognizeCredential(String fileUrl, Integer type);
}
