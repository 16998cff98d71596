package com.teldatro.dc.util;

public class ReflectUtil {

    /**
     * Primitives and their wrappers, and String.
     */
    public static boolean isPrimitive(Class<?> clazz) {
        // Number matches every subclass, so BigDecimal, BigInteger and AtomicInteger count as
        // primitive here too.
        return clazz.isPrimitive() || clazz == String.class || clazz == Boolean.class || clazz == Character.class
                || Number.class.isAssignableFrom(clazz);
    }

    /**
     * The name as written in source: "java.lang.String[]" for arrays, "a.b.Outer.Inner" for nested
     * classes.
     */
    public static String getName(Class<?> clazz) {
        // getCanonicalName returns null for anonymous and local classes.
        return clazz.getCanonicalName();
    }
}
