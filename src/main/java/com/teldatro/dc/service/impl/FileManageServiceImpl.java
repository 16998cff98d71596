/*
 * Implements file management by delegating each call to the shared OpClient. updateFileMeta first
 * gathers extra file URLs from Excel files and merges them into the request. cdnAuth turns request
 * headers into a CdnAliyunParamDTO before delegating.
 */
package com.teldatro.dc.service.impl;

import com.teldatro.dc.common.excel.EasyExcelUtil;
import com.teldatro.dc.common.excel.StorageUpdateExcel;
import com.teldatro.dc.core.client.OpClient;
import com.teldatro.dc.dto.CdnAliyunParamDTO;
import com.teldatro.dc.service.FileManageService;
import com.teldatro.dc.vo.FileListVO;
import com.teldatro.dc.vo.FileRecordSizeFlowVO;
import com.teldatro.dc.vo.FileRecordVO;
import com.teldatro.dc.vo.FileUpdateMetaVO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FileManageServiceImpl implements FileManageService {

    @Autowired
    private OpClient opClient;

    @Override
    public FileListVO getFileManagePath(String businessCode, String path, String storage, String pageSign, Integer size) {
        // The trailing null fills the client's last listing parameter, which this method does not
        // set.
        return opClient.getFileListByPath(businessCode, path, storage, pageSign, size, null);
    }

    @Override
    public boolean deleteDirFile(String businessCode, String path, Integer deleteType, String storage){
        return opClient.deleteDirFile(businessCode, path, deleteType, storage);
    }

    @Override
    public boolean recordFile(FileRecordVO fileRecord) {
        return opClient.recordFile(fileRecord);
    }

    @Override
    public FileRecordSizeFlowVO getRecordSummary(String groupId, String businessCode, String storage) {
        return opClient.getRecordSummary(groupId, businessCode, storage);
    }


    @Override
    public boolean updateFileMeta(FileUpdateMetaVO fileCopyMeta) {
        // Excel files are read only when this list is non-empty. Otherwise the request's URL list
        // is sent as it is, which may be null.
        if (fileCopyMeta.getExcelFileList() != null && !fileCopyMeta.getExcelFileList().isEmpty()) {
            List<String> fileUrlList = fileCopyMeta.getFileUrlList();
            if (fileUrlList == null) {
                fileUrlList = new ArrayList<>();
            }
            for (String fileName : fileCopyMeta.getExcelFileList()) {
                // Imports each file's rows as StorageUpdateExcel and keeps only their file URLs.
                // Example: an existing list [a] plus files yielding 2 and 3 rows gives 6 URLs,
                // with duplicates kept.
                List<StorageUpdateExcel> dataList = EasyExcelUtil.doImportProcess(new File(fileName), 0, null, StorageUpdateExcel.class, null);
                fileUrlList.addAll(dataList.stream().map(StorageUpdateExcel::getFileUrl).collect(Collectors.toList()));
            }
            // The merged list must be stored back, because the client call below reads
            // getFileUrlList from the request.
            fileCopyMeta.setFileUrlList(fileUrlList);
        }
        return opClient.updateFileMeta(fileCopyMeta.getFileUrlList(), fileCopyMeta.getArchiveType(), fileCopyMeta.isNoCache());
    }

    @Override
    public String cdnAuth(HttpServletRequest request) {
        // A missing header makes getHeader return null, and that null is passed into the DTO
        // unchanged.
        String httpHost = request.getHeader("http_host");
        String remoteAddr = request.getHeader("remote_addr");
        String requestUri = request.getHeader("request_uri");
        String uri = request.getHeader("uri");
        String userAgent = request.getHeader("http_user_agent");
        String refer = request.getHeader("http_refer");
        String forwardedFor = request.getHeader("http_x_forwarded_for");
        String contentType = request.getHeader("http_content_type");
        String requestMethod = request.getHeader("request_method");

        // The constructor arguments are positional, so this order must match its parameter order.
        CdnAliyunParamDTO cdnAliyunParam = new CdnAliyunParamDTO(httpHost, remoteAddr, requestUri, uri, userAgent, refer, forwardedFor, contentType, requestMethod);
        return opClient.cdnAuth(cdnAliyunParam);
    }
}
