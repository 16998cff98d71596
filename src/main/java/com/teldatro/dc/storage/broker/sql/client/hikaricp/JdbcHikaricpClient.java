/*
 * Wraps a HikariCP pool built from Properties and hands out auto-commit connections, plus helpers
 * that run raw SQL on a caller's connection. The config is made in the constructor, but the pool
 * exists only after connect(), so getConnection and anything that uses it must come after connect.
 * Callers own the connections they get and close them, which returns them to the pool.
 */
package com.teldatro.dc.storage.broker.sql.client.hikaricp;

import com.teldatro.dc.storage.broker.sql.client.JdbcClient;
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

public class JdbcHikaricpClient implements JdbcClient {

    private static final Logger log = LoggerFactory.getLogger(JdbcHikaricpClient.class);

    private HikariDataSource dataSource;

    private final HikariConfig config;

    public JdbcHikaricpClient(Properties properties) {
        this.config = new HikariConfig(properties);
    }

    @Override
    public void connect() {
        dataSource = new HikariDataSource(config);
    }

    @Override
    public void shutdown() {

    }

    /**
     * 获取链接
     */
    public Connection getConnection() {
        try {
            Connection connection = dataSource.getConnection();
            // Turned on for every borrowed connection, so each statement run on it commits by
            // itself and no caller has to commit.
            connection.setAutoCommit(true);
            return connection;
        } catch (SQLException sqlException) {
            log.error("数据库无法连接", sqlException);
            // On failure the error is logged and rethrown unchecked, with the SQLException kept
            // as its cause.
            throw new RuntimeException(sqlException);
        }
    }

    public void execute(String sql, Connection connection) {
        try (Statement statement = connection.createStatement()) {
            statement.execute(sql);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Leaves the statement open for the caller, and it closes when the caller closes the returned
     * ResultSet, as set up below. Any failure closes the statement here and is rethrown unchecked.
     */
    public ResultSet executeQuery(Connection connection, String sql) {
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        try {
            statement = connection.prepareStatement(sql);
            resultSet  = statement.executeQuery();
            // 如果当前statement关联的resultset都关闭了，statement也被关闭
            statement.closeOnCompletion();
        } catch (SQLException sqlException) {
            // 调用次方法关闭资源
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    log.error("statement无法关闭");
                }
            }
            throw new RuntimeException(sqlException);
        }
        return resultSet;
    }
}
