/*
 * Builds a Lettuce Redis client and an Apache commons-pool2 pool of its connections from the given
 * settings, and records whether that setup finished. The constructor builds anything only when
 * address, password and database are all present. An exception while building is logged and leaves
 * the tool marked as not ready. getConnectionPool warms the pool with idle connections before
 * handing it out, and check reports whether the pool was built.
 */
package com.teldatro.dc.storage.broker.cache;

import com.teldatro.dc.common.utils.StringUtils;

import io.lettuce.core.ClientOptions;
import io.lettuce.core.RedisClient;
import io.lettuce.core.RedisURI;
import io.lettuce.core.SocketOptions;
import io.lettuce.core.api.StatefulRedisConnection;
import io.lettuce.core.support.ConnectionPoolSupport;

import java.time.Duration;

import org.apache.commons.pool2.impl.GenericObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RedisClientTool {

    /**
     * Becomes true only as the last step of a constructor run that threw nothing. It stays false
     * when address, password or database is missing, or when building fails.
     */
    private boolean redisCheck = false;
    /**
     * Stays null unless the constructor reached the pool-building step without an exception.
     */
    private GenericObjectPool<StatefulRedisConnection<String, String>> connectionPool;

    /*
      Tcp keep alive probe to avoid
      'Connection reset by peer', 'Broken pipe'
       or other connection failures.
     */
    private static final int TCP_KEEPALIVE_IDLE = 30;
    /**
     * Seconds that sent data may stay unacknowledged before the OS drops the connection.
     */
    private static final int TCP_USER_TIMEOUT = 30;
    /**
     * Seconds; used both as the command timeout on the URI and as the gap between keep-alive
     * probes.
     */
    private static final int TIMEOUT = 10;
    private static final Logger log = LoggerFactory.getLogger(RedisClientTool.class);

    public RedisClientTool(String address, String password, Integer database, Integer port, Integer maxActive, Integer maxWait, Integer minIdle, boolean linux) {
        // The port is not checked here. A null port fails when it is unboxed for the builder, and
        // the catch below logs that failure.
        if (StringUtils.isNotEmpty(address) && StringUtils.isNotEmpty(password) && database != null) {
            try {
                RedisURI redisUri = RedisURI.Builder.redis(address, port)
                        .withPassword(password.toCharArray())
                        .withDatabase(database)
                        .withTimeout(Duration.ofSeconds(TIMEOUT))
                        .build();
                // Each null pool argument falls back to a default: 4 connections in total, a 2000
                // ms borrow wait and 1 idle connection.
                GenericObjectPoolConfig poolConfig = new GenericObjectPoolConfig();

                //设置连接池参数
                poolConfig.setMaxTotal(maxActive != null ? maxActive : 4);
                poolConfig.setMaxWait(Duration.ofMillis(maxWait != null ? maxWait : 2000));
                poolConfig.setMinIdle(minIdle != null ? minIdle : 1);

                RedisClient client = RedisClient.create(redisUri);
                // With these values an idle connection gets its first probe after 30 s, then up to
                // 3 more every 10 s, so a silent peer is noticed after roughly 30 + 3 × 10 = 60 s.
                SocketOptions.Builder socketOptionsBuilder = SocketOptions.builder()
                        .keepAlive(SocketOptions.KeepAliveOptions.builder()
                                .enable().idle(Duration.ofSeconds(TCP_KEEPALIVE_IDLE))
                                .interval(Duration.ofSeconds(TIMEOUT)).count(3).build());
                socketOptionsBuilder.tcpUserTimeout(SocketOptions.TcpUserTimeoutOptions.builder().enable().tcpUserTimeout(Duration.ofSeconds(TCP_USER_TIMEOUT)).build());
                // Options are set before the pool exists so that every connection it later opens
                // uses them.
                client.setOptions(ClientOptions.builder()
                        .socketOptions(socketOptionsBuilder.build())
                        .build());
                // The pool opens each of its connections with a fresh client.connect() call.
                this.connectionPool = ConnectionPoolSupport.createGenericObjectPool(client::connect, poolConfig);
                log.info("redis缓存启动");
                this.redisCheck = true;
            } catch (Exception exception) {
                // Only the exception's toString is logged, without a stack trace.
                log.error("redis启动出现异常,{}", exception.toString());
            }
        }
    }

    /**
     * The loop runs minIdle times on every call, even when idle connections already exist. It
     * assumes the pool was built; check() tells whether it was.
     */
    public GenericObjectPool<StatefulRedisConnection<String, String>> getConnectionPool() {
        // 预热
        for (int i = 0; i < connectionPool.getMinIdle(); i++) {
            try {
                // A failed add is logged and the loop moves on, so the pool can end up with fewer
                // than minIdle connections.
                connectionPool.addObject();
            } catch (Exception e) {
                log.error("Failed to preheat connection pool", e);
            }
        }
        return connectionPool;
    }

    public boolean check() {
        return redisCheck;
    }
}
