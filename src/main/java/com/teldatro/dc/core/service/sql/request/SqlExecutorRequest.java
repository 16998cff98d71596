package com.teldatro.dc.core.service.sql.request;

import com.teldatro.dc.enums.SqlOperationEnum;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

/**
 * One SQL statement with positional parameters, usable as both an insert and an update request.
 */
public class SqlExecutorRequest implements InsertRequest, UpdateRequest {

    private String sql;

    private List<Object> params;

    private SqlOperationEnum sqlOperationEnum;

    public SqlExecutorRequest(String sql, List<Object> params, SqlOperationEnum sqlOperationEnum) {
        this.sql = sql;
        this.params = params;
        this.sqlOperationEnum = sqlOperationEnum;
    }

    /**
     * Binds params in list order to placeholders 1..n; the statement is closed before returning.
     */
    public int invoke(Connection connection) throws SQLException {
        try (PreparedStatement preparedStatement = connection.prepareStatement(sql)) {
            for (int j = 0; j < params.size(); ++j) {
                preparedStatement.setObject(j + 1, params.get(j));
            }
            // UPDATE returns its affected-row count; any other operation returns 1 when execute yields
            // a result set and its update count otherwise, so an insert returns the rows it wrote.
            if(sqlOperationEnum.equals(SqlOperationEnum.UPDATE)){
                return preparedStatement.executeUpdate();
            }else{
                if(preparedStatement.execute()){
                    return 1;
                }
                return preparedStatement.getUpdateCount();
            }
        }
    }
}
