/*
 * Functional interface whose one method turns a context of type E into a result of type R.
 */
package com.teldatro.dc.alarm.api.lambda;

/**
 * 值解析器
 */
@FunctionalInterface
public interface ValueParser<O, E, R> {

    R parse(E evaluationContext);
}
