package com.teldatro.dc.core.service.sql.entity;

/**************************
 * <p>
 *
 * @package com.teldatro.dc.core.service.sql.entity
 **************************/
public abstract class ArchiveRecord extends Record {
}
