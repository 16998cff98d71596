/*
 * Holds HTTP client settings and serves a default set, filled once from HttpConstants when the
 * private enum singleton is first touched.
 */
package com.teldatro.dc.tea.config;

import com.teldatro.dc.tea.utils.HttpConstants;
import lombok.Data;

import java.nio.charset.Charset;

/**
 * @ClassName TeaConfig
 * @Deacription 请求配置
 **/
@Data
public class TeaConfig
{

	private String configName;

	private Integer connectTimeout;

	private Integer requestTimeout;

	private Charset encoding;

	private Integer maxThreadsTotal;

	private Integer maxThreadsPerHost;

	public static TeaConfig defaultConfig()
	{
		// Every call returns the same shared instance, so setters applied by one caller change the
		// defaults seen by all others.
		return getConfig.instance.init();
	}

	private enum getConfig
	{
		//定义枚举类型
		instance;

		//将config汇总到枚举中进行管理
		private TeaConfig config;

		/**
		 * 初始化配置
		 *
		 */
		getConfig()
		{
			// Runs once per JVM, as an enum constant is created a single time.
			config = new TeaConfig();
			config.setConfigName( "tea-Config" );
			config.setEncoding( HttpConstants.UTF_8 );
			config.setConnectTimeout( HttpConstants.connectTimeout );
			config.setRequestTimeout( HttpConstants.requestTimeout );
			config.setMaxThreadsTotal( HttpConstants.maxThreadsTotal );
			config.setMaxThreadsPerHost( HttpConstants.maxThreadsPerHost );
		}

		private TeaConfig init()
		{
			return config;
		}
	}
}
