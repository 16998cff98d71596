package com.teldatro.dc.loader.compiler;

/**
 * Turns Java source text into a class loaded through the given loader.
 */
public interface Compiler {

    /**
     * 编译
     *
     * @param code        代码
     * @param classLoader 类加载器
     * @return 编译Class
     */
    Class<?> compile(String code, ClassLoader classLoader);
}
