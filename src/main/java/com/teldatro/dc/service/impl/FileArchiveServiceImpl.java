/*
 * Implements the archive operations as thin wrappers over the shared OpClient. Each method
 * URL-decodes its incoming path and then delegates, so the client receives decoded paths.
 */
package com.teldatro.dc.service.impl;

import com.teldatro.dc.common.utils.UrlUtils;
import com.teldatro.dc.core.client.OpClient;
import com.teldatro.dc.enums.ArchiveTypeEnum;
import com.teldatro.dc.service.FileArchiveService;
import com.teldatro.dc.vo.FileArchiveVO;
import com.teldatro.dc.vo.FileStateVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FileArchiveServiceImpl implements FileArchiveService {

    @Autowired
    private OpClient opClient;

    @Override
    public FileArchiveVO fileArchiveProcess(String url, String business, String enterprisePath, String date, String customer, Integer recover) {
        url = UrlUtils.urlDecode(url);
        // The archive is always requested as COLD_ARCHIVE, with two empty strings in positional
        // client arguments. recover is passed through unchanged, even when it is null.
        String archiveUrl = opClient.fileArchive(customer, url, business, date, enterprisePath, "", "", ArchiveTypeEnum.COLD_ARCHIVE.getType(), recover);
        return new FileArchiveVO(archiveUrl);
    }

    @Override
    public FileStateVO fileUnfreezeProcess(String urlPath, int day) {
        urlPath = UrlUtils.urlDecode(urlPath);
        // day is forwarded as given, with no range check here.
        return opClient.unfreeze(urlPath, day);
    }

    @Override
    public FileStateVO fileUnfreezeState(String urlPath) {
        urlPath = UrlUtils.urlDecode(urlPath);
        return opClient.unfreezeState(urlPath);
    }
}
