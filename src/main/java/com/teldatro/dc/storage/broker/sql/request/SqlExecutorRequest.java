/*
 * Wraps one parameterized SQL statement and runs it on a caller-supplied connection, which it does
 * not close; the statement itself is closed after each invoke.
 */
package com.teldatro.dc.storage.broker.sql.request;

import com.teldatro.dc.storage.broker.model.enums.SqlOperationEnum;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

public class SqlExecutorRequest implements InsertRequest, UpdateRequest {

	private String sql;
	
	private List<Object> params;
	
	private SqlOperationEnum sqlOperationEnum;
	
	public SqlExecutorRequest(String sql, List<Object> params, SqlOperationEnum sqlOperationEnum) {
		this.sql = sql;
		this.params = params;
		this.sqlOperationEnum = sqlOperationEnum;
	}
	
	public int invoke(Connection connection) throws SQLException {
		try (PreparedStatement preparedStatement = connection.prepareStatement(sql)) {
			// Parameters bind in list order to 1-based JDBC positions, so params and
			// sqlOperationEnum must not be null.
			for (int index = 0; index < params.size(); index++) {
				preparedStatement.setObject(index + 1, params.get(index));
			}
			if (sqlOperationEnum.equals(SqlOperationEnum.UPDATE)) {
				return preparedStatement.executeUpdate();
			} else {
				// For operations other than UPDATE the result is 1 only when the statement
				// produced a ResultSet, so an INSERT yields 0.
				if (preparedStatement.execute()) {
					return 1;
				} else {
					return 0;
				}
			}
		}
	}
}
