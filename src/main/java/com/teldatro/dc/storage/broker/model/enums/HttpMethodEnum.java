/*
 * HTTP request methods as plain constants, with no fields or behavior.
 */
package com.teldatro.dc.storage.broker.model.enums;

public enum HttpMethodEnum {
	DELETE,
	GET,
	HEAD,
	POST,
	PUT,
	PATCH
}
