/*
 * Parses storage file URLs and downloads files by URL. The urlRemoval helpers strip the scheme
 * and, optionally, the query string. analysisFileUrl builds a FileUrlResolve: custom-domain and
 * storage-domain enums decide the storage type, host labels or the first path segment decide
 * bucket and location, and query parameters become signatures or a processing value. It then fills
 * in the business code, file name, type and processed path. downloadByUrl streams a GET response
 * into a local file through the shared static httpService, trying up to three times.
 */
package com.teldatro.dc.service.file;

import com.teldatro.dc.storage.broker.http.ClientHttpConfig;
import com.teldatro.dc.storage.broker.http.HttpClientServiceClient;
import com.teldatro.dc.storage.broker.http.RequestHttpClient;
import com.teldatro.dc.storage.broker.http.ResponseHttpClient;
import com.teldatro.dc.storage.broker.http.StorageHttpService;
import com.teldatro.dc.storage.broker.model.dto.FileUrlResolve;
import com.teldatro.dc.storage.broker.model.enums.BucketEnum;
import com.teldatro.dc.storage.broker.model.enums.BusinessBucketEnum;
import com.teldatro.dc.storage.broker.model.enums.CustomDomainEnum;
import com.teldatro.dc.storage.broker.model.enums.StorageDomainEnum;
import com.teldatro.dc.common.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.file.Files;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUrlUtils {

    private static final Logger log = LoggerFactory.getLogger(FileUrlUtils.class);

    /**
     * Public and mutable, so reassigning it changes the HTTP client every later downloadByUrl call
     * uses.
     */
    public static StorageHttpService httpService = new HttpClientServiceClient(new ClientHttpConfig());

    /**
     * 去除url的协议头，包括https 和 http
     * 同时去除域名后的签名
     */
    public static String urlRemoval(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        String tempUrl = url.replace("https://", "").replace("http://", "");
        int signIndex = tempUrl.indexOf("?");
        if (signIndex != -1) {
            tempUrl = tempUrl.substring(0, signIndex);
        }
        return tempUrl;
    }

    /**
     * 去除原始url的 协议头
     */
    public static String urlRemovalHttp(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        return url.replace("https://", "").replace("http://", "");
    }


    /**
     * 解码
     */
    public static String urlDecode(String url) {
        String processUrl = "";
        if (StringUtils.isEmpty(url)) {
            return processUrl;
        }
        try {
            // URLDecoder turns "+" into a space and %XX sequences into UTF-8 characters. The empty
            // string is returned if the charset is rejected.
            processUrl = URLDecoder.decode(url, "UTF-8");
            return processUrl;
        } catch (UnsupportedEncodingException e) {
            return processUrl;
        }
    }


    /**
     * 文件域名解析
     */
    public static FileUrlResolve analysisFileUrl(String fileUrl) {
        if (StringUtils.isEmpty(fileUrl)) {
            return null;
        }
        // Holds only the original URL until one of the branches below replaces it.
        FileUrlResolve fileUrlResolve = new FileUrlResolve(fileUrl);
        String removeHttpFileUrl = FileUrlUtils.urlRemovalHttp(fileUrl);

        // Custom domains are matched first. On a match, bucket and storage type come from that
        // enum entry and location stays empty.
        CustomDomainEnum customDomain = CustomDomainEnum.getStorageTypeByUrl(removeHttpFileUrl);

        if (customDomain != null) {
            // replace removes every occurrence of the access URL plus slash, not only the leading
            // one.
            String path = removeHttpFileUrl.replace(customDomain.getAccessUrl() + "/", "");
            fileUrlResolve = new FileUrlResolve(fileUrl, customDomain.getStorageType().getKey(), path, customDomain.getBucket().getBucket(), "");
        } else {
            // Host is the text before the first slash. Everything after it, including any query
            // string, becomes the path.
            int domainIndex = removeHttpFileUrl.indexOf("/");
            String domain = removeHttpFileUrl.substring(0, domainIndex);
            String path = removeHttpFileUrl.substring(domainIndex + 1);

            StorageDomainEnum storageDomainEnum = StorageDomainEnum.getStorageTypeByUrl(removeHttpFileUrl);
            String bucketName = "";
            String storageType = "";
            String location = "";
            // Host labels split on dots. Fewer than four labels leaves bucket and location empty.
            // Example: "bkt.rg.host.com" gives four labels, and if "bkt" is a known bucket,
            // location becomes "rg".
            String[] signs = domain.split("\\.");

            if (signs.length > 3) {
                bucketName = signs[0];
                // When the first label is not a known bucket, the first path segment replaces
                // bucketName. Only if that segment is a known bucket does the first host label
                // become location and the segment get dropped from path. Otherwise bucketName
                // keeps the segment, with empty location and unchanged path.
                if (!BucketEnum.existsBucket(bucketName)) {
                    int bucketIndex = path.indexOf("/");
                    if (bucketIndex != -1) {
                        bucketName = path.substring(0, bucketIndex);
                        if (BucketEnum.existsBucket(bucketName)) {
                            location = signs[0];
                            path = path.substring(bucketIndex + 1);
                        }
                    }
                } else {
                    location = signs[1];
                }
            }
            // Storage type comes from the domain enum alone, independent of the bucket parsing
            // above, and stays empty when nothing matches.
            if (storageDomainEnum != null) {
                storageType = storageDomainEnum.getStorageType().getKey();
            }
            fileUrlResolve = new FileUrlResolve(fileUrl, storageType, path, bucketName, location);
        }
        String path = fileUrlResolve.getPath();
        int processIndex = path.indexOf("?");
        String fileProcess = "";
        String businessCode = "";
        // Query pairs split on "&" then "="; a pair without a value is skipped. A pair whose text
        // contains "-process" sets fileProcess, and every other pair becomes a file sign. Example:
        // "?img-process=f_png&sig=ab" gives fileProcess "f_png" and sign sig=ab.
        if (processIndex != -1) {
            String temp = path.substring(path.indexOf("?") + 1);
            path = path.substring(0, processIndex);
            if (StringUtils.isNotEmpty(temp)) {
                String[] params = temp.split("&");
                for (String param : params) {
                    String[] paramSign = param.split("=");
                    if (paramSign.length == 1) {
                        continue;
                    }
                    if (param.contains("-process")) {
                        fileProcess = paramSign[1];
                    } else if (param.contains("=")) {
                        fileUrlResolve.addFileSign(paramSign[0], paramSign[1]);
                    }
                }
            }
        }
        /**
         * 查找路径中的业务编码
         */
        String originProcessPath = path;
        // The first path segment that is a known business code wins. If none matches, businessCode
        // stays empty.
        String[] businessCodes = path.split("/");
        for (String s : businessCodes) {
            if (BusinessBucketEnum.containBusiness(s)) {
                businessCode = s;
                break;
            }
        }
        fileUrlResolve.setBusinessCode(businessCode);
        fileUrlResolve.setFileProcess(fileProcess);
        fileUrlResolve.setPath(path);

        /**
         *  文件类型
         */
        int index = path.lastIndexOf("/");
        // Name is the last path segment. A path ending in "/" gives an empty name, and the early
        // return then leaves name, type and processed path unset.
        String fileName = path;
        if (index != -1) {
            // getPath() was set to path just above, so index is valid for it.
            fileName = fileUrlResolve.getPath().substring(index + 1);
        }
        if (StringUtils.isEmpty(fileName)) {
            return fileUrlResolve;
        }
        String type = FileUtils.extName(fileName);
        fileUrlResolve.setFileType(type);

        /**
         *  处理文件类型
         */
        if (StringUtils.isNotEmpty(fileUrlResolve.getFileProcess())) {
            // Only "f_png" changes the type. replace then swaps every occurrence of the old
            // extension text in the name and path. Example: "a/pic.jpg" with f_png gives name
            // "pic.png" and processed path "a/pic.png".
            if (fileUrlResolve.getFileProcess().contains("f_png")) {
                type = "png";
            }
            fileName = fileName.replace(fileUrlResolve.getFileType(), type);
            originProcessPath = fileUrlResolve.getPath().replace(fileUrlResolve.getFileType(), type);
        }
        fileUrlResolve.setFileName(fileName);
        fileUrlResolve.setFileType(type);
        // Without a processing value, this is the query-free path from before the type handling.
        fileUrlResolve.setOriginProcessPath(originProcessPath);
        return fileUrlResolve;

    }


    /**
     * 根据url 和 文件存放路径下载指定文件
     */
    public static File downloadByUrl(String url, String tempPath) {
        // Up to three attempts. A failed status or an exception waits one second and retries, and
        // null comes back after the third failure.
        int count = 0;
        while (count < 3) {
            OutputStream outputStream = null;
            InputStream inputStream = null;
            try {
                // Parent directories and an empty target are created before the request, so the
                // file exists even when the download fails. Files.newOutputStream truncates
                // existing content by default.
                File file = new File(tempPath);
                if (!file.exists()) {
                    if (!file.getParentFile().exists() || !file.getParentFile().isDirectory()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                }
                log.info("开始下载文件:{}", url);
                RequestHttpClient request = RequestHttpClient.createGetHttp(url);
                ResponseHttpClient responseHttpClient = httpService.sendRequest(request);
                if (responseHttpClient.success()) {
                    inputStream = responseHttpClient.getContent();
                    outputStream = Files.newOutputStream(file.toPath());
                    int len;
                    // Copies the response body in 4 KB blocks until read returns -1.
                    byte[] buffer = new byte[1024 * 4];
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    // Returning inside try still runs the finally block, so both streams are
                    // closed before the caller gets the file.
                    return file;
                } else {
                    log.error("{}下载文件失败，返回状态码为：{},信息：{}", url, responseHttpClient.getStatusCode(), responseHttpClient.getErrorResponseStr());
                }
            } catch (Exception exception) {
                log.error("{}下载文件出现异常：{}", url, StringUtils.exceptionToString(exception));
            } finally {
                // Streams are closed after every attempt, so each retry opens fresh ones.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        log.error("{}关闭输出流异常：{}", url, e.toString());
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        log.error("{}关闭输入流异常：{}", url, e.toString());
                    }
                }
            }
            try {
                // An interrupt during the pause becomes a RuntimeException and ends the retries.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Pre-increment makes the logged retry numbers 1, 2 and 3.
            log.error("url重新获取上传 : {}, 重试次数：{}", url, ++count);
        }
        return null;
    }

}
