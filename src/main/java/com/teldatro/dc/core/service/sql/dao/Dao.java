/*
 * Marker interface with no methods, extended by IBatchProcessDao.
 */
package com.teldatro.dc.core.service.sql.dao;

public interface Dao {
}
