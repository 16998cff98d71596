/*
 * Builds and sends device callbacks after an upload, plus a generic JSON POST callback. In the
 * device path, a Base64 string is decoded into a DeviceCallBackParam, the preset number from the
 * file name and the file's access URL are written into its body, and the result is POSTed.
 * sendPostCallback instead posts a CallbackSendParams body and parses the reply into a
 * CallbackSendResult. Every request goes through the one static StorageHttpService, so all callers
 * share its connection pool.
 */
package com.teldatro.dc.storage.broker.common;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.teldatro.dc.storage.broker.entity.CallbackSendParams;
import com.teldatro.dc.storage.broker.entity.CallbackSendResult;
import com.teldatro.dc.storage.broker.http.ClientHttpConfig;
import com.teldatro.dc.storage.broker.http.DeviceCallBackParam;
import com.teldatro.dc.storage.broker.http.HttpClientServiceClient;
import com.teldatro.dc.storage.broker.http.RequestHttpClient;
import com.teldatro.dc.storage.broker.http.ResponseHttpClient;
import com.teldatro.dc.storage.broker.http.StorageHttpService;
import com.teldatro.dc.storage.broker.json.JsonObject;
import com.teldatro.dc.storage.broker.model.exception.StorageUploadException;
import com.teldatro.dc.storage.broker.model.result.CustResult;
import com.teldatro.dc.common.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Base64;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadUtils {
    private static final Logger log = LoggerFactory.getLogger(UploadUtils.class);
    /**
     * Built once when the class loads, from a new ClientHttpConfig, and shared by every static
     * method here.
     */
    private static StorageHttpService httpService = new HttpClientServiceClient(new ClientHttpConfig());

    /**
     * 解析 callback，填入预设位编号与文件访问地址后发送回调。
     *
     * @param fileName
     * @param callBack
     * @param result
     */
    public static void devicePlatformCall(String fileName, String callBack, CustResult result) {
        // A null override URL means the URL carried inside the decoded callback is used.
        devicePlatformCall(fileName, callBack, result.getAccessUrl(), null);
    }

    /**
     * The upload producer's form (028): its result type, and the URL to send the callback to in
     * place of the callback's own, when one is given.
     */
    public static void devicePlatformCall(String fileName, String callBack,
                                          com.teldatro.dc.storage.broker.entity.CustResult result, String callbackUrl) {
        devicePlatformCall(fileName, callBack, result.getAccessUrl(), callbackUrl);
    }

    /**
     * The preset number is the last "_" segment of the file name without its extension:
     * "cam_12.jpg" gives index 6, substring "cam_12", segments ["cam","12"], preset 12.
     */
    private static void devicePlatformCall(String fileName, String callBack, String picUrl, String callbackUrl) {
        // 文件名（去掉扩展名）按 "_" 分割，最后一段为预设位编号
        int index = fileName.lastIndexOf(".");
        String substring = "";
        // When there is no dot, or the only dot is the first character, the name stays "", which
        // splits into [""], so the parse below fails and is only logged.
        if (index > 0) {
            substring = fileName.substring(0, index);
        }
        String[] limitArray = substring.split("_");
        // Throws StorageUploadException on bad Base64 or JSON before anything is sent.
        DeviceCallBackParam callBackParam = jsonCallBack(callBack);
        DeviceCallBackParam.Body body = callBackParam.getBody();
        if (limitArray.length > 0) {
            try {
                // A non-numeric last segment is caught and logged, and the preset number is left
                // as it came in the callback.
                body.setPresetNo(Integer.valueOf(limitArray[limitArray.length - 1]));
            } catch (Exception e) {
                log.error("回调的limitArray不为数字，已经变成null");
            }
        }
        body.setPicUrl(picUrl);
        // Overrides the callback's own URL only when a non-empty one is given.
        if (!StringUtils.isEmpty(callbackUrl)) {
            callBackParam.setUrl(callbackUrl);
        }
        try {
            // sendToCallback only logs HTTP and parsing failures, so this catch mainly sees its
            // empty-URL exception, which is rethrown with the raw callback text.
            sendToCallback(callBackParam);

        } catch (Exception e) {
            log.error("发给AI业务组的接口报错 e.getMessage {} callback 数据有误 {}", e.getMessage(), callBack);
            throw new StorageUploadException("回调接口出错，检查callback数据 : " + callBack);
        }
    }

    // 格式化 callback参数
    public static DeviceCallBackParam jsonCallBack(String callBack) {
        DeviceCallBackParam callBackParam = null;
        try {
            // The Base64 bytes are turned into text with the platform default charset. If decoding
            // succeeds but JSON parsing fails, the error message shows the decoded text rather
            // than the Base64 input.
            callBack = new String(Base64.getDecoder().decode(callBack));
            ObjectMapper objectMapper = new ObjectMapper();
            callBackParam = objectMapper.readValue(callBack, DeviceCallBackParam.class);
            return callBackParam;
        } catch (Exception e) {
            log.error("callback转化为json出错，callback = {}", callBack);
            throw new StorageUploadException("callback 非正确json格式! callback = " + callBack);
        }
    }

    /**
     * 以 POST 方式发送回调并解析返回值。
     *
     * @param callbackSendParams
     * @return CallbackSendResult
     */
    public static CallbackSendResult sendPostCallback(CallbackSendParams callbackSendParams) {
        // An empty URL is rejected before any request is built.
        if (StringUtils.isEmpty(callbackSendParams.getUrl())) {
            throw new StorageUploadException("url不能为空");
        }
        RequestHttpClient request = RequestHttpClient.createPostHttp(callbackSendParams.getUrl());
        // Headers are copied only when present and non-empty, so the request keeps its own headers
        // otherwise.
        if (callbackSendParams.getHeaders() != null && !callbackSendParams.getHeaders().isEmpty()) {
            request.setHeaders(callbackSendParams.getHeaders());
        }
        if (callbackSendParams.getBody() != null) {
            request.setContent(new ByteArrayInputStream(JsonObject.toBytes(callbackSendParams.getBody())));
        }
        // Throws HttpMethodException when the status is not a success, so only successful bodies
        // reach the parser.
        ResponseHttpClient responseHttpClient = httpService.sendRequest(request);
        InputStream inputStream = responseHttpClient.getContent();
        CallbackSendResult callbackSendResult = null;
        try {
            // A parse failure, or a JSON null that makes toString fail, is wrapped in an unchecked
            // RuntimeException.
            callbackSendResult = JsonObject.toObject(inputStream, CallbackSendResult.class);
            log.info("{} - 返回值 {}", callbackSendParams.getUrl(), callbackSendResult.toString());
            return callbackSendResult;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 发送回调
     *
     * @param callBackParam
     */
    public static void sendToCallback(DeviceCallBackParam callBackParam) {
        // A null parameter is only logged, and the method returns without sending.
        if (callBackParam != null) {
            String url = callBackParam.getUrl();
            if (StringUtils.isEmpty(url)) {
                // Thrown outside the try, so unlike the errors below it reaches the caller.
                throw new StorageUploadException("回调的url不能为空");
            }
            try {
                ObjectMapper objectMapper = new ObjectMapper();
                RequestHttpClient request = RequestHttpClient.createPostHttp(url);
                if (callBackParam.getHeader() != null) {
                    DeviceCallBackParam.Header header = callBackParam.getHeader();
                    // Jackson turns the header object's properties into a string map, one HTTP
                    // header per property.
                    Map<String, String> headerMap = objectMapper.convertValue(header, new TypeReference<Map<String, String>>() {});
                    request.setHeaders(headerMap);
                }
                if (callBackParam.getBody() != null) {
                    DeviceCallBackParam.Body body = callBackParam.getBody();
                    request.setContent(new ByteArrayInputStream(objectMapper.writeValueAsBytes(body)));
                }
                ResponseHttpClient responseHttpClient = httpService.sendRequest(request);
                InputStream inputStream = responseHttpClient.getContent();
                // The reply must be a JSON object. A non-success status, a network error or an
                // unparseable reply all land in the catch and are only logged.
                Map respMap = objectMapper.readValue(inputStream, Map.class);
                log.info("{}回调的返回值{}", url, respMap.toString());
                return;
            } catch (Exception e) {
                log.error("发送httpClient出错：{}", e.getMessage());
                return;
            }
        } else {
            log.error("平台为 device 时 callBack 不能为空!");
        }
    }

}
