/*
 * Implements OpClient by handing each operation to one OpsCoreProcess built in the constructor
 * from connection and config values. Every method creates a new StopWatch named for its operation
 * and passes it into the process call so that call can record timings. A finally block then logs
 * the pretty-printed report at info level, so the timing appears whether the call returns or
 * throws. The OCR method is the only one with its own logic: it loops over the URLs itself and
 * drops null results.
 */
package com.teldatro.dc.core.client;

import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.core.process.OpsCoreProcess;
import com.teldatro.dc.core.process.OpsProcess;
import com.teldatro.dc.dto.CdnAliyunParamDTO;
import com.teldatro.dc.vo.FileListVO;
import com.teldatro.dc.vo.FileRecordSizeFlowVO;
import com.teldatro.dc.vo.FileRecordVO;
import com.teldatro.dc.vo.FileStateVO;
import com.teldatro.dc.vo.OcrCredentialResultVO;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpCoreClient implements OpClient {

    protected static final Logger log = LoggerFactory.getLogger(OpCoreClient.class);

    /**
     * Set only in the constructor and shared by every call; no method here reassigns it.
     */
    private OpsProcess opsProcess;

    /**
     * All eight values go to OpsCoreProcess unchanged and in the same order, so any setup it
     * performs happens once at construction rather than per call.
     */
    public OpCoreClient(String address, String username, String password, String namespace, String dataId, String groupId,String external, String serverEndpoint) {
        opsProcess = new OpsCoreProcess(address, username, password, namespace, dataId, groupId,external, serverEndpoint);
    }

    /**
     * 文件转移到另外一个存储
     * @param fromBucketName   来源的存储桶
     * @param fromPath         来源的存储路径
     * @param fromStorageType  来源的存储类型
     * @param toBucketName     移动到的存储桶
     * @param toPath           移动到的存储路径
     * @param toStorageType    移动到的存储类型
     * @return
     */
    @Override
    public boolean transferFile(String fromBucketName, String fromPath, String fromStorageType, String toBucketName, String toPath, String toStorageType) {
        StopWatch stopWatch = new StopWatch("文件转移");
        // try/finally lets the process result or exception pass through unchanged while still
        // logging the timing report.
        try {
            return opsProcess.transferFile(fromBucketName, fromPath, fromStorageType, toBucketName, toPath, toStorageType, stopWatch);
        } finally {
            log.info(stopWatch.prettyPrint());
        }
    }

    /**
     * 文件归档
     * @param customer 企业id
     * @param url 文件的引用地址
     * @param business 业务标识
     * @param date  日期
     * @param enterprisePath 企业目录
     * @param filePath 文件路径
     * @param toFileName 文件名称
     * @param archiveType 归档类型
     * @param recover
     * @return
     */
    @Override
    public String fileArchive(String customer, String url, String business, String date, String enterprisePath, String filePath, String toFileName,int archiveType, Integer recover) {
        StopWatch stopWatch = new StopWatch("文件归档");
        try {
            return opsProcess.fileArchive(customer, url, business, date, enterprisePath, filePath, toFileName, archiveType,recover, stopWatch);
        } finally {
            log.info(stopWatch.prettyPrint());
        }
    }

    @Override
    public FileStateVO unfreeze(String url, int day) {
        StopWatch stopWatch = new StopWatch("文件解冻");
        try {
            return opsProcess.unfreeze(url, day, stopWatch);
        } finally {
            log.info(stopWatch.prettyPrint());
        }
    }

    @Override
    public FileStateVO unfreezeState(String url) {
        StopWatch stopWatch = new StopWatch("查询文件解冻状态");
        try {
            return opsProcess.unfreezeState(url,stopWatch);
        } finally {
            log.info(stopWatch.prettyPrint());
        }
    }

    /**
     * 获取文件列表
     * @param businessCode
     * @param path
     * @param storage
     * @param pageSign 分页标示
     * @param size 每页显示几条记录
     * @param fileUrl 文件路径
     * @return
     */
    @Override
    public FileListVO getFileListByPath(String businessCode, String path, String storage, String pageSign, Integer size, String fileUrl) {
        StopWatch stopWatch = new StopWatch("文件列举");
        try {
            // The interface's getFileListByPath maps to listFile on the process; pageSign and size
            // are passed through untouched for paging.
            return opsProcess.listFile(businessCode, path, storage, pageSign, size, fileUrl, stopWatch);
        } finally {
            log.info(stopWatch.prettyPrint());
        }
    }

    @Override
    public boolean deleteDirFile(String businessCode, String path, Integer deleteType, String storage) {
        StopWatch stopWatch = new StopWatch("文件夹删除");
        try {
            return opsProcess.deleteDirFile(businessCode, path, deleteType, storage, stopWatch);
        } finally {
            log.info(stopWatch.prettyPrint());
        }
    }

    @Override
    public boolean recordFile(FileRecordVO fileRecord) {
        StopWatch stopWatch = new StopWatch("加入文件监控");
        try {
            return opsProcess.recordFile(fileRecord, stopWatch);
        } finally {
            log.info(stopWatch.prettyPrint());
        }
    }

    @Override
    public FileRecordSizeFlowVO getRecordSummary(String groupId, String businessCode, String storage) {
        StopWatch stopWatch = new StopWatch("获取记录的文件信息");
        try {
            return opsProcess.getRecordFlowSize(groupId, businessCode, storage, stopWatch);
        } finally {
            log.info(stopWatch.prettyPrint());
        }
    }

    @Override
    public boolean updateFileMeta(List<String> fileUrlList, Integer archiveType, boolean noCache) {
        StopWatch stopWatch = new StopWatch("更新文件");
        try {
            return opsProcess.updateFileMeta(fileUrlList,archiveType,noCache,stopWatch);
        } finally {
            log.info(stopWatch.prettyPrint());
        }
    }

    @Override
    public List<OcrCredentialResultVO> getOcrCredentials(List<String> fileUrls,Integer type) {
        StopWatch stopWatch = new StopWatch("证件OCR识别");
        // One StopWatch is shared by all per-URL calls, so the logged report covers the whole
        // batch. An empty list returns an empty result; a null list throws at the loop, and the
        // report is still logged.
        try {
            List<OcrCredentialResultVO> result = new ArrayList<>();
            for(String fileUrl:fileUrls){
                OcrCredentialResultVO ocrCredentialResultVO =  opsProcess.getOcrCredentials(fileUrl,type,stopWatch);
                // Null results are skipped, so the result can be shorter than fileUrls and indexes
                // no longer line up. For example, three URLs where the second returns null give
                // two entries: the first and the third.
                if(ocrCredentialResultVO!=null){
                    result.add(ocrCredentialResultVO);
                }
            }
            return result;
        } finally {
            log.info(stopWatch.prettyPrint());
        }
    }

    @Override
    public String cdnAuth(CdnAliyunParamDTO cdnAliyunParam) {
        StopWatch stopWatch = new StopWatch("CDN校验");
        try {
            return opsProcess.cdnAuth(cdnAliyunParam,stopWatch);
        } finally {
            log.info(stopWatch.prettyPrint());
        }
    }
}
