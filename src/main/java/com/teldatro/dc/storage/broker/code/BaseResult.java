/*
 * Response envelope holding a status code, a code name, a description (kept in result), a generic
 * data payload and an error flag. The success, paramError and invalidToken helpers each build a
 * fresh instance through newInstance and turn it into a JSON string with fastjson, so they never
 * read the fields of the instance they are called on. fastjson finds properties through the
 * getters, so the JSON keys are code, codename, result, data and isError.
 */
package com.teldatro.dc.storage.broker.code;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class BaseResult<T> {

    private static final long serialVersionUID = 1L;
    public static final String RESULT_SUCCESS = "操作成功";
    public static final String RESULT_FAILED = "操作失败";
    public static final String RESULT_INVALID_TOKEN = "INVALID_TOKEN";
    public static final String RESULT_INVALID_PHONE_FORMAT = "INVALID_PHONE_FORMAT";
    public static final String RESULT_INVALID_PARAMETER = "INVALID_PARAMETER";
    public static final String RESULT_ORGANIZE_NOT_EXIST = "ORGANIZE_NOT_EXIST";
    public static final String RESULT_NOT_BELONG_TO_ANY_COMPANY = "NOT_BELONG_TO_ANY_COMPANY";
    public static final String RESULT_NOT_LOGIN = "LOGIN_OUT";
    public static final String RESULT_TASK_NOT_EXIST = "TASK_NOT_EXIST";


    /**
     * The helper methods below write these values as literals, e.g. success writes "0" and
     * invalidToken writes "200001", so changing a constant here does not change their output.
     */
    public abstract class  CommonCode {
     public static final String   SUCCESS = "0";
      public static final String  ERROR = "1";
     public static final String  RESULT_ORGANIZE_NOT_EXIST = "20000";
     public static final String  INVALID_TOKEN = "200001";
     public static final String  PARAM_ERROR = "20002";
     public static final String  NO_DATA = "20002";



    }
    /**
     * None of this class's helpers use these texts; they write RESULT_SUCCESS or RESULT_FAILED
     * into result instead.
     */
    public abstract class  CommonMessage {
        public static final String   SUCCESS = "SUCCESS";
        public static final String  ERROR = "请求数据失败";
        public static final String  IS_EXIST = "记录已存在";
        public static final String  INVALID_TOKEN = "无效的token";
        public static final String  PARAM_ERROR = "请求参数传递错误";
        public static final String  DELETE_FAILE = "删除失败";
        public static final String  TIME_OVER_ERROR = "TIME_OVER_ERROR";
        public static final String  RESULT_NO_DATA = "NO_DATA";
        public static final String  RESULT_DUPLICATE = "DUPLICATE";
        public static final String  POINT_EXCEED_LIMIT = "EXCEED_LIMIT";


    }

    private String codename;
    private String code;
    private  T data;
    private  Boolean isError;

    public BaseResult() {}

    /**
     *
     * @param code 返回码
     * @param codename 返回码名字
     * @param desc 返回码详细描述
     * @param data 返回数据
     * @param isError 是否错误
     */
    public BaseResult(String code,String codename ,String desc, T data, Boolean isError) {
        // The desc argument is stored in result, so it is serialized under the key result.
        this.code = code;
        this.codename = codename;
        this.result = desc;
        this.data = data;
        this.isError = isError;
    }

    public static BaseResult newInstance(String code, String codename, String desc, Object data, Boolean isError) {
        BaseResult restPageResult = new BaseResult(code,codename,desc, data, isError);
        return restPageResult;
    }
    //描述
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Boolean getIsError() {
        return isError;
    }

    public void setIsError(Boolean isError) {
        this.isError = isError;
    }

    /**
     * @return java.lang.String
     * @Description 请求成功转化json，应用场景：Ajax请求
     */
    public String success() {
        // data is null here and fastjson leaves null properties out by default, so this JSON
        // carries no data key, only code "0", codename SUCCESS, the RESULT_SUCCESS text and
        // isError false.
        return JSONObject.toJSONString(newInstance("0", "SUCCESS",RESULT_SUCCESS, null, false));
    }

    /**
     * @param object 返回内容对象
     * @return java.lang.String
     * @Description 请求成功转化json，应用场景：Ajax请求
     */
    public String success(Object object) {
        // DisableCircularReferenceDetect makes fastjson write an object that appears several times
        // in full each time instead of as a "$ref" pointer; a payload that really refers back to
        // itself then recurses without end.
        return JSONObject.toJSONString(newInstance("0", "SUCCESS",RESULT_SUCCESS, object, false), SerializerFeature.DisableCircularReferenceDetect);
    }




    /**
     * 参数错误返回json类型请求结果，应用场景：Ajax请求
     *
     */
    public String paramError(){
        // Code "20002" matches CommonCode.PARAM_ERROR, with codename INVALID_PARAMETER and isError
        // true.
        return JSONObject.toJSONString(newInstance("20002", "INVALID_PARAMETER",RESULT_FAILED, null, true));
    }

    /**
     * token错误返回json类型请求结果，应用场景：Ajax请求
     *
     */
    public String invalidToken(){
        return JSONObject.toJSONString(newInstance("200001", "INVALID_TOKEN",RESULT_FAILED, null, true));
    }

    public String getCodename() {
        return codename;
    }

    public void setCodename(String codename) {
        this.codename = codename;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
