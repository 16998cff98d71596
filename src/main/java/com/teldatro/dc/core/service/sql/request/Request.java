/*
 * Empty root marker interface that InsertRequest and UpdateRequest both extend.
 */
package com.teldatro.dc.core.service.sql.request;

public interface Request {
}
