package com.teldatro.dc.loader.factory;

import com.teldatro.dc.loader.annotation.Use;

/**
 * 扩展对象加载工厂
 **/
@Use
public interface ExtensionFactory {

	/**
	 * 获取扩展实例对象
	 */
	<T> T getExtension(Class<T> type, String name);
}
