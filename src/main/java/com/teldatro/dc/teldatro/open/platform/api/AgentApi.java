/*
 * Declares a Spring Cloud OpenFeign client with four POST calls to the open-platform service that
 * create or cancel device authorization records. Two calls send a single record as query
 * parameters: source, attach and five Long identifiers. The other two send many records at once as
 * a DeviceAuthRecords request body. Every call must carry the ovo-authorization header, which is
 * marked required, and each returns the server's RestResponse envelope. Grant and cancel take the
 * same inputs and differ only in the path they post to.
 */
package com.teldatro.dc.teldatro.open.platform.api;

import com.teldatro.dc.teldatro.open.platform.api.model.DeviceAuthRecords;
import com.teldatro.dc.teldatro.open.platform.api.rest.RestResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Feign resolves this client by the service name, so every method here targets whichever instance
 * registers as teldatro-open-platform-server; renaming it breaks all calls.
 */
@FeignClient(name = "teldatro-open-platform-server", contextId = "agentApi")
public interface AgentApi {

    /**
     * Sends one record as query parameters rather than a body. The parameter names equal the field
     * names of DeviceAuthRecords.DeviceAuthRecord, plus source and attach, so a caller can move
     * from single to batch calls by copying the same values into that model.
     */
    @PostMapping("/api/teldatro/open-platform/agent/deviceAuthRecord")
    RestResponse deviceAuthRecord(@RequestHeader(value = "ovo-authorization", required = true) String ovoAuthorization,
                                  @RequestParam("source") String source,
                                  @RequestParam("attach") String attach,
                                  @RequestParam("agentShopwebEnterpriseId") Long agentShopwebEnterpriseId,
                                  @RequestParam("principalShopwebEnterpriseId") Long principalShopwebEnterpriseId,
                                  @RequestParam("principalShopwebDeptId") Long principalShopwebDeptId,
                                  @RequestParam("principalShopwebDeviceDisplayId") Long principalShopwebDeviceDisplayId,
                                  @RequestParam("principalShopwebDeviceManageId") Long principalShopwebDeviceManageId);

    /**
     * 批量设备授权
     * */
    @PostMapping("/api/teldatro/open-platform/agent/deviceAuthRecordBatch")
    RestResponse deviceAuthRecordBatch(@RequestHeader(value = "ovo-authorization", required = true) String ovoAuthorization,
                                       @RequestBody DeviceAuthRecords deviceAuthRecords);

    /**
     * 解绑设备授权
     * */
    @PostMapping("/api/teldatro/open-platform/agent/cancelDeviceAuthRecord")
    RestResponse cancelDeviceAuthRecord(@RequestHeader(value = "ovo-authorization", required = true) String ovoAuthorization,
                                  @RequestParam("source") String source,
                                  @RequestParam("attach") String attach,
                                  @RequestParam("agentShopwebEnterpriseId") Long agentShopwebEnterpriseId,
                                  @RequestParam("principalShopwebEnterpriseId") Long principalShopwebEnterpriseId,
                                  @RequestParam("principalShopwebDeptId") Long principalShopwebDeptId,
                                  @RequestParam("principalShopwebDeviceDisplayId") Long principalShopwebDeviceDisplayId,
                                  @RequestParam("principalShopwebDeviceManageId") Long principalShopwebDeviceManageId);
    /**
     * 批量解绑设备授权
     * */
    @PostMapping("/api/teldatro/open-platform/agent/cancalDeviceAuthRecordBatch")
    RestResponse cancalDeviceAuthRecordBatch(@RequestHeader(value = "ovo-authorization", required = true) String ovoAuthorization,
                                       @RequestBody DeviceAuthRecords deviceAuthRecords);

}
