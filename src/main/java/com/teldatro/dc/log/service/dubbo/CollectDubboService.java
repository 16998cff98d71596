/*
 * Declares an interface with no methods, so it supplies only a type.
 */
package com.teldatro.dc.log.service.dubbo;

public interface CollectDubboService {

}
