/*
 * Kind of SQL write: insert or update.
 */
package com.teldatro.dc.storage.broker.model.enums;

public enum SqlOperationEnum {
	INSERT,
	UPDATE
}
