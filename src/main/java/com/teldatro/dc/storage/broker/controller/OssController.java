/*
 * Exposes HTTP endpoints under /api/dc/storage/oss that upload, delete, sign and stream files
 * through a storage backend picked per request. An upload first validates the custom path and
 * name. It then takes either the pic part (device platform) or the file part, and runs paramCheck
 * to decode the device callback. Next it resolves storage type, module and date flag from
 * parameters (device) or headers (other platforms) and hands the stream to the strategy from
 * StStrategyAgent. For device uploads, sendToCallback then posts device details and the access URL
 * to the configured callback URL. getFile verifies a JWT, and doDownload streams the file from an
 * old URL or through a per-provider helper.
 */
package com.teldatro.dc.storage.broker.controller;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.io.file.FileNameUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpUtil;
import cn.hutool.http.Method;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jayway.jsonpath.JsonPath;
import com.teldatro.boot.common.code.support.ApiCodeResult;
import com.teldatro.boot.common.plugin.activerecord.GG;
import com.teldatro.boot.core.controller.CoCoController;
import com.teldatro.boot.utils.lang.ConvertUtils;
import com.teldatro.dc.storage.broker.agent.StStrategyAgent;
import com.teldatro.dc.storage.broker.code.StorageApiReturnCode;
import com.teldatro.dc.storage.broker.model.enums.AwsBucketEnum;
import com.teldatro.dc.storage.broker.model.enums.ModuleEnum;
import com.teldatro.dc.enums.StorageTypeEnum;
import com.teldatro.dc.storage.broker.common.util.JwtUtils;
import com.teldatro.dc.storage.broker.common.util.VerifyBO;
import com.teldatro.dc.storage.broker.entity.CustResult;
import com.teldatro.dc.storage.broker.utils.AliyunHelper;
import com.teldatro.dc.storage.broker.utils.AwsS3Helper;
import com.teldatro.dc.storage.broker.utils.CtyunHelper;
import com.teldatro.dc.storage.broker.utils.MinioHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.StringUtils;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Validated
@RestController
@RequestMapping ("/api/dc/storage/oss")
public class OssController extends CoCoController {

    protected static final Logger logger = LoggerFactory.getLogger(OssController.class);
    // Maps an integer storage type to a strategy; every endpoint except getFile goes through it,
    // while doDownload calls the provider helpers directly.
    @Autowired
    private StStrategyAgent agent;

    // POST target used by sendToCallback, read from the callback.yuanqu property; with no default
    // given, the property must be defined for the bean to be created.
    @Value("${callback.yuanqu}")
    private String callback_yuanqu;

    // Alias of /upload with identical parameters and defaults; it delegates directly, so both
    // paths behave the same.
    @PostMapping ("/upload/new")
    public GG<Map<String, Object>> uploadNew(
            @RequestParam (value = "file", required = false) MultipartFile file,
            @RequestParam (value = "pic", required = false) MultipartFile pic,
            @RequestParam (name = "platform", defaultValue = "soft") String platform,
            @RequestParam (name = "storageType", defaultValue = "aliyun") String storageType,
            @RequestParam (name = "moduleId", defaultValue = "1") Integer moduleId,
            @RequestParam (name = "isDate", defaultValue = "true") Boolean isDate,
            @RequestParam (name = "callback", required = false) String callback,
            @RequestParam (name = "customFilePath", required = false) String customFilePath,
            @RequestParam (name = "customFileName", required = false) String customFileName) {
        return upload(file, pic, platform, storageType, moduleId, isDate, callback, customFilePath, customFileName);
    }

    // Platform value that switches upload into device mode: the image comes from the pic part, a
    // Base64 callback is required, and settings come from request parameters instead of headers.
    private static String DEVICE = "device";

    // Returns an error GG at the first failed check; on success it wraps the CustResult from the
    // strategy, using MY_SUCCESS for device uploads. A non-null result from sendToCallback
    // replaces that success response.
    @PostMapping ("/upload")
    public GG<Map<String, Object>> upload(
            @RequestParam (value = "file", required = false) MultipartFile file, //文件二进制流
            @RequestParam (value = "pic", required = false) MultipartFile pic,  //摄像机图片，名称需要解析
            @RequestParam (name = "platform", defaultValue = "soft") String platform, //平台
            @RequestParam (name = "storageType", defaultValue = "aliyun") String storageType, //存储类型
            @RequestParam (name = "moduleId", defaultValue = "1") Integer moduleId, //模块ID
            @RequestParam (name = "isDate", defaultValue = "true") Boolean isDate, //是否时间来切割文件
            @RequestParam (name = "callback", required = false) String callback, //设备回调参数
            @RequestParam (name = "customFilePath", required = false) String customFilePath, //自定义保存路径
            @RequestParam (name = "customFileName", required = false) String customFileName //自定义保存文件名字[只有名字]
    ) {
        logger.info("callback --> {}",callback);
        //设备平台特有
        boolean isSendCallBack = false;

        // isDevice and isSendCallBack are set together, only in the device case of the switch
        // below.
        boolean isDevice = false;
        String picName = "";
        String fileName = "";
        // Underscore-separated segments of the picture base name; stays null for other platforms,
        // and sendToCallback only reads it when isSendCallBack is true.
        String[] limitArray = null;

        //两个参数判断
        if (!StringUtils.isEmpty(customFilePath)) {
            // Only a leading slash is rejected: "/a/b" fails while "a/b" passes.
            int i = customFilePath.indexOf("/");
            if (i == 0) {
                return ApiCodeResult.error(StorageApiReturnCode.PARAM_ERROR,
                        "customFilePath invalid ！the first character can not be '/'");
            }
        }
        if (!StringUtils.isEmpty(customFileName)) {
            // extName returns the text after the last dot, so "report.pdf" is rejected and
            // "report" passes.
            String extName = FileNameUtil.extName(customFileName);
            if (!StringUtils.isEmpty(extName)) {
                return ApiCodeResult.error(StorageApiReturnCode.PARAM_ERROR,
                        "customFileName invalid ！The name cannot contain the suffix '.'");
            }
        }


        if (platform.equals(DEVICE)) {
            if (pic == null) {
                return ApiCodeResult.error(StorageApiReturnCode.NO_PARAM, "pic file do not empty ！");
            }
            // For "cam_01_3.jpg" the base name is "cam_01_3" and limitArray becomes
            // ["cam","01","3"]; a name with no dot, or whose only dot is first, leaves the base
            // name empty, giving [""].
            picName = pic.getOriginalFilename();
            int i = picName.lastIndexOf(".");
            String baseName = "";
            if (i > 0) {
                baseName = picName.substring(0, i);
            }
            limitArray = baseName.split("_");
        } else {
            if (file == null) {
                return ApiCodeResult.error(StorageApiReturnCode.NO_PARAM, "file do not empty ！");
            }
            fileName = file.getOriginalFilename();
        }
        // For device uploads the data is the decoded callback, either a JSONObject or a JSONArray;
        // other platforms get success with no data.
        GG checkResult = paramCheck(platform, fileName, picName, callback);
        JSONObject callBack = null;
        if (checkResult.isIsError()) {
            return checkResult;
        }else{
            try {
                // An array callback passes paramCheck but fails this cast, so callBack becomes
                // null and sendToCallback later only logs an error.
                if(!StringUtils.isEmpty(checkResult.getData())){
                    callBack = (JSONObject)checkResult.getData();
                }else{
                    callBack = null;
                }
            }catch (Exception e){
                //这里就算是数组也是异常
                logger.error("Exception : {} getData : {}",e.getMessage(),checkResult.getData());
                callBack = null;
            }
        }
        Integer i_storageType = null;
        Integer i_moduleId = null;
        Boolean i_isDate = null;

        // Device uploads use the storageType, moduleId and isDate parameters; every other platform
        // reads the headers of those names and ignores the parameters.
        switch (platform) {
            //设备请求不使用请求头中的参数
            case "device":
                // aliyun's value is the default handed to toInt for the converted storage type
                // name.
                i_storageType = ConvertUtils.toInt(StorageTypeEnum.getValue(storageType),
                        StorageTypeEnum.aliyun.getValue());
                i_moduleId = moduleId;
                i_isDate = isDate;
                isDevice = true;
                isSendCallBack = true;
                break;
            default:
                HttpServletRequest request = getHttpServletRequest();
                i_storageType = ConvertUtils.toInt(StorageTypeEnum.getValue(request.getHeader("storageType")),
                        StorageTypeEnum.aliyun.getValue());
                // Storage type 5 takes its default module id from AwsBucketEnum, any other type
                // from ModuleEnum; a moduleId header overrides either default.
                if (i_storageType == 5) {
                    i_moduleId = ConvertUtils.toInt(request.getHeader("moduleId"),
                            AwsBucketEnum.TELDATRO.getModuleId());
                } else {
                    i_moduleId = ConvertUtils.toInt(request.getHeader("moduleId"),
                            ModuleEnum.TELDATRO.getModuleId());
                }
                i_isDate = ConvertUtils.toBoolean(request.getHeader("isDate"), true);
        }

        // The id is checked against ModuleEnum for every storage type, including ids whose default
        // came from AwsBucketEnum.
        if (StringUtils.isEmpty(ModuleEnum.getModuleName(i_moduleId))) {
            return ApiCodeResult.error(StorageApiReturnCode.PARAM_ERROR, "moduleId not found !");
        }

        CustResult ossUrl = null;
        try {
            long start = System.currentTimeMillis();
            // Both branches call the same strategy upload; on failure, device uploads return a
            // fixed message while other uploads return the strategy's own message.
            if (platform.equals(DEVICE)) {
                ossUrl = agent.getStrategy(i_storageType).upload(i_moduleId, picName, pic.getInputStream(),
                        i_isDate, customFilePath, customFileName);
                if (ossUrl.getIsFail()) {  //如果失败
                    return ApiCodeResult.error(StorageApiReturnCode.FILE_UPLOAD_ERROR, "网络繁忙，联系管理员 DemoAdmin!");
                }
            } else {
                ossUrl = agent.getStrategy(i_storageType).upload(i_moduleId, fileName,
                        file.getInputStream(), i_isDate,
                        customFilePath, customFileName);
                if(ossUrl.getIsFail()){
                    return ApiCodeResult.error(StorageApiReturnCode.FILE_UPLOAD_ERROR, ossUrl.getMsg());
                }
            }
            long end = System.currentTimeMillis() - start;
            System.out.println("上传耗时 = " + end + "毫秒");
        } catch (IOException e) {
            logger.error("upload read error : {}", e.getMessage(), e);
            return ApiCodeResult.error(StorageApiReturnCode.FILE_UPLOAD_ERROR);
        }


        // Runs only after a successful upload; a null return keeps the normal success response.
        GG callbackResult = sendToCallback(isSendCallBack, callBack, limitArray, ossUrl ,callback);
        if(callbackResult != null){
            return callbackResult;
        }
        if (isDevice) {
            return ApiCodeResult.success(StorageApiReturnCode.MY_SUCCESS, ossUrl);
        } else {
            return ApiCodeResult.success(ossUrl);
        }
    }

    // Does nothing and returns null unless isSendCallBack is set. It reads deviceMac and deviceId
    // from body.mac and body.deviceId of the decoded callback, takes presetNo from the last
    // picture-name segment and picUrl from the upload result, then POSTs them as JSON. Any
    // exception, such as a missing body.mac path, yields a MY_SUCCESS response carrying the raw
    // callback string instead of the upload result.
    public GG sendToCallback(boolean isSendCallBack, JSONObject callBack, String[] limitArray
            , CustResult ossUrl,String callback){
        String body = null;
        try {
            if (isSendCallBack) {
                if(!StringUtils.isEmpty(callBack)){
                    HttpRequest post = HttpUtil.createPost(callback_yuanqu);
                    String jsonText = callBack.toJSONString();
                    HashMap<Object, Object> map = new HashMap<>();
                    String deviceMac = JsonPath.read(jsonText, "$.body.mac").toString();
                    map.put("deviceMac", deviceMac);
                    map.put("deviceId", JsonPath.read(jsonText, "$.body.deviceId"));
                    //默认为空
                    if (limitArray.length > 0) {
                        try {
                            //图片名最后一段作为预置位号
                            String lastSegment = limitArray[limitArray.length - 1];
                            Integer integer = new Integer(lastSegment);
                            map.put("presetNo", integer);
                        } catch (Exception e) {
                            map.put("presetNo", null);
                        }
                    } else {
                        map.put("presetNo", null);
                    }
                    map.put("picUrl", ossUrl.getAccessUrl());
                    //以body传输
                    post.body(JSON.toJSONString(map));
                    // The response body from the callback service is only logged and does not
                    // affect what upload returns.
                    body = post.execute().body();
                    logger.info("发给李明的接口信息 request : {} response : {}", map, body);
                }else{
                    logger.error("平台为 platfrom 时 callBack 不能为空!");
                }
            }
            return null;
        }catch (Exception e){
            logger.error("发给李总的接口报错 e.getMessage {} callback 数据有误 {}"
                    , e.getMessage(),callBack);
            return ApiCodeResult.success(StorageApiReturnCode.MY_SUCCESS
                    ,"callback数据有误 : "+callback);
        }
    }

    // Non-device platforms always pass. Device requests need a non-empty picture name and a
    // callback that decodes from Base64 to a JSON object or, failing that, a JSON array; the
    // parsed value becomes the result's data, and anything else gives PARAM_TYPE_ERR.
    public GG paramCheck(String platform,String fileName,String picName,String callback){
        logger.info("file name :{}",fileName);
        logger.info("pic name :{}",picName);
        if (platform.equals(DEVICE)) {
            if (picName == null || StringUtils.isEmpty(picName)) {
                return ApiCodeResult.error(StorageApiReturnCode.NO_PARAM, "pic file do not empty ！");
            }
            if (!StringUtils.isEmpty(callback)) {
                try {
                    long start = System.currentTimeMillis();
                    // The decoded text replaces the parameter, so the array fallback in the catch
                    // block parses the decoded form.
                    callback = Base64.decodeStr(callback);
                    long end = System.currentTimeMillis();
                    System.out.println(callback);
                    logger.info("耗时--- {} ms", end - start);
                    JSONObject jsonObject = JSON.parseObject(callback);
                    return ApiCodeResult.success(jsonObject);
                }catch (Exception e){
                    logger.warn(e.getMessage());
                    try {
                        JSONArray objects = JSON.parseArray(callback);
                        return ApiCodeResult.success(objects);
                    }catch (Exception e1){
                        logger.warn(e.getMessage());
                        return ApiCodeResult.error(StorageApiReturnCode.PARAM_TYPE_ERR,
                                "callback 非正确json格式!");
                    }
                }
            } else {
                return ApiCodeResult.error(StorageApiReturnCode.PARAM_TYPE_ERR,
                        "给李明的接口 callback 不能为空!");
            }
        }else{
            return ApiCodeResult.success();
        }
    }

    // Returns true when the upload result has an empty or null access URL, false otherwise.
    public boolean check(CustResult custResult) {
        if (StringUtils.isEmpty(custResult.getAccessUrl())) {
            return true;
        } else {
            return false;
        }
    }


    // Returns the strategy configuration for the storage type in the storageType header, with
    // aliyun's value as the default.
    @RequestMapping ("/getOssConfig")
    public GG<Map<String, Object>> getOssConfig() {

        HttpServletRequest request = getHttpServletRequest();
        Integer storageType = ConvertUtils.toInt(StorageTypeEnum.getValue(request.getHeader("storageType")),
                StorageTypeEnum.aliyun.getValue());

        return ApiCodeResult.success(agent.getStrategy(storageType).getOssConfig());
    }


    // Storage type comes from the header. A strategy return code of 401104 becomes
    // DELETE_PERMISSION_DENIED, and every other code is reported as success.
    @RequestMapping ("/delete")
    public GG<?> delete(@Valid @RequestParam ("filePath") @NotNull (message = "filePath不能为空") String filePath) {
        HttpServletRequest request = getHttpServletRequest();
        Integer storageType = ConvertUtils.toInt(StorageTypeEnum.getValue(request.getHeader("storageType")),
                StorageTypeEnum.aliyun.getValue());
        Integer code = agent.getStrategy(storageType).delete(filePath);
        if (code == 401104) {
            return ApiCodeResult.error(StorageApiReturnCode.DELETE_PERMISSION_DENIED);
        }
        return ApiCodeResult.success();
    }

    // Unlike the upload, config and delete endpoints, this one takes storageType as a request
    // parameter. moduleId, path, duration, timeUnitId and isInternal are passed unchanged to the
    // strategy, which builds the returned URL; timeUnitId defaults to 2.
    @RequestMapping ("/getExpiredUrl")
    public GG<?> getExpiredUrl(
            @RequestParam (name = "storageType", required = true) @NotNull (message = "storageType 不能为空!") String storageType,
            @RequestParam (name = "moduleId", required = true) Integer moduleId,
            @RequestParam (name = "path", required = true) String path,
            @RequestParam (name = "duration", required = true) int duration,
            @RequestParam (name = "timeUnitId", required = true, defaultValue = "2") int timeUnitId,
            @RequestParam (name = "isInternal", required = false, defaultValue = "false") boolean isInternal) {
        Integer storageTypeId = ConvertUtils.toInt(StorageTypeEnum.getValue(storageType),
                StorageTypeEnum.aliyun.getValue());
        String url = agent.getStrategy(storageTypeId)
                .getExpiredTime(moduleId, path, duration, timeUnitId, isInternal);
        return ApiCodeResult.success(url);
    }


    // Verification code 0 streams the file; code 1 writes the verifier's message as the body; any
    // other code prefixes that message with "Token is not valid". The error cases write only to
    // the body and set no status here.
    @RequestMapping(value = "/getFile")
    public void getFile(@RequestParam String token, HttpServletResponse resp) throws IOException {
        VerifyBO verifyBO = JwtUtils.verifyToken(token);
        if (verifyBO.getCode() == 0) {
            Map<String, Object> body = JwtUtils.parseToken(token);
            doDownload(body, resp);
        } else if (verifyBO.getCode() == 1) {
            logger.error("token: {} 解析结果状态: {} ", token, verifyBO.getMsg());
            String err = verifyBO.getMsg();
            OutputStream out = resp.getOutputStream();
            out.write(err.getBytes(StandardCharsets.UTF_8));
            out.flush();
            out.close();
        } else {
            logger.error("token: {} 解析结果状态: {} ", token, verifyBO.getMsg());
            String err = "Token is not valid ! msg: " + verifyBO.getMsg();
            OutputStream out = resp.getOutputStream();
            out.write(err.getBytes(StandardCharsets.UTF_8));
            out.flush();
            out.close();
        }
    }

    // A non-empty oldAccessUrl claim takes precedence: the file is fetched with a GET and relayed.
    // Otherwise the storageType, moduleId and path claims select a provider helper, and minio and
    // aws also receive the ModuleEnum name. In both cases the whole content is read into memory
    // before it is written.
    private void doDownload(Map<String, Object> body, HttpServletResponse resp) throws IOException {
        Object oldAccessUrl = body.get("oldAccessUrl");
        if (!StringUtils.isEmpty(oldAccessUrl)) {
            logger.info("下载老链接文件");
            HttpRequest request = HttpUtil.createRequest(Method.GET, oldAccessUrl.toString());
            HttpResponse execute = request.execute();
            InputStream inputStream = execute.bodyStream();
            OutputStream out = resp.getOutputStream();
            out.write(IoUtil.readBytes(inputStream));
            out.flush();
            out.close();
        } else {
            logger.info("下载新链接文件");
            String storageType = body.get("storageType").toString();
            // The moduleId claim must be numeric text, or new Integer throws
            // NumberFormatException; a missing claim throws NullPointerException from toString.
            Integer moduleId = new Integer(body.get("moduleId").toString());
            String path = body.get("path").toString();
            InputStream inputStream = null;
            switch (storageType) {
                case "aliyun":
                    inputStream = AliyunHelper.downLoadFile(path);
                    break;
                case "ctyun":
                    inputStream = CtyunHelper.downloadFile(path);
                    break;
                case "minio":
                    inputStream = MinioHelper.downloadFile(ModuleEnum.getModuleName(moduleId), path);
                    break;
                case "aws":
                    inputStream = AwsS3Helper.downloadFile(ModuleEnum.getModuleName(moduleId), path);
                    break;
                default:
                    logger.error("不认识的storageType: {}", storageType);
                    break;
            }
            OutputStream out = resp.getOutputStream();
            out.write(IoUtil.readBytes(inputStream));
            out.flush();
            out.close();
        }
    }

}
