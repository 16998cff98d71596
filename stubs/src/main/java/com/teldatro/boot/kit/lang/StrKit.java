package com.teldatro.boot.kit.lang;

import cn.hutool.core.util.StrUtil;

/**
 * Stand-in for the in-house teldatro-boot library, which no registry serves: string helpers, handed
 * on to Hutool.
 */
public class StrKit {

    public static boolean isBlank(String str) {
        return StrUtil.isBlank(str);
    }

    public static String subAfter(String str, String separator, boolean isLastSeparator) {
        return StrUtil.subAfter(str, separator, isLastSeparator);
    }

    public static String subBefore(String str, String separator, boolean isLastSeparator) {
        return StrUtil.subBefore(str, separator, isLastSeparator);
    }
}
