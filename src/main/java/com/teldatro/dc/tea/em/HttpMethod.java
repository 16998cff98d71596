/*
 * Pairs each HTTP verb with the fully qualified name of its strategy handler class, read through
 * type() and clazz().
 */
package com.teldatro.dc.tea.em;

/**
 * @ClassName HttpMethod
 * @Deacription 请求方式及其处理类
 **/
public enum HttpMethod
{
	GET( "GET", "com.teldatro.dc.tea.strategy.service.IGet" ),
	POST( "POST", "com.teldatro.dc.tea.strategy.service.IPost" ),
	PUT( "PUT", "com.teldatro.dc.tea.strategy.service.IPut" ),
	DELETE( "DELETE", "com.teldatro.dc.tea.strategy.service.IDelete" ),
	/**
	 * These four carry an empty handler name, so clazz() returns "" for them.
	 */
	HEAD( "HEAD", "" ),
	OPTIONS( "OPTIONS", "" ),
	PATCH( "PATCH", "" ),
	ANY( "ANY", "" ),
	;

	private String type;

	private String clazz;

	HttpMethod( String type, String clazz )
	{
		this.type = type;
		this.clazz = clazz;
	}

	public String type()
	{
		return type;
	}

	public String clazz()
	{
		return clazz;
	}
}
