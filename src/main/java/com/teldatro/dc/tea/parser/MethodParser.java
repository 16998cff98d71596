/*
 * Contract for turning one HTTP method annotation into a MethodInfo.
 */
package com.teldatro.dc.tea.parser;

import com.teldatro.dc.tea.entity.MethodInfo;

import java.lang.annotation.Annotation;

public interface MethodParser {
    MethodInfo parser(Annotation annotation);
}
