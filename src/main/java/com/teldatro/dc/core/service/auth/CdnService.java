/*
 * Adds to the DcService contract a check that decides whether a CDN request may pass.
 */
package com.teldatro.dc.core.service.auth;

import com.teldatro.dc.core.manager.DcService;
import com.teldatro.dc.dto.CdnInspectRequestDTO;

public interface CdnService extends DcService {

    boolean accessPass(CdnInspectRequestDTO cdnInspectRequest);
}
