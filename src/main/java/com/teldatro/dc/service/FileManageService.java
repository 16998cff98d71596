/*
 * Declares file management by business code and storage: paged listing with a page sign and size,
 * deletion, recording, size summaries, metadata updates, and a CDN authorization check built from
 * an HTTP request.
 */
package com.teldatro.dc.service;

import com.teldatro.dc.vo.FileListVO;
import com.teldatro.dc.vo.FileRecordSizeFlowVO;
import com.teldatro.dc.vo.FileRecordVO;
import com.teldatro.dc.vo.FileUpdateMetaVO;

import javax.servlet.http.HttpServletRequest;

public interface FileManageService {

    FileListVO getFileManagePath(String businessCode, String path, String storage, String pageSign, Integer size);

    boolean deleteDirFile(String businessCode, String path, Integer deleteType, String storage);

    boolean recordFile(FileRecordVO fileRecord);

    FileRecordSizeFlowVO getRecordSummary(String groupId, String businessCode, String storage);

    boolean updateFileMeta(FileUpdateMetaVO fileCopyMeta);

    String cdnAuth(HttpServletRequest request);
}
