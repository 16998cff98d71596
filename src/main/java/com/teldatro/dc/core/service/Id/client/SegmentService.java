/*
 * Supplies a newly reserved SegmentId for a business type, either from the database or over HTTP.
 */
package com.teldatro.dc.core.service.Id.client;

public interface SegmentService {

    SegmentId getSegmentId(String bizType);
}
