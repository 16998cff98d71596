/*
 * Catches every exception that escapes a web controller and turns it into an ApiCodeResult error
 * reply. handleBadRequest logs the exception and then runs a fixed sequence of checks: a message
 * test for RuntimeException, then instanceof tests by type. The first match returns, so the order
 * decides which branch handles an exception that fits more than one. Only the BindException and
 * MissingServletRequestParameterException branches rewrite the reply code with the systemid
 * prefix; the others use the return code unchanged. Anything unmatched ends as API_SYSTEM_ERROR.
 */
package com.teldatro.dc.config;

import com.teldatro.boot.common.code.AbstractReturnCode;
import com.teldatro.boot.common.code.ApiReturnCode;
import com.teldatro.boot.common.code.support.ApiCodeResult;
import com.teldatro.boot.common.plugin.activerecord.GG;
import com.teldatro.boot.kit.lang.DigitKit;
import com.teldatro.dc.storage.broker.code.StorageApiReturnCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import javax.validation.ConstraintViolationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.validation.BindException;
import org.springframework.validation.BindingResult;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.MissingRequestHeaderException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.method.annotation.MethodArgumentConversionNotSupportedException;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;
import org.springframework.web.multipart.MultipartException;
import org.springframework.web.multipart.support.MissingServletRequestPartException;

/**
 * 异常拦截处理器
 * 应用初始化时注入到 spring context
 *
 */
@RestControllerAdvice
public class GlobalExceptionHandler {

    private static final Logger logger = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    /**
     * Injected from the "systemid" property, which must resolve to an integer. It becomes the
     * leading part of the rewritten codes built with DigitKit.join2Int.
     */
    @Value("${systemid}")
    private int systemid;

    /**
     * Passed with each return code to DigitKit.subAfer2Str when the prefixed codes are built. It
     * is static and not final, so any change affects every later reply.
     */
    static int index = 3;

    /**
     * 异常处理器
     */
    @SuppressWarnings("unchecked")
    @ExceptionHandler(value = Exception.class)
    public Object handleBadRequest(Exception e) {

        logger.warn("---- wellcome terminal ----");
        // Logs the message and stack trace of every exception before it is classified, including
        // ones that end as ordinary client errors.
        logger.error(e.getMessage(), e);

        if (e instanceof RuntimeException) {
            // The null check keeps contains from failing on message-less exceptions. Any
            // RuntimeException whose message carries this text becomes a "file does not exist"
            // reply, ahead of every type check below.
            if (e.getMessage() != null && e.getMessage().contains("The specified key does not exist")) {
                return ApiCodeResult.error(ApiReturnCode.PARAMETER_VALIDATE_ERROR, "The file does not exist!");
            }
        }

        /**
         * 参数验证
         */
        if (e instanceof BindException) {
            BindException ex = ((BindException) e);
            BindingResult bindingResult = ex.getBindingResult();
            // With no binding result or no errors, this branch is skipped and the exception falls
            // through to the later checks, possibly down to the generic system error.
            if (null != bindingResult && bindingResult.hasErrors()) {
                List<Object> jsonList = new ArrayList<Object>();
                // Builds one map per field error, holding the field name and its default message.
                // Object-level (global) errors are not included.
                bindingResult.getFieldErrors().stream().forEach(fieldError -> {
                        Map<String, Object> jsonObject = new HashMap<>(2);
                        jsonObject.put("field", fieldError.getField());
                        jsonObject.put("warning", fieldError.getDefaultMessage());
                        jsonList.add(jsonObject);
                    }
                );
                AbstractReturnCode Abcode = ApiReturnCode.PARAMETER_VALIDATE_ERROR;
                // The rewritten code goes into this reply only; the shared static return code
                // keeps its own.
                int code = DigitKit.join2Int(systemid, DigitKit.subAfer2Str(Abcode.getCode(), index));
                logger.debug("Rest request error, {}", e.getMessage());
                GG<Object> reply = ApiCodeResult.error(Abcode, jsonList);
                // Overwrites the code that ApiCodeResult.error took from Abcode, so the client
                // sees the systemid-prefixed value.
                reply.setCode(code);
                return reply;
            }
        }


        /**
         * 参数检测失败
         */
        if (e instanceof MissingServletRequestParameterException) {
            AbstractReturnCode Abcode = null;
            // Compares the simple type name as a string. A missing multipart file parameter maps
            // to FILE_NOT_NULL, and any other missing parameter maps to the general validation
            // error.
            if (((MissingServletRequestParameterException) e).getParameterType().equals("CommonsMultipartFile")) {
                Abcode = StorageApiReturnCode.FILE_NOT_NULL;
            } else {
                Abcode = ApiReturnCode.PARAMETER_VALIDATE_ERROR;
            }
            // Same prefixing as for BindException, applied to this reply only.
            int code = DigitKit.join2Int(systemid, DigitKit.subAfer2Str(Abcode.getCode(), index));

            List<Object> jsonList = new ArrayList<Object>();
            Map<String, Object> jsonObject = new HashMap<>(2);
            jsonObject.put("field", ((MissingServletRequestParameterException) e).getParameterName());
            // The warning carries the exception's full message, not a short validation text.
            jsonObject.put("warning", e.getMessage());
            jsonList.add(jsonObject);
            logger.debug("Rest request error, {}", e.getMessage());
            GG<Object> reply = ApiCodeResult.error(Abcode, jsonList);
            reply.setCode(code);
            return reply;
        }

        //请求参数校验失败时抛出的异常
        if (e instanceof MethodArgumentNotValidException) {
            MethodArgumentNotValidException ex = (MethodArgumentNotValidException) e;

            StringJoiner sj = new StringJoiner(";");
            // Keeps only the default messages, joined with ";" and without field names. For
            // example, two errors "must not be null" and "too long" give "must not be null;too
            // long".
            ex.getBindingResult().getFieldErrors().forEach(x -> sj.add(x.getDefaultMessage()));
            String err = sj.toString();
            return ApiCodeResult.error(ApiReturnCode.PARAMETER_VALIDATE_ERROR, err);
        }
        //参数上的约束注解校验失败时抛出的异常
        if (e instanceof ConstraintViolationException) {
            ConstraintViolationException ex = (ConstraintViolationException) e;

            StringJoiner sj = new StringJoiner(";");
            ex.getConstraintViolations().forEach(x -> sj.add(x.getMessage()));
            // Joins violation messages in the order the violation set iterates, which may vary
            // from one request to the next.
            return ApiCodeResult.error(ApiReturnCode.PARAMETER_VALIDATE_ERROR, sj.toString());
        }
        //参数值无法转换时抛出的异常
        if (e instanceof MethodArgumentConversionNotSupportedException) {
            MethodArgumentConversionNotSupportedException ex = (MethodArgumentConversionNotSupportedException) e;
            String parameterName = ex.getParameter().getParameterName();
            return ApiCodeResult.error(ApiReturnCode.PARAMETER_VALIDATE_ERROR, parameterName + "的值不合法!");
        }
        //前端传入的类型与方法定义的类型不符   抛出的异常
        if (e instanceof MethodArgumentTypeMismatchException) {
            MethodArgumentTypeMismatchException ex = (MethodArgumentTypeMismatchException) e;
            String name = ex.getParameter().getParameterType().getName();
            String parameterName = ex.getParameter().getParameterName();
            // The reply names the parameter and the fully qualified Java type it expects.
            return ApiCodeResult.error(StorageApiReturnCode.PARAM_TYPE_ERR, parameterName + "需要传递类型->" + name);
        }

        //缺少 requestPart 时抛出的异常
        if (e instanceof MissingServletRequestPartException) {
            MissingServletRequestPartException ex = (MissingServletRequestPartException) e;
            String requestPartName = ex.getRequestPartName();
            return ApiCodeResult.error(StorageApiReturnCode.NO_PARAM, "传递的" + requestPartName + "的类型正确？？");
        }

        if (e instanceof MultipartException) {
            // Any multipart failure that reaches this point gets the same fixed message about the
            // file field, whatever its actual cause.
            return ApiCodeResult.error(StorageApiReturnCode.NOT_MULTIPART_REQUEST, "表单参数 file 必传！");
        }

        //请求头缺少时抛出的异常
        if (e instanceof MissingRequestHeaderException) {
            MissingRequestHeaderException exception = (MissingRequestHeaderException) e;
            // Reuses the exception's own message, which states the missing header.
            return ApiCodeResult.error(StorageApiReturnCode.NO_PARAM, exception.getMessage());
        }

        if (e instanceof HttpRequestMethodNotSupportedException) {
            return ApiCodeResult.error(StorageApiReturnCode.REQUEST_METHOD_ERR, e.getMessage());
        }

        // Logs the exception a second time for unmatched types before the generic reply.
        logger.error("Error: handleBadRequest StackTrace : {}", e);
        // Returns no detail about the cause, only the system error code.
        return ApiCodeResult.error(ApiReturnCode.API_SYSTEM_ERROR);
    }
}
