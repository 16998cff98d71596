package com.teldatro.dc.tea.codec;

import com.teldatro.dc.tea.base.TeaResponse;

import java.lang.reflect.Type;

/**
 * @ClassName Decoder
 * @Deacription 响应数据解码
 **/
public interface Decoder
{

	/**
	 * 解码器，实现目标类型 data 的解码任务
	 *
	 * @param response 需要解码的响应
	 * @param type 需要返回的类型
	 */
	Object decode( TeaResponse response, Type type );
}
