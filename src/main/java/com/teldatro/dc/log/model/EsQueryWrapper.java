/*
 * Builds an Elasticsearch bool query as JSON text in one StringBuilder. must() or should() opens
 * the bool array, and each clause method appends one object plus a comma and returns this for
 * chaining, or appends nothing when its field or value is null or empty. end() closes the array
 * and both objects and returns the text, and in() nests a separate should wrapper for lists.
 */
package com.teldatro.dc.log.model;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 拼接 es bool 查询语句
 */
public class EsQueryWrapper{

    private final StringBuilder queryStr = new StringBuilder();

    private EsQueryWrapper(){

    }

    public static EsQueryWrapper must(){
        final EsQueryWrapper query = new EsQueryWrapper();
        query.queryStr.append("{\"bool\":{\"must\":[");
        return query;
    }

    public static EsQueryWrapper should(){
        final EsQueryWrapper query = new EsQueryWrapper();
        query.queryStr.append("{\"bool\":{\"should\":[");
        return query;
    }

    /**
     * this sql keywords: `like`
     * @param field
     * @param val
     * @return wrapper
     */
    public EsQueryWrapper matchPhrase(final String field, final Object val){

        if(StringUtils.isEmpty(field) || isEmptyStr(val)){
            return this;
        }
        queryStr.append("{\"match_phrase\":{\"").append(field).append("\":{\"query\":\"")
                .append(escapeJson(val)).append("\"}}},");
        return this;
    }

    public EsQueryWrapper exists(final String field){
        if(StringUtils.isEmpty(field)){
            return this;
        }
        queryStr.append("{\"exists\":{\"field\":\"").append(field).append("\"}},");
        return this;
    }

    public EsQueryWrapper queryString(final String field, final Object val){

        if(StringUtils.isEmpty(field) || isEmptyStr(val)){
            return this;
        }
        queryStr.append("{\"query_string\":{\"query\":\"").append(escapeJson(val))
                .append("\",\"default_field\":\"")
                .append(field).append("\"}},");
        return this;
    }


    /**
     * date: [left, right)
     * @param field
     * @param leftLimit included
     * @param rightLimit not included
     * @return wrapper
     */
    public EsQueryWrapper range(final String field, final Number leftLimit, final Number rightLimit){

        // Both limits are required, and if either is null the whole clause is dropped. Numbers go
        // in unquoted, e.g. 100 and 200 give {"gte":100,"lt":200}.
        if(StringUtils.isEmpty(field) || isEmptyStr(rightLimit) || isEmptyStr(leftLimit)){
            return this;
        }
        queryStr.append("{\"range\":{\"").append(field).append("\":{\"gte\":")
                .append(leftLimit).append(",\"lt\":").append(rightLimit).append("}}},");
        return this;
    }

    public EsQueryWrapper in(final String field, final List<?> vals){
        if(CollectionUtils.isEmpty(vals)){
            return this;
        }

        // A single value becomes a plain match_phrase. A list such as ["a","b"] instead yields a
        // nested bool should holding two match_phrase clauses, closed by its own end() and
        // followed by a comma like any other clause.
        if(vals.size() == 1){
            matchPhrase(field, vals.get(0));
            return this;
        }

        // like boolean shouldQuery
        final EsQueryWrapper wrapper = EsQueryWrapper.should();
        for(final Object item : vals){
            wrapper.matchPhrase(field, item);
        }
        queryStr.append(wrapper.end()).append(",");

        return this;
    }


    /**
     * Only the last character is checked. A trailing comma becomes ']', a ']' is kept, and
     * anything else gets ']' appended; for a wrapper with no clauses that is the opening '[', so
     * the result is {"bool":{"must":[]}}. The two braces then close the bool and outer objects.
     */
    public String end(){
        int idx = queryStr.length() - 1;
        final char c = queryStr.charAt(idx);
        if(c == ','){
            queryStr.setCharAt(idx, ']');
        }else if(c != ']'){
            queryStr.append(']');
        }
        queryStr.append("}}");

        return queryStr.toString();
    }

    private boolean isEmptyStr(final Object str){
        return Objects.isNull(str) || "".equals(str);
    }

    private static String escapeJson(final Object val){
        final String s = String.valueOf(val);
        final StringBuilder sb = new StringBuilder(s.length());
        for(final char ch : s.toCharArray()){
            if(ch == '"' || ch == '\\'){
                sb.append('\\').append(ch);
            }else if(ch < 0x20){
                sb.append(String.format("\\u%04x", (int) ch));
            }else{
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}
