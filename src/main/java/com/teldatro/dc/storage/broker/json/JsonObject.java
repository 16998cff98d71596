/*
 * Static Jackson helpers over two shared mappers, both set up once in the static block before any
 * use. objectMapper binds through getters and setters, while ignoreObjectMapper binds on fields
 * only. Both skip unknown JSON properties instead of failing. Only toObjectField uses the
 * field-only mapper. Jackson failures are logged and rethrown as StorageJsonException, so callers
 * handle one exception type.
 */
package com.teldatro.dc.storage.broker.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.teldatro.dc.storage.broker.model.exception.StorageJsonException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This also hides the unchecked conversion from a raw Map in toMap.
 */
@SuppressWarnings("all")
public class JsonObject {

    private static final Logger log = LoggerFactory.getLogger(JsonObject.class);
    private static final ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Field visibility is ANY and getter and setter visibility NONE, so this mapper reads and
     * writes private fields directly, even when they have no accessors.
     */
    private static final ObjectMapper ignoreObjectMapper = new ObjectMapper();

    static {
        //!@!@!!!!!!!!!!!!!!!禁止多余字段未对应时异常!!!!!!!!!!!!!!!!!!!!!!!!
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        //标识需要序列化的字段 不能有getter/setter方法 也会序列化
        ignoreObjectMapper.setVisibility(PropertyAccessor.FIELD,
                JsonAutoDetect.Visibility.ANY).setVisibility(PropertyAccessor.GETTER,
                        JsonAutoDetect.Visibility.NONE).setVisibility(PropertyAccessor.SETTER,
                                JsonAutoDetect.Visibility.NONE);
        //!@!@!!!!!!!!!!!!!!!禁止多余字段未对应时异常!!!!!!!!!!!!!!!!!!!!!!!!
        ignoreObjectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /*
     * 按字段反序列化为 entity
     * @param type
     * @param json
     * @param <T>
     * @return
     */
    public static <T> T toObjectField(Class<T> type, String json) {
        T t = null;
        try {
            // Field-based binding fills private fields without setters and ignores any setter
            // logic.
            t = ignoreObjectMapper.readValue(json, type);
            return t;
        } catch (JsonProcessingException e) {
            log.error("toObject序列化出现问题:{}", e.toString());
            throw new StorageJsonException("序列化出现问题");
        }
    }

    public static <T> T toObject(Class<T> type, String json) {
        T t = null;
        try {
            // Extra JSON properties are skipped, so a larger payload still maps onto a smaller
            // type.
            t = objectMapper.readValue(json, type);
            return t;
        } catch (JsonProcessingException e) {
            log.error("toObject序列化出现问题:{}", e.toString());
            throw new StorageJsonException("序列化出现问题");
        }
    }

    public static byte[] toBytes(Object object) {
        try {
            // Jackson writes UTF-8 bytes here, using getters to find the properties.
            byte[] ret = objectMapper.writeValueAsBytes(object);
            return ret;
        } catch (JsonProcessingException e) {
            log.error("toBytes序列化异常：{}", e.toString());
            throw new StorageJsonException("序列化byte[]出现问题");
        }
    }

    public static String toString(Object object) {
        try {
            String ret = objectMapper.writeValueAsString(object);
            return ret;
        } catch (JsonProcessingException e) {
            log.error("toString序列化异常：{}", e.toString());
            throw new StorageJsonException("序列化String出现问题");
        }
    }

    public static <T> T toObject(InputStream inputStream, Class<T> type) {
        T t = null;
        try {
            // Stream read errors are IOExceptions too, so a broken connection reports the same
            // StorageJsonException as bad JSON.
            t = objectMapper.readValue(inputStream, type);
            return t;
        } catch (IOException e) {
            log.error("toObject序列化inputStream出现问题:{}", e.toString());
            throw new StorageJsonException("序列化出现问题");
        }
    }


    /**
     * Reads a JSON object into a map; a JSON null gives null.
     */
    public static Map<String, Object> toMap(String json) {
        try {
            // A JSON array or scalar cannot bind to a Map and throws StorageJsonException.
            return objectMapper.readValue(json, Map.class);
        } catch (JsonProcessingException e) {
            log.error("toMap序列化出现问题:{}", e.toString());
            throw new StorageJsonException("序列化出现问题");
        }
    }
}
