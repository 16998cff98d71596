/*
 * JDBC client backed by a HikariCP pool. The constructor only builds the pool config; connect
 * creates the pool, and the other methods need that because getConnection draws from it.
 * forceInsert and forceUpdate borrow a connection, hand it to the request and return it to the
 * pool. execute and executeQuery instead run on a connection the caller supplies and still owns.
 */
package com.teldatro.dc.core.service.sql.client.hikaricp;

import com.teldatro.dc.core.service.sql.client.Client;
import com.teldatro.dc.core.service.sql.request.InsertRequest;
import com.teldatro.dc.core.service.sql.request.SqlExecutorRequest;
import com.teldatro.dc.core.service.sql.request.UpdateRequest;
import com.teldatro.dc.exception.JDBCClientException;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JdbcHikaricpClient implements Client {
    private static final Logger log = LoggerFactory.getLogger(JdbcHikaricpClient.class);

    private HikariDataSource dataSource;
    private final HikariConfig config;

    public JdbcHikaricpClient(Properties properties) {
        config = new HikariConfig(properties);
    }

    @Override
    public void connect() {
        // Until this runs, dataSource is null, so getConnection must not be called before connect.
        dataSource = new HikariDataSource(config);
    }

    @Override
    public void shutdown() {
    }

    public Connection getConnection(){
        Connection connection = null;
        try {
            connection = dataSource.getConnection();
            // Forcing auto-commit means each statement run on a borrowed connection commits on its
            // own.
            connection.setAutoCommit(true);
            return connection;
        } catch (SQLException sqlException) {
            log.error("数据库无法连接");
            throw new JDBCClientException("数据库无法连接");
        }
    }

    public int forceInsert(InsertRequest insertRequest) {
        try (Connection connection = getConnection()) {
            // The cast requires the request object to be a SqlExecutorRequest; any other
            // InsertRequest fails with ClassCastException. The count that invoke returns is passed
            // back unchanged.
            return ((SqlExecutorRequest)insertRequest).invoke(connection);
        } catch (SQLException e) {
            log.error(e.getMessage(),e);
            throw new JDBCClientException("fileArchiveRecordDao insert fail");
        }
    }

    public int forceUpdate(UpdateRequest updateRequest) {
        try (Connection connection =  getConnection(); ) {
            return ((SqlExecutorRequest)updateRequest).invoke(connection);
        } catch (SQLException e) {
            log.error(e.getMessage(),e);
            throw new JDBCClientException("fileArchiveRecordDao update fail");
        }
    }

    public void execute(String sql,Connection connection) {
        try (Statement statement = connection.createStatement()) {
            // The caller's connection is left open; only the statement is closed, and a
            // SQLException comes back wrapped in RuntimeException.
            statement.execute(sql);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public ResultSet executeQuery(Connection connection, String sql) {
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        try {
            statement = connection.prepareStatement(sql);
            resultSet = statement.executeQuery();
            // closeOnCompletion ties the statement to the result set, so closing the returned
            // ResultSet also closes the statement; the caller must close both the result set and
            // the connection.
            statement.closeOnCompletion();
        } catch (SQLException sqlException) {
            if (statement != null){
                try {
                    statement.close();
                } catch (SQLException e) {
                    log.error("statement无法关闭");
                }
            }
            throw new JDBCClientException("jdbc出现异常" + sqlException.getMessage());
        }
        return resultSet;
    }

}
