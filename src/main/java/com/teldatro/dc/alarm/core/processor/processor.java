/*
 * Declares a public interface that has no members.
 */
package com.teldatro.dc.alarm.core.processor;

public interface processor {

}
