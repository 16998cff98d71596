/*
 * Two serialization formats with no codes attached, so name and ordinal are their only
 * identifiers.
 */
package com.teldatro.dc.apigetway.common.enums.http;

/**
 * @describe 序列化类型
 */
public enum SerializeType {

    JSON,

    XML
}
