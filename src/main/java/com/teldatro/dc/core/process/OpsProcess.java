package com.teldatro.dc.core.process;

import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.dto.CdnAliyunParamDTO;
import com.teldatro.dc.vo.FileListVO;
import com.teldatro.dc.vo.FileRecordSizeFlowVO;
import com.teldatro.dc.vo.FileRecordVO;
import com.teldatro.dc.vo.FileStateVO;
import com.teldatro.dc.vo.OcrCredentialResultVO;

import java.util.List;

/**
 * Storage operations exposed per business; each call takes a StopWatch that records its timing.
 */
public interface OpsProcess {

    /**
     * 文件转存
     *
     * @param businessCode        企业AK
     * @param targetPath          目标object路径
     * @param sourcePath          源文件object路径
     * @param sourceStorageType   源文件存储类型
     * @param targetStorageType   目标文件存储类型
     * @param sourceBusinessCode  源文件的企业标识
     */
    boolean transferFile(String businessCode, String targetPath, String sourcePath, String sourceStorageType,
                                String targetStorageType, String sourceBusinessCode,
                                StopWatch stopWatch);

    /**
     * 文件归档
     *
     *
     * @param businessCode  企业AK
     * @param passportId 操作人
     * @param path       路径切头切尾
     * @param bucket     桶名
     * @param storage    存储
     * @param cycle      归档路径周期
     * @param prefix     前缀
     * @param day        过期天数
     * @param priority   优先级
     */
    String fileArchive(String businessCode, String passportId,
                              String path, String bucket, String storage,
                              String cycle, String prefix, int day,
                              Integer priority, StopWatch stopWatch);

    /**
     * 恢复冻结的文件
     *
     *
     * @param objectName 文件路径
     * @param day        持续天数
     */
    FileStateVO unfreeze(String objectName, int day,
                                StopWatch stopWatch);

    /**
     * 获取文件冻结的状态
     * @param fileName   文件名
     */
    FileStateVO unfreezeState(String fileName, StopWatch stopWatch);

    /**
     * 显示文件
     *
     *
     * @param businessCode  企业AK
     * @param path          路径
     * @param storage       存储类型
     * @param pageSign      分页标识
     * @param size          查询个数
     * @param bucket        桶
     */
    FileListVO listFile(String businessCode, String path,
                               String storage, String pageSign,
                               Integer size, String bucket, StopWatch stopWatch);

    /**
     * 清理底下的所有文件，范围存储，桶
     *
     * 分离存储与桶的条件
     *
     * @param businessCode  企业AK
     * @param path      路径，相对路径
     * @param type      清理类型，如DeleteTypeEnum
     * @param storage   存储
     */
    boolean deleteDirFile(String businessCode, String path, Integer type,
                                 String storage, StopWatch stopWatch);

    /**
     * 文件记录
     *
     * 官网（云服务）调用的存储
     */
    boolean recordFile(FileRecordVO fileRecord, StopWatch stopWatch);

    /**
     * 获取文件流量费用
     *
     *
     * @param businessCode  企业AK
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    FileRecordSizeFlowVO getRecordFlowSize(String businessCode,
                                                  String startTime, String endTime,
                                                  StopWatch stopWatch);

    /**
     * 更新文件信息
     *
     *
     * @param reserveDays   保留天数
     */
    boolean updateFileMeta(List<String> fileList,
                                  Integer reserveDays, boolean enable,
                                  StopWatch stopWatch);

    /**
     * ocr证书
     *
     *
     * @param businessCode  企业AK
     * @param businessId   企业id
     */
    OcrCredentialResultVO getOcrCredentials(String businessCode, Integer businessId, StopWatch stopWatch);

    /**
     * cdn加密
     */
    String cdnAuth(CdnAliyunParamDTO cdnParam,
                          StopWatch stopWatch);


}
