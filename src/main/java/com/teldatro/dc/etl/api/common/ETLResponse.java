/*
 * Serializable response envelope holding a status code, a code description, result text, an error
 * flag and a generic payload. Instances are filled either through the deprecated setters, which
 * ApiResult's static factories call directly, or through the nested Builder: Builder.call()
 * creates a builder, a success or error method sets all five fields at once, and build() copies
 * them into a new response. The two paths use different conventions, with ApiResult writing result
 * SUCCESS or FAIL and the Builder writing lowercase success or error.
 */
package com.teldatro.dc.etl.api.common;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "<ETLResponse>统一响应")
public class ETLResponse<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Builder.success stores 0 and the single-argument error stores 1; both unbox into the int
     * code field.
     */
    private static final Integer SUCCESS_CODE = 0;
    private static final Integer COMMON_ERROR_CODE = 1;

    @ApiModelProperty("响应状态码")
    private int code;

    @ApiModelProperty("状态码释义")
    private String codename;

    @ApiModelProperty("响应结果信息")
    private String result;

    @ApiModelProperty("是否是异常响应")
    private boolean IsError;

    @ApiModelProperty("响应实体结果")
    private T Data;

    public ETLResponse() {
    }

    public int getCode() {
        return code;
    }

    /**
     * Deprecated, yet ApiResult and Builder.build still set the code through it.
     */
    @Deprecated
    public void setCode(int code) {
        this.code = code;
    }

    public String getCodename() {
        return codename;
    }

    @Deprecated
    public void setCodename(String codename) {
        this.codename = codename;
    }

    public String getResult() {
        return result;
    }

    @Deprecated
    public void setResult(String result) {
        this.result = result;
    }

    public boolean isIsError() {
        return IsError;
    }

    @Deprecated
    public void setIsError(boolean isError) {
        IsError = isError;
    }

    /**
     * Returns the payload as Object rather than T, so callers need a cast to use it as its real
     * type.
     */
    public Object getData() {
        return Data;
    }

    @Deprecated
    public void setData(T data) {
        Data = data;
    }

    public static final class Builder<T> {
        private int code;
        private String codename;
        private String result;
        private boolean IsError;
        private T Data;

        private Builder() {
        }

        /**
         * Returns a raw Builder, so the payload type is unchecked until the result is assigned to
         * a parameterised variable.
         */
        public static ETLResponse.Builder call() {
            return new ETLResponse.Builder<>();
        }

        /**
         * Every success and error method overwrites all five fields, so only the last call before
         * build counts; this one also clears any payload set earlier.
         */
        public Builder<T> success() {
            this.code = SUCCESS_CODE;
            this.result = "success";
            this.IsError = Boolean.FALSE;
            this.codename = "success";
            this.Data = null;
            return this;
        }

        public Builder<T> success(T data) {
            this.code = SUCCESS_CODE;
            this.result = "success";
            this.IsError = Boolean.FALSE;
            this.codename = "success";
            this.Data = data;
            return this;
        }

        public Builder<T> error(T data) {
            this.code = COMMON_ERROR_CODE;
            this.result = "error";
            this.IsError = Boolean.TRUE;
            this.codename = "error";
            this.Data = data;
            return this;
        }

        /**
         * Puts the caller's message in result while codename stays the fixed text error; for
         * example error(404, "not found") yields code 404, result not found, codename error and no
         * data.
         */
        public Builder<T> error(Integer errorCode, String result) {
            this.code = errorCode;
            this.result = result;
            this.IsError = Boolean.TRUE;
            this.codename = "error";
            this.Data = null;
            return this;
        }

        public Builder<T> error(Integer errorCode, String result, T data) {
            this.code = errorCode;
            this.result = result;
            this.IsError = Boolean.TRUE;
            this.codename = "error";
            this.Data = data;
            return this;
        }

        public Builder<T> error(Integer errorCode, String result, String codeName) {
            this.code = errorCode;
            this.result = result;
            this.IsError = Boolean.TRUE;
            this.codename = codeName;
            this.Data = null;
            return this;
        }

        public Builder<T> error(Integer errorCode, String result, String codeName, T data) {
            this.code = errorCode;
            this.result = result;
            this.IsError = Boolean.TRUE;
            this.codename = codeName;
            this.Data = data;
            return this;
        }

        /**
         * Each call creates a separate response from the current fields, so one builder can
         * produce several identical responses.
         */
        public ETLResponse<T> build() {
            ETLResponse<T> eTLResponse = new ETLResponse<>();
            eTLResponse.setCode(this.code);
            eTLResponse.setCodename(this.codename);
            eTLResponse.setResult(this.result);
            eTLResponse.setIsError(this.IsError);
            eTLResponse.setData(this.Data);
            return eTLResponse;
        }
    }
}
