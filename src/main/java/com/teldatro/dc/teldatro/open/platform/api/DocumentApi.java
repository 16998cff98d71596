/*
 * Feign client with one POST call that deletes a document by its API info id, passing a signature
 * as a second query parameter and returning the service's RestResponse.
 */
package com.teldatro.dc.teldatro.open.platform.api;

import com.teldatro.dc.teldatro.open.platform.api.rest.RestResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Shares the service name used by AgentApi. The distinct contextId keeps the two clients' Spring
 * bean names and configuration apart.
 */
@FeignClient(name = "teldatro-open-platform-server", contextId = "documentApi")
public interface DocumentApi {

    @PostMapping("/api/teldatro/open-platform/document/center/deleteDocumentV2ByApiInfoId")
    RestResponse deleteDocumentV2ByApiInfoId(@RequestParam("apiInfoId") Long apiInfoId, @RequestParam("signature") String signature);
}
