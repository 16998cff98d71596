/*
 * Spring builds this bean with the configured host and port and stores the pool in a static field,
 * so getJedis can be called from static code, but only after the bean exists.
 */
package com.teldatro.dc.before.jedis;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

/**
 * The Redis connection pool, built from the spring.redis settings.
 */
@Component
public class JedisPoolUtil {

    private static JedisPool jedisPool;

    public JedisPoolUtil(@Value("${spring.redis.host}") String host, @Value("${spring.redis.port}") int port) {
        jedisPool = new JedisPool(new JedisPoolConfig(), host, port);
    }

    public static Jedis getJedis() {
        return jedisPool.getResource();
    }
}
