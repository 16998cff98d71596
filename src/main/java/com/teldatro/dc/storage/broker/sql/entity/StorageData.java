/*
 * Contract for stored entities that expose a numeric long id.
 */
package com.teldatro.dc.storage.broker.sql.entity;

/**
 * entity接口
 *
 */
public interface StorageData {
	long id();
}
