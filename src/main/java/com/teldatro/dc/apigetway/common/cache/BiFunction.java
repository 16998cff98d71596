/*
 * Two-argument function contract that maps a pair of inputs to one result.
 */
package com.teldatro.dc.apigetway.common.cache;

public interface BiFunction<T,U,R> {
    R apply(T t,U u);
}
