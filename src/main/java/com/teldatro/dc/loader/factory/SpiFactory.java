/*
 * Extension factory that supplies a setter's argument only when the type is an extension-point
 * interface with at least one configured implementation.
 */
package com.teldatro.dc.loader.factory;

import com.teldatro.dc.loader.annotation.Use;
import com.teldatro.dc.loader.extension.ExtensionLoader;

/**
 * 扩展点注入工厂：setter 的参数是扩展点接口（有 Use 注解、配置了实现）时，注入其自适应扩展
 **/
public class SpiFactory implements ExtensionFactory {

	@Override
	public <T> T getExtension(Class<T> type, String name) {
		// The type must be an interface carrying @Use. Classes and interfaces without the
		// annotation get null.
		if (type.isInterface() && type.isAnnotationPresent(Use.class)) {
			ExtensionLoader<T> loader = ExtensionLoader.getExtensionLoader(type);
			if (!loader.getSupportedExtensions().isEmpty()) {
				// Hands out the adaptive extension rather than a named one. When no implementation
				// is configured, the method falls through to null.
				return loader.getAdaptive();
			}
		}
		return null;
	}
}
