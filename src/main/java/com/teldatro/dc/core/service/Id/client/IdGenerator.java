/*
 * Hands out ids either one at a time or as a list of the requested size.
 */
package com.teldatro.dc.core.service.Id.client;

import java.util.List;

public interface IdGenerator {

    Long nextId();

    List<Long> batchId(int batchSize);

}
