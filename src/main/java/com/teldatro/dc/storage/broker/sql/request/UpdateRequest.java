/*
 * Marker interface tagging update-type requests; adds no methods to Request.
 */
package com.teldatro.dc.storage.broker.sql.request;

public interface UpdateRequest extends Request {
}
