/*
 * Maps short content-type keys to their MIME strings, with string constants repeating each key for
 * code that needs the key as a constant.
 */
package com.teldatro.dc.tea.em;

public enum ContentType
{
	common( "common", "application/x-www-form-urlencoded" ),
	multipart( "multipart", "multipart/form-data" ),
	json( "json", "application/json" ),
	xhtml( "xhtml", "application/xhtml+xml" ),
	xml( "xml", "application/xml" ),
	atom( "atom", "application/atom+xml" ),
	pdf( "pdf", "application/pdf" ),
	msword( "msword", "application/msword" ),
	octetStream( "octet-stream", "application/octet-stream" ),
	;

	/**
	 * 类型
	 */
	private String key;
	/**
	 * 类型值
	 */
	private String value;

	/**
	 * These hold the same text as the matching keys; the octetStream constant's key is
	 * "octet-stream", not its name.
	 */
	public static final String COMMON = "common";
	public static final String MULTIPART = "multipart";
	public static final String JSON = "json";
	public static final String XHTML = "xhtml";
	public static final String XML = "xml";
	public static final String ATOM = "atom";
	public static final String PDF = "pdf";
	public static final String MSWORD = "msword";
	public static final String OCTETSTREAM = "octet-stream";

	ContentType( String key, String value )
	{
		this.key = key;
		this.value = value;
	}

	/**
	 * Linear scan by key, e.g. "json" gives "application/json"; an unknown or null key falls
	 * through to null.
	 */
	public static String getValue( String key )
	{
		//遍历list
		for ( ContentType c : values() )
		{
			//比较keys是否相等
			if ( c.getKey().equals( key ) )
			{
				return c.value;
			}
		}
		return null;
	}

	public String getKey()
	{
		return key;
	}

	public String getValue()
	{
		return value;
	}
}
