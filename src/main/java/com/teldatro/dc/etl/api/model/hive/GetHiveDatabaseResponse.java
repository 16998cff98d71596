/*
 * Response body carrying a list of Hive database strings, with Lombok-generated accessors.
 */
package com.teldatro.dc.etl.api.model.hive;

import java.util.List;

import lombok.Data;

@Data
public class GetHiveDatabaseResponse {
    private List<String> databases;
}
