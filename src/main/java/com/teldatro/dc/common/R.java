package com.teldatro.dc.common;

import org.slf4j.MDC;

public class R<T> {

  private Boolean isError;
  private T data;
  private String code;
  private String message;
  private String requestId = MDC.get("requestId");

  public Boolean getIsError() {
    return isError;
  }

  public void setIsError(Boolean isError) {
    this.isError = isError;
  }

  public T getData() {
    return data;
  }

  public void setData(T data) {
    this.data = data;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getRequestId() {
    return requestId;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  private static <T> R<T> getInstance(Boolean isError, T data, String code, String msg) {
    R<T> instance = new R<>();
    instance.setMessage(msg);
    instance.setData(data);
    instance.setCode(code);
    instance.setIsError(isError);
    return instance;
  }

  public static <T> R<T> success() {
    return getInstance(false, null, "0", "SUCCESS");
  }

  public static  <T> R<T> success(T data) {
    return getInstance(false, data, "0", "SUCCESS");
  }

  public static  <T> R<T> invalidToken() {
    return getInstance(true, null, "20000", "无效的token");
  }

  public static  <T> R<T> paramError() {
    return getInstance(true, null, "20001", "请求参数传递错误");
  }

  public static  <T> R<T> noPrivilege() {
    return getInstance(true, null, "99990001", "NO_PRIVILEGE");
  }

  public static  <T> R<T> error() {
    return getInstance(true, null, "1", "请求数据失败");
  }

  public static  <T> R<T> error(String code, String msg) {
    return getInstance(true, null, code, msg);
  }

}
