/*
 * Holds a Hive run's standard output, error output and exit code, all kept as strings.
 */
package com.teldatro.dc.etl.api.model.hive;

import lombok.Data;

@Data
public class RunHiveJobInfoModel {

    private String stdout;

    private String stderr;

    private String exitcode;

}
