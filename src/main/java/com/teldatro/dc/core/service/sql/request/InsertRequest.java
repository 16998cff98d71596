/*
 * Empty marker subtype of Request, implemented by SqlExecutorRequest together with UpdateRequest.
 */
package com.teldatro.dc.core.service.sql.request;

 public interface InsertRequest extends Request {
}
