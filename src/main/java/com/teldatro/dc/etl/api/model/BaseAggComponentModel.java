/*
 * Describes an aggregation over a source table's columns with optional where and group-by clauses,
 * writing to a sink database and table.
 */
package com.teldatro.dc.etl.api.model;

import lombok.Data;

@Data
public class BaseAggComponentModel {

    private String sourceDB;
    private String sourceTable;
    private String sourceColumns;

    private String where;
    private String groupBy;

    private Integer isCreate;
    private String sinkDB;
    private String sinkTable;
}
