/*
 * Merges the ExtensionFactory implementations that the ExtensionLoader reports as supported into
 * one factory, whose lookups ask each of them in turn.
 */
package com.teldatro.dc.loader.factory;

import com.teldatro.dc.loader.annotation.Adaptive;
import com.teldatro.dc.loader.extension.ExtensionLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自适应扩展加载工厂
 **/
@Adaptive
public class AdaptiveFactory implements ExtensionFactory{

	private final List<ExtensionFactory> extensionFactoryList;

	/**
	 * Fetches every supported factory once, at construction, and freezes the list so that later
	 * lookups walk a fixed order.
	 */
	public AdaptiveFactory() {
		ExtensionLoader<ExtensionFactory> loader = ExtensionLoader.getExtensionLoader(ExtensionFactory.class);
		List<ExtensionFactory> data = new ArrayList<>();
		for (String name : loader.getSupportedExtensions()) {
			data.add(loader.getExtension(name));
		}
		extensionFactoryList = Collections.unmodifiableList(data);
	}

	/**
	 * 获取扩展实例对象
	 */
	@Override
	public <T> T getExtension(Class<T> type, String name) {
		// The first non-null result wins, and null means no factory produced an instance for this
		// type and name.
		for (ExtensionFactory extensionFactory : extensionFactoryList) {
			T extension = extensionFactory.getExtension(type, name);
			if(extension != null) return extension;
		}
		return null;
	}
}
