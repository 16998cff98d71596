package com.teldatro.dc.core.client;

import com.teldatro.dc.dto.CdnAliyunParamDTO;
import com.teldatro.dc.vo.FileListVO;
import com.teldatro.dc.vo.FileRecordSizeFlowVO;
import com.teldatro.dc.vo.FileRecordVO;
import com.teldatro.dc.vo.FileStateVO;
import com.teldatro.dc.vo.OcrCredentialResultVO;

import java.util.List;

/**
 * File operations against the storage backends. Each call runs synchronously and returns its
 * result directly.
 */
public interface OpClient {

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
    boolean transferFile(String fromBucketName, String fromPath, String fromStorageType, String toBucketName, String toPath, String toStorageType);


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
    String fileArchive(String customer, String url, String business, String date, String enterprisePath, String filePath, String toFileName,int archiveType, Integer recover);

    /**
     * 文件解冻
     * @param url  文件的引用
     * @param day
     * @return
     */
    FileStateVO unfreeze(String url, int day);

    /**
     * 查询文件解冻状态
     * @param url
     * @return
     */
    FileStateVO unfreezeState(String url);

    /**
     * 获取文件列表
     * @param businessCode
     * @param path
     * @param storage
     * @param pageSign
     * @param size
     * @param fileUrl
     * @return
     */
    FileListVO getFileListByPath(String businessCode, String path, String storage, String pageSign, Integer size, String fileUrl);

    /**
     *  删除文件夹
     * @param businessCode
     * @param path 目录
     * @param deleteType 删除的类型
     * @param storage
     * @return
     */
    boolean deleteDirFile(String businessCode, String path, Integer deleteType, String storage);

    /**
     *  新增文件监控
     * @param fileRecord
     * @return
     */
    boolean recordFile(FileRecordVO fileRecord);
    /**
     * 获取监控文件信息
     * @param groupId
     * @param businessCode
     * @param storage
     */
    FileRecordSizeFlowVO getRecordSummary(String groupId, String businessCode, String storage);

    /**
     * @param fileUrlList 要更新的文件
     * @param archiveType 归档类型
     * @param noCache    缓存控制
     * @return
     */
    boolean updateFileMeta(List<String> fileUrlList, Integer archiveType, boolean noCache);

    /**
     * 获取证件OCR解析结果
     * @param fileUrls  证件图片地址
     * @param type 类型
     * @return
     */
    List<OcrCredentialResultVO> getOcrCredentials(List<String> fileUrls, Integer type);

    /**
     * 阿里云CDN鉴权
     * @param cdnAliyunParam 鉴权参数
     * @return
     */
    String cdnAuth(CdnAliyunParamDTO cdnAliyunParam);

}
