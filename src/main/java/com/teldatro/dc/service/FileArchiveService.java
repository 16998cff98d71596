/*
 * Declares archiving, timed unfreezing and unfreeze-status queries for stored files, each
 * addressed by a URL path string.
 */
package com.teldatro.dc.service;

import com.teldatro.dc.vo.FileArchiveVO;
import com.teldatro.dc.vo.FileStateVO;

public interface FileArchiveService {

    FileArchiveVO fileArchiveProcess(String url, String business, String enterprisePath, String date, String customer, Integer recover);

    FileStateVO fileUnfreezeProcess(String urlPath, int day);

    FileStateVO fileUnfreezeState(String urlPath);
}
