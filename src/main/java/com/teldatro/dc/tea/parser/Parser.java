/*
 * Turns a proxy interface's annotations and a call's arguments into request data. newTeaRequest
 * reads class-level DcHttpApi or DcGateWayApi settings into a TeaRequest. getMethodInfo picks a
 * MethodParser by the method annotation's type to build a MethodInfo. getArgs sorts the call
 * arguments by their parameter annotations into query params, path variables, a JSON body and
 * files. getJSON and getHeader then settle the final body and header set, with explicit values
 * winning over fallbacks; every method is static and keeps no state.
 */
package com.teldatro.dc.tea.parser;

import com.teldatro.dc.tea.base.Header;
import com.teldatro.dc.tea.base.TeaRequest;
import com.teldatro.dc.tea.em.HttpMethod;
import com.teldatro.dc.tea.entity.Arguments;
import com.teldatro.dc.tea.entity.FileInfo;
import com.teldatro.dc.tea.entity.GetWayPubInfo;
import com.teldatro.dc.tea.entity.MethodInfo;
import com.teldatro.dc.tea.entity.ParamInfo;
import com.teldatro.dc.tea.http.Body;
import com.teldatro.dc.tea.http.DcGateWayApi;
import com.teldatro.dc.tea.http.DcHeaders;
import com.teldatro.dc.tea.http.DcHttpApi;
import com.teldatro.dc.tea.http.FileObj;
import com.teldatro.dc.tea.http.JSONObj;
import com.teldatro.dc.tea.http.Mapping;
import com.teldatro.dc.tea.http.Param;
import com.teldatro.dc.tea.http.Variable;
import com.teldatro.dc.tea.http.method.Delete;
import com.teldatro.dc.tea.http.method.Get;
import com.teldatro.dc.tea.http.method.Post;
import com.teldatro.dc.tea.http.method.Put;
import com.teldatro.dc.tea.kit.DateKit;
import com.teldatro.dc.tea.kit.JacksonKit;
import com.teldatro.dc.tea.kit.OptionalKit;
import com.teldatro.dc.tea.kit.POJOkit;
import com.teldatro.dc.tea.kit.StrKit;
import com.teldatro.dc.tea.proxy.TeaProxyContext;
import com.teldatro.dc.tea.utils.TeaExecutorUtils;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Parser {



    /**
     * Builds the base request for one proxied interface; when neither annotation is present the
     * TeaRequest is returned with its defaults untouched.
     */
    public static TeaRequest newTeaRequest(Class<?> targetClazz) {
        TeaRequest req = new TeaRequest();
        if (targetClazz.isAnnotationPresent(DcHttpApi.class)) {
            DcHttpApi dcHttpApi = targetClazz.getAnnotation(DcHttpApi.class);
            req.setContentType(dcHttpApi.contentType());
            req.setApiUrl(dcHttpApi.url());
            req.setInterceptors(dcHttpApi.interceptors());
            req.setCallBack(dcHttpApi.callBack());
        }
        // Checked after DcHttpApi, so on a class carrying both annotations the gateway's content
        // type, URL, interceptors and callback overwrite the plain API values.
        if (targetClazz.isAnnotationPresent(DcGateWayApi.class)) {
            DcGateWayApi dcGateWayApi = targetClazz.getAnnotation(DcGateWayApi.class);
            req.setContentType(dcGateWayApi.contentType());
            req.setApiUrl(dcGateWayApi.url());
            // The public info is created here, once per request, so each TeaRequest gets its own
            // timestamp and nonce.
            GetWayPubInfo pubInfo = newGetWayPubInfo(dcGateWayApi);
            req.setGetWayPubInfo(pubInfo);
            req.setIsGateWay(true);
            req.setInterceptors(dcGateWayApi.interceptors());
            req.setCallBack(dcGateWayApi.callBack());
        }
        return req;
    }

    /**
     * Copies the gateway credentials from the annotation and adds the current time, formatted with
     * DateKit's sample format, plus a random UUID nonce, so two calls in the same instant still
     * differ.
     */
    private static GetWayPubInfo newGetWayPubInfo(DcGateWayApi gateWayApi) {
        return GetWayPubInfo
                .builder()
                .aid(gateWayApi.aid())
                .akey(gateWayApi.akey())
                .asid(gateWayApi.asid())
                .rsaPrivateKey(gateWayApi.rsaPrivateKey())
                .timestamp(DateKit.DateTime2Str(new Date(), DateKit.getSampleTimeFormat()))
                .nonce(UUID.randomUUID().toString())
                .build();
    }

    /**
     * Chooses a parser by the annotation's concrete type; every branch reads the same five
     * attributes, with the shortcut annotations fixing the HTTP method and Mapping supplying it.
     */
    public static MethodInfo getMethodInfo(Annotation annotation) {

        MethodParser parser;

        if (annotation instanceof Get) {
            parser = new GetParser();
        } else if (annotation instanceof Post) {
            parser = new PostParser();
        } else if (annotation instanceof Put) {
            parser = new PutParser();
        } else if (annotation instanceof Delete) {
            parser = new DeleteParser();
        } else {
            parser = new BaseParser();
        }
        return parser.parser(annotation);
    }

    /**
     * The caller must pass a Get annotation or the cast below fails; the Post, Put and Delete
     * parsers follow the same rule for their own types.
     */
    public static class GetParser implements MethodParser {

        @Override
        public MethodInfo parser(Annotation annotation) {
            Get get = (Get) annotation;
            return MethodInfo.builder()
                    .path(get.value())
                    .httpMethod(HttpMethod.GET)
                    .methodInterceptors(get.interceptors())
                    .callBack(get.callBack())
                    .contentType(get.contentType())
                    .build();
        }
    }

    public static class PostParser implements MethodParser {

        @Override
        public MethodInfo parser(Annotation annotation) {
            Post post = (Post) annotation;
            return MethodInfo.builder()
                    .path(post.value())
                    .httpMethod(HttpMethod.POST)
                    .methodInterceptors(post.interceptors())
                    .callBack(post.callBack())
                    .contentType(post.contentType())
                    .build();
        }
    }

    public static class PutParser implements MethodParser {

        @Override
        public MethodInfo parser(Annotation annotation) {
            Put put = (Put) annotation;
            return MethodInfo.builder()
                    .path(put.value())
                    .httpMethod(HttpMethod.PUT)
                    .methodInterceptors(put.interceptors())
                    .callBack(put.callBack())
                    .contentType(put.contentType())
                    .build();
        }
    }

    public static class DeleteParser implements MethodParser {

        @Override
        public MethodInfo parser(Annotation annotation) {
            Delete delete = (Delete) annotation;
            return MethodInfo.builder()
                    .path(delete.value())
                    .httpMethod(HttpMethod.DELETE)
                    .methodInterceptors(delete.interceptors())
                    .callBack(delete.callBack())
                    .contentType(delete.contentType())
                    .build();
        }
    }

    /**
     * Unlike the other parsers, the HTTP method comes from the annotation's httpMethod attribute
     * instead of being fixed.
     */
    public static class BaseParser implements MethodParser {
        @Override
        public MethodInfo parser(Annotation annotation) {
            Mapping mapping = (Mapping) annotation;
            return MethodInfo.builder()
                    .path(mapping.value())
                    .httpMethod(mapping.httpMethod())
                    .methodInterceptors(mapping.interceptors())
                    .callBack(mapping.callBack())
                    .contentType(mapping.contentType())
                    .build();
        }
    }

    /**
     * Walks the arguments alongside the method's declared parameters, so args must be in parameter
     * order and no longer than the parameter list. A null args array yields empty lists and a null
     * requestJSON.
     */
    public static Arguments getArgs(Method method, Object[] args) {

        List<ParamInfo> parms = new ArrayList<>();
        List<ParamInfo> vars = new ArrayList<>();

        List<FileInfo> files = new ArrayList<>();

        String requestJSON = null;

        for (int i = 0; args != null && i < args.length; i++) {
            Parameter parameter = method.getParameters()[i];
            Type argType = parameter.getParameterizedType();
            Annotation[] annotations = parameter.getAnnotations();
            Object obj = args[i];

            // Only the first annotation on a parameter is examined; unannotated parameters are
            // ignored, and a second annotation after it is never read.
            if(annotations.length>0){
                Annotation annotation = annotations[0];
                if(annotation instanceof Param){
                    ParamInfo param = ParamInfo.builder()
                            .name(((Param) annotation).value())
                            .value(obj)
                            .paramType(argType)
                            .build();
                    parms.add(param);
                }
                if(annotation instanceof Variable){
                    ParamInfo param = ParamInfo.builder()
                            .name(((Variable) annotation).value())
                            .value(obj)
                            .paramType(argType)
                            .build();
                    vars.add(param);
                }
                // If several parameters are marked JSONObj, the last one serialized wins.
                if(annotation instanceof JSONObj){
                    requestJSON = JacksonKit.objToJson(obj);
                }
                // The argument must be a java.io.File or null; any other type fails the cast with
                // ClassCastException.
                if(annotation instanceof FileObj){
                    FileInfo fileInfo = FileInfo.builder()
                            .fileName(
                                    ((FileObj)annotation).value())
                            .file((File)obj)
                            .build();
                    files.add(
                            fileInfo
                    );
                }

                // Body spreads one object into separate query params: a Map is used as is,
                // anything else is converted by POJOkit, and each entry becomes a ParamInfo with
                // the argument's declared type. For example, a Map of page=1 and size=20 adds
                // params page and size beside any @Param entries.
                if(annotation instanceof Body){
                    Map<String,Object> data = new HashMap<>();
                    if(obj instanceof  Map){
                        data = (Map)obj;
                    }else {
                        data = POJOkit.objConvertMap(obj);
                    }
                    // A null map from the conversion is replaced by an empty one, so such a Body
                    // adds no params.
                    Optional.ofNullable(data)
                            .orElseGet(HashMap::new)
                            .forEach((key,value)->{
                                ParamInfo paramInfo = ParamInfo.builder()
                                        .name(key)
                                        .value(value)
                                        .paramType(argType)
                                        .build();
                                parms.add(paramInfo);
                            });
                }
            }
        }
        return Arguments
                .builder()
                .parms(parms)
                .vars(vars)
                .requestJSON(requestJSON)
                .files(files)
                .build();
    }

    /**
     * A non-blank JSONObj argument takes priority; otherwise the context's request JSON is used,
     * falling back to the context body serialized with Jackson.
     */
    public static String getJSON(Arguments arguments, TeaProxyContext context) {

        if (!StrKit.isBlank(arguments.getRequestJSON())) {
            return arguments.getRequestJSON();
        }

        return OptionalKit.ofNullable(context.getRequestJSON())
                .orElse(JacksonKit.objToJson(context.getBody()));

    }

    /**
     * Keeps, in their original order, the annotations TeaExecutorUtils recognises as HTTP method
     * annotations; null or empty input gives an immutable empty list.
     */
    public static List<Annotation> getHttpMethod(Annotation[] annotations) {

        if (annotations == null || annotations.length == 0) {
            return Collections.emptyList();
        }

        return Stream.of(annotations)
                .filter(
                        annotation -> TeaExecutorUtils.isHttpMethodAnnotation(annotation)
                )
                .collect(Collectors.toList());
    }

    /**
     * Merges headers declared in a DcHeaders annotation with the runtime map and copies the result
     * onto a new Header through POJOkit; each declared entry is a "name: value" string.
     */
    public static Header getHeader(Annotation[] annotations, Map<String, Object> headers) {

        Header header = Header.instance();
        Map<String, Object> data = new HashMap<>();

        if (annotations != null && annotations.length != 0) {

            List<Annotation> annotationList = Stream.of(annotations)
                    .filter(
                            annotation -> TeaExecutorUtils.isDcHeadersAnnotation(annotation)
                    )
                    .collect(Collectors.toList());

            // Only the first DcHeaders annotation found is used.
            if (!annotationList.isEmpty()) {
                DcHeaders dcHeader = (DcHeaders) annotationList.get(0);
                String[] arrays = dcHeader.value();
                List<String> list = Stream.of(arrays).collect(Collectors.toList());
                list.stream().forEach(item -> {
                    // Each entry is split at the first colon, so "Accept: text/plain" gives the key
                    // "Accept" and the value "text/plain".
                    String key = StrKit.subBefore(item, ":", false).trim();
                    String value = StrKit.subAfter(item, ":", false).trim();
                    // A repeated declared key keeps the later entry's value.
                    data.put(key, value);
                });
            }
        }

        // Runtime headers are added last, so they override declared ones with the same key; the
        // map must not be null, since HashMap.putAll throws NullPointerException on null.
        data.putAll(headers);
        POJOkit.initialize(header, data);

        return header;
    }

}
