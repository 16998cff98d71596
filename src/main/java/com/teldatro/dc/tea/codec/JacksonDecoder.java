/*
 * Deserializes the response's raw body as JSON into the requested type, letting JacksonKit turn
 * the reflective Type into a Jackson JavaType first.
 */
package com.teldatro.dc.tea.codec;

import com.fasterxml.jackson.databind.JavaType;
import com.teldatro.dc.tea.base.TeaResponse;
import com.teldatro.dc.tea.kit.JacksonKit;

import java.lang.reflect.Type;

/**
 * @ClassName JacksonDecoder
 * @Deacription JSON转换Bean 使用jackson 解码返回内容
 **/
public class JacksonDecoder implements Decoder
{

	@Override
	public Object decode( TeaResponse response, Type type )
	{
		// 获取原始的body
		String rawData = response.getRawData();
		// 获取 javaType
		JavaType javaType = JacksonKit.getJavaType( type );
		// 反序列化并返回
		return JacksonKit.json2Object( rawData, javaType );
	}
}
