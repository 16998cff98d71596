package com.teldatro.dc.util;

public class ClassUtil {

    /**
     * The thread's context loader, else the loader of the given class, else the system loader.
     */
    public static ClassLoader getClassLoader(Class<?> clazz) {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        if (classLoader == null) {
            classLoader = clazz.getClassLoader();
        }
        // Both loaders null falls back to the system loader, so this never returns null.
        return classLoader == null ? ClassLoader.getSystemClassLoader() : classLoader;
    }

    /**
     * "a.b.C" gives "C".
     */
    public static String getSimpleName(String className) {
        // Without a dot, lastIndexOf gives -1, so the whole name comes back unchanged.
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
