/*
 * Declares a Spring Cloud OpenFeign client through which callers reach a remote storage broker for
 * uploading files, obtaining expiring links and copying files. Each method is an HTTP call whose
 * result comes back wrapped in Response. The three upload overloads all POST multipart data to the
 * same upload path and differ only in which request parameters they send, so any defaulting of
 * omitted parameters happens wherever those values are resolved, not in this interface. The two
 * getExpireUrl overloads likewise share one GET path; the single-argument form sends only the url.
 * The batch-expiry and copy calls send their query objects as a JSON request body instead of as
 * request parameters.
 */
package com.teldatro.dc.storage.sdk;

import com.teldatro.dc.storage.broker.model.query.ExpireUrlQuery;
import com.teldatro.dc.storage.broker.model.query.FileQuery;
import com.teldatro.dc.storage.broker.model.result.CustResult;
import com.teldatro.dc.storage.broker.response.Response;

import java.io.File;
import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * Because no url attribute is set, OpenFeign resolves the client name "dc-storage-broker-trace"
 * through service discovery and load balancing, so renaming it changes which service is called.
 * Every path below is relative to that service. Overloads that share a path reach the same
 * endpoint, so changing a mapping in one overload without the others splits callers across
 * different endpoints. Parameters marked required = false may be null and are left out of the
 * request, while businessCode and url have no default and are always sent.
 */
@FeignClient(value = "dc-storage-broker-trace")
public interface StorageService {

        /**
         * 上传文件
         * @param storageType 存储类型
         */
        @PostMapping(value = "/api/dc/storage/standard/upload", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
        Response<CustResult> uploadStandardPath(@RequestPart("file") MultipartFile file,@RequestParam(name = "platform",defaultValue = "soft")  String platform,
                                                @RequestParam(name = "storageType" ,defaultValue = "default") String storageType,
                                                @RequestParam(name = "businessCode") String businessCode,
                                                @RequestParam(name = "enterprisePath",defaultValue = "211") String enterprisePath,
                                                @RequestParam(name = "callback", required = false) String callback,
                                                @RequestParam(name = "customFileName", required = false) String customFileName,
                                                @RequestParam(name = "uniqueName", defaultValue = "false") boolean uniqueName,
                                                @RequestParam(name = "filePath", required = false) String filePath,
                                                @RequestParam(name = "fileType", required = false) String fileType,
                                                @RequestParam(name = "form",defaultValue = "0") int form,
                                                @RequestParam(name = "downloadName", required = false) String downloadName,
                                                @RequestParam(name = "forbidOverwrite", required = false) Integer forbidOverwrite,
                                                @RequestParam(name = "expireTime", required = false) Integer expireTime) ;

        /**
         * 上传接口
         */
        @PostMapping(value = "/api/dc/storage/standard/upload", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
        Response<CustResult> uploadStandardPath(@RequestPart("file") File file,@RequestParam(name = "businessCode") String businessCode, @RequestParam(name = "enterprisePath", defaultValue = "211") String enterprisePath);

        /**
         * 按指定存储类型上传
         */
        @PostMapping(value = "/api/dc/storage/standard/upload", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
        Response<CustResult> uploadStandardPath(@RequestPart("file") File file,@RequestParam(name = "businessCode") String businessCode,@RequestParam(name = "storageType" ,defaultValue = "default")  String storageType, @RequestParam(name = "enterprisePath", defaultValue = "211") String enterprisePath);

        /**
         * 获取过期Url
         */
        @GetMapping("/api/dc/storage/standard/expire/url")
        Response<CustResult> getExpireUrl(@RequestParam("url") String url,@RequestParam(name = "time",defaultValue = "3600") int time,@RequestParam(name = "timeUnit", defaultValue = "2") int timeUnit);

        /**
         * 获取默认过期Url
         */
        @GetMapping("/api/dc/storage/standard/expire/url")
        Response<CustResult> getExpireUrl(@RequestParam("url") String url);
        /**
         * 批量获取过期url
         */
        @PostMapping("/api/dc/storage/standard/batch/expire/url")
        Response<List<String>> getBatchExpireUrl(@RequestBody ExpireUrlQuery expireUrlQuery);
        /**
         * 远程文件拷贝
         */
        @PostMapping("/api/dc/storage/standard/copy")
        Response<CustResult> copyFile(@RequestBody FileQuery fileQuery);

}
