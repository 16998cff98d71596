/*
 * Marker interface tagging insert-type requests; adds no methods to Request.
 */
package com.teldatro.dc.storage.broker.sql.request;

public interface InsertRequest extends Request{
}
