/*
 * Declares a lookup that returns OCR credential results for an OcrCredentialsQuery.
 */
package com.teldatro.dc.service;

import com.teldatro.dc.query.OcrCredentialsQuery;
import com.teldatro.dc.vo.OcrCredentialResultVO;

import java.util.List;

public interface OcrManageService {

    List<OcrCredentialResultVO> getOcrCredentials(OcrCredentialsQuery ocrCredentialsQuery);
}
