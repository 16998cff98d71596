/*
 * Implements OCR credential lookup by taking the query's file URLs and type and passing them to
 * the shared OpClient. The client's list is returned unchanged.
 */
package com.teldatro.dc.service.impl;

import com.teldatro.dc.core.client.OpClient;
import com.teldatro.dc.query.OcrCredentialsQuery;
import com.teldatro.dc.service.OcrManageService;
import com.teldatro.dc.vo.OcrCredentialResultVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OcrManageServiceImpl implements OcrManageService {

    @Autowired
    private OpClient opClient;

    @Override
    public List<OcrCredentialResultVO> getOcrCredentials(OcrCredentialsQuery ocrCredentialsQuery) {

        // A null query fails here, before the client is called.
        return opClient.getOcrCredentials(ocrCredentialsQuery.getFileUrls(), ocrCredentialsQuery.getType());
    }
}
