/*
 * Converts a response's raw body text into the requested simple type: the text itself for strings,
 * otherwise a parsed boxed value; any other target type raises a TeaException.
 */
package com.teldatro.dc.tea.codec;

import com.teldatro.dc.tea.base.TeaResponse;
import com.teldatro.dc.tea.exception.TeaException;
import com.teldatro.dc.tea.kit.TypeKit;

import java.lang.reflect.Type;

/**
 * @ClassName BaseDecoder
 * @Deacription 默认的的解码器，如果返回数据是String直接返回，如果是基本数据类型，则转换类型后返回
 **/
public class BaseDecoder implements Decoder
{

	/**
	 * 类型解码辅助类
	 * 
	 * @param response 需要解码的对象
	 * @param type 需要返回的类型
	 * @return 只适合基本类型
	 */
	@Override
	public Object decode( TeaResponse response, Type type )
	{
		String rawData = response.getRawData();
		// Checks run in this fixed order and the first match wins; numeric parses throw
		// NumberFormatException on text such as "abc".
		if ( TypeKit.isString( type ) )
		{
			return rawData;
		}
		if ( TypeKit.isInt( type ) )
		{
			return Integer.valueOf( rawData );
		}
		if ( TypeKit.isLong( type ) )
		{
			return Long.valueOf( rawData );
		}
		if ( TypeKit.isDouble( type ) )
		{
			return Double.valueOf( rawData );
		}
		if ( TypeKit.isFloat( type ) )
		{
			return Float.valueOf( rawData );
		}
		if ( TypeKit.isBoolean( type ) )
		{
			// Boolean.valueOf never fails: "TRUE" gives true, anything else gives false.
			return Boolean.valueOf( rawData );
		}
		if ( TypeKit.isChar( type ) )
		{
			// Only the first character is kept, so "xyz" yields 'x'; an empty body throws
			// StringIndexOutOfBoundsException.
			return rawData.charAt( 0 );
		}
		if ( TypeKit.isByte( type ) )
		{
			return Byte.valueOf( rawData );
		}
		if ( TypeKit.isShort( type ) )
		{
			return Short.valueOf( rawData );
		}
		throw new TeaException( String.format( "The %s  type does not support Decoder", type ) );

	}
}
