/*
 * Reads one value from a JSON text by a key path such as a.b.c, where any segment may end with an
 * index like key[0], and returns it as a string or null. The shape checks run first;
 * getNestedValue then parses the text into a JSONObject and walks it segment by segment. Indexed
 * segments are split by a shared static SpEL template parser, so the name becomes a literal part
 * and the index an expression part.
 */
package com.teldatro.dc.alarm.api.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONValidator;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.expression.Expression;
import org.springframework.expression.ParserContext;
import org.springframework.expression.common.CompositeStringExpression;
import org.springframework.expression.common.LiteralExpression;
import org.springframework.expression.spel.standard.SpelExpression;
import org.springframework.expression.spel.standard.SpelExpressionParser;

/**
 * json 工具
 */
public class JsonUtil {
    /**
     * Shared by getKeyExpressArrayIndex and getKeyExpressLiteral, which both parse with
     * parserContext below.
     */
    private static SpelExpressionParser parser = new SpelExpressionParser();

    /**
     * Template mode with [ and ] as delimiters makes hobbies[1] parse as the literal hobbies
     * followed by the expression 1, instead of as one SpEL expression.
     */
    private static ParserContext parserContext = new ParserContext() {
        @Override
        public boolean isTemplate() {
            return true;
        }

        @Override
        public String getExpressionPrefix() {
            return "[";
        }

        @Override
        public String getExpressionSuffix() {
            return "]";
        }
    };

    /**
     * 判断字符串是否是 json
     */
    public static boolean isJson(String content){
        // Whitespace-only input returns false without reaching the validator; otherwise the
        // untrimmed text is validated as a whole.
        if(StringUtils.isNotBlank(content.trim())){
            JSONValidator jsonValidator = JSONValidator.from(content);
            return jsonValidator.validate();
        }
        return false;
    }

    /**
     * 判断json是否是json数组
     */
    public static boolean isJsonArray(String content) {
        if(isJson(content.trim())){
            return content.charAt(0) == '['
                    && content.charAt(content.length() - 1) == ']';
        }
        return false;
    }

    /**
     * 判断content是否是一个json对象
     */
    public static boolean isJsonObject(String content){
        if(isJson(content.trim())){
            return content.trim().charAt(0) == '{'
                    && content.trim().charAt(content.trim().length() - 1) == '}';
        }
        return false;
    }

    /**
     * 获取 json 字符串中嵌套的值
     * @param content json 字符串
     * @param keyExpress 要取的值的键，多层用 . 间隔，如 a.b.c 。
     *                   支持数组取值，key[0] 代表取key对应的数值的第一个元素
     *                   对于 key 支持数组，但如果 key 存在 . 这样的多层取值符，将按实际取值
     */
    public static String getNestedValue(String content, String keyExpress){
        if(!isJson(content)){
            throw new IllegalArgumentException("非法的json格式的字符串");
        }
        if(StringUtils.isBlank(keyExpress)){
            return content;
        }
        // Only a top-level object can be walked; an array or scalar document reaches the exception
        // at the end.
        if(isJsonObject(content)){
            JSONObject jsonObject = JSON.parseObject(content);
            if(isNestedKey(keyExpress)){
                // Dots split the path into segments; a key made only of dots, such as ..., splits
                // into no segments and falls through to returning content.
                String[] keys = keyExpress.split("\\.");
                if(keys.length >=1 ){
                    Object nestedObj = jsonObject;
                    for (String key: keys){
                        // For hobbies[1] the index is 1 and the segment name becomes hobbies; in
                        // a[0][1] only the first bracket's index, 0, is used.
                        if(isArrayKey(key)){
                            int arrayIdx = getKeyExpressArrayIndex(key);
                            key = getKeyExpressLiteral(key);

                            // An index segment needs an object to look into; reaching a scalar or
                            // array first ends the walk with null.
                            if(!(nestedObj instanceof JSONObject)){
                                return null;
                            }else {
                                final JSONObject nestJsonObj = (JSONObject)nestedObj;
                                Object res = nestJsonObj.get(key);
                                // A missing key or a non-array value fails this check, since only
                                // an array serializes with [ and ] at its ends.
                                if(!isJsonArray(JSON.toJSONString(res))){
                                    return null;
                                }
                                JSONArray jsonArray = nestJsonObj.getJSONArray(key);
                                // Worked example: an array of 2 elements gives 2 - 1 = 1, so index
                                // 2 returns null while 0 and 1 pass.
                                if(jsonArray.size() - 1 < arrayIdx){
                                    return null;
                                }
                                nestedObj = jsonArray.get(arrayIdx);
                            }
                        }else {
                            // A missing key stops the walk with null; a key present with a null
                            // value continues as null and fails the next segment's object check.
                            if(!(nestedObj instanceof JSONObject)){
                                return null;
                            }else{
                                JSONObject nestedJsonObj = (JSONObject)nestedObj;
                                if(!nestedJsonObj.containsKey(key)){
                                    return null;
                                }else {
                                    nestedObj = nestedJsonObj.get(key);
                                }
                            }
                        }
                    }
                    // Objects and arrays come back as JSON text, strings without quotes, numbers
                    // as digits; for example age gives 11.
                    return Objects.isNull(nestedObj) ? null : nestedObj.toString();

                } else {
                    return content;
                }
            } else{
                // A single-segment key with an index, such as numbers[1], reads one element of a
                // top-level array.
                if(isArrayKey(keyExpress)){
                    int arrayIdx = getKeyExpressArrayIndex(keyExpress);
                    keyExpress = getKeyExpressLiteral(keyExpress);
                    Object res = jsonObject.get(keyExpress);
                    // Missing keys and non-array values give null here; the instanceof check below
                    // then guards the cast.
                    if(!isJsonArray(JSON.toJSONString(res))){
                        return null;
                    }
                    if(res instanceof JSONArray){
                        JSONArray jsonArray = (JSONArray)res;
                        if(jsonArray.size() - 1 < arrayIdx){
                            return null;
                        }
                        // For numbers [1, 2] and index 1, 2 - 1 = 1 is not less than 1, so the
                        // element at 1 returns as the string 2.
                        return jsonArray.get(arrayIdx) == null ? null : jsonArray.get(arrayIdx).toString();
                    }else {
                        return null;
                    }
                }else {
                    if(!jsonObject.containsKey(keyExpress)){
                        return null;
                    }
                    Object o = jsonObject.get(keyExpress);
                    return Objects.isNull(o) ? null : o.toString();
                }
            }
        }else {
            throw new IllegalArgumentException("未知的json格式类型");
        }
    }

    /**
     * 判断字符串是否是有效的数组取值键
     */
    private static boolean isArrayKey(String key){
        return key.contains("[") && key.endsWith("]");
    }

    /**
     * 判断是一个 key 表达式是否是嵌套的键
     */
    private static boolean isNestedKey(String key){
        // Any dot switches getNestedValue to walking segments, so a top-level key such as a.b is
        // looked up as a and then b.
        return key.contains(".");
    }

    /**
     * 获取key表达式的数组下标值
     */
    private static Integer getKeyExpressArrayIndex(String key){
        // For hobbies[2] the parse yields a composite of the literal hobbies and the expression 2;
        // the first expression part's text becomes the index.
        Expression expression = parser.parseExpression(key, parserContext);
        if(expression instanceof CompositeStringExpression){
            CompositeStringExpression compositeStringExpression = (CompositeStringExpression) expression;
            Expression[] expressions = compositeStringExpression.getExpressions();
            for (Expression exp: expressions) {
                if(exp instanceof SpelExpression){
                    SpelExpression spelExpression = (SpelExpression) exp;
                    String index = spelExpression.getExpressionString();
                    // A non-numeric index such as [x] makes parseInt throw NumberFormatException.
                    return Integer.parseInt(index);
                }
            }
        }
        // Reached when the key has no text around its brackets: [0] alone parses to a single
        // expression, not a composite.
        throw new IllegalArgumentException("取值表达式解析失败");
    }

    /**
     * 获取 key 表达式的 json 键
     */
    private static String getKeyExpressLiteral(String key){
        // Same parse as the index lookup; here the first literal part, the text before [, becomes
        // the JSON key.
        Expression expression = parser.parseExpression(key, parserContext);
        if(expression instanceof CompositeStringExpression){
            CompositeStringExpression compositeStringExpression = (CompositeStringExpression) expression;
            Expression[] expressions = compositeStringExpression.getExpressions();
            for (Expression exp: expressions) {
                if(exp instanceof LiteralExpression){
                    LiteralExpression literalExpression = (LiteralExpression) exp;
                    return literalExpression.getExpressionString();
                }
            }
        }
        throw new IllegalArgumentException("取值表达式解析失败");
    }

    public static void main(String[] args){
        String json = "{\n" +
                "  \"name\": \"zhangsan\",\n" +
                "  \"age\": 11,\n" +
                "  \"home\": {\n" +
                "    \"country\": {\n" +
                "      \"name\": \"China\",\n" +
                "      \"squre\": 960,\n" +
                "      \"hobbies\": [\n" +
                "        {\n" +
                "          \"name\": \"篮球\",\n" +
                "          \"type\": \"ball\"\n" +
                "        },\n" +
                "        {\n" +
                "          \"name\": \"足球\",\n" +
                "          \"type\": \"ball\"\n" +
                "        }\n" +
                "      ]\n" +
                "    },\n" +
                "    \"numbers\": [1,2,3]\n" +
                "  },\n" +
                "  \"hobbies\": [\n" +
                "    {\n" +
                "      \"name\": \"篮球\",\n" +
                "      \"type\": \"ball\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"name\": \"足球\",\n" +
                "      \"type\": \"ball\"\n" +
                "    }\n" +
                "  ],\n" +
                "  \"numbers\": [\n" +
                "    1,\n" +
                "    2\n" +
                "  ],\n" +
                "  \"strings\": [\n" +
                "    \"a\",\n" +
                "    \"b\"\n" +
                "  ],\n" +
                "  \"arrays\": [\n" +
                "    [],[]\n" +
                "  ]\n" +
                "}\n";

        JSONObject j = JSONObject.parseObject(json);

        // Walks home, then country, then hobbies with index 2; that array holds 2 elements, 2 - 1
        // = 1 is less than 2, so null is printed.
        String a = JsonUtil.getNestedValue(JSON.toJSONString(j), "home.country.hobbies[2]");

        System.out.println(a);
    }
}
