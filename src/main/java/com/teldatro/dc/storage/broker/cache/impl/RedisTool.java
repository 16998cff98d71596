/*
 * Implements the cache interface on Redis through Lettuce's synchronous commands. Each method that
 * talks to Redis borrows a connection from the pool and closes it through try-with-resources when
 * it returns. Upload records, transfer records and upload-key mappings are each stored as a string
 * under their own key with a one-day expiry. Each of those keys is also recorded as a field in one
 * of three fixed index hashes, so the keys can be listed later. Chunk statuses live in a hash
 * named by the upload id, and a distributed lock is built from two Lua scripts, so unlLock must
 * follow lock with the same id.
 */
package com.teldatro.dc.storage.broker.cache.impl;

import com.teldatro.dc.storage.broker.cache.CacheTool;
import com.teldatro.dc.storage.broker.cache.RedisClientTool;
import com.teldatro.dc.storage.broker.cache.entity.SequelUploadCache;
import com.teldatro.dc.storage.broker.cache.entity.TransferUploadCache;
import com.teldatro.dc.storage.broker.json.JsonObject;
import com.teldatro.dc.storage.broker.model.exception.StorageSyncException;
import com.teldatro.dc.common.utils.StringUtils;

import io.lettuce.core.ScriptOutputType;
import io.lettuce.core.api.StatefulRedisConnection;
import io.lettuce.core.api.sync.RedisCommands;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.pool2.impl.GenericObjectPool;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RedisTool implements CacheTool {

    private static final Logger log = LoggerFactory.getLogger(RedisTool.class);

    /**
     * redis key
     * */
    private final String redisUploadKey;

    /**
     * Name of the index hash whose fields are the upload ids written by putUploadId; each field's
     * value is the expiry in seconds, not a timestamp.
     */
    private final String redisUploadId;

    /**
     * Index hash for transfer job ids, kept up to date by putTransfer and removeTransfer in the
     * same way as the upload-id index.
     */
    private final String redisTransferId;

    /**
     * Set from the constructor argument; the lock method's loop declares its own local named time,
     * so the lock expiry there is 3600 seconds whatever this field holds.
     */
    private final long time;
    /**
     * 链接池
     * */
    private GenericObjectPool<StatefulRedisConnection<String, String>> genericObjectPool;

    /**
     * KEYS[1] is the lock key, ARGV[1] the owner id and ARGV[2] the expiry in seconds; SET NX EX
     * succeeds only if the key is absent, and the script then returns 1, otherwise 0.
     */
    private String lockScript;

    /**
     * Deletes the lock only when its stored value equals ARGV[1], returning the DEL count (1), or
     * 0 when the key is missing or owned by another id; GET and DEL run as one script, so no other
     * command can run between them.
     */
    private String unlockScript;

    /**
     * Takes the pool from the client tool once; key names and scripts are fixed strings, so every
     * instance pointed at the same Redis shares the same index hashes.
     */
    public RedisTool(RedisClientTool redisClientTool, long time) {
        this.genericObjectPool = redisClientTool.getConnectionPool();
        this.redisUploadKey = "SEQUEL_UPLOAD_KEY";
        this.redisUploadId = "SEQUEL_UPLOAD_ID";
        this.redisTransferId = "TRANSFER_UPLOAD_ID";
        this.time = time;
        this.lockScript = "if redis.call('SET', KEYS[1], ARGV[1], 'NX', 'EX', ARGV[2]) then return 1 else return 0 end";
        this.unlockScript = "if redis.call('GET', KEYS[1]) == ARGV[1] then return redis.call('DEL', KEYS[1]) else return 0 end";
    }

    /**
     * Lists upload ids from the index hash. Only the whole index hash carries a TTL, and each put
     * refreshes it, so a listed id can outlive its own record and getUploadId may return null for
     * it.
     */
    @Override
    public Set<String> getUploadIdCacheKeySet() {
        try (StatefulRedisConnection<String, String> connection = this.genericObjectPool.borrowObject()) {
            RedisCommands<String, String> commands = connection.sync();
            Map<String, String> allUploadId = commands.hgetall(this.redisUploadId);
            if (allUploadId == null) {
                return null;
            }
            return allUploadId.keySet();
        } catch (Exception ex) {
            log.error("redis - {}获取所有上传id失败", "getUploadIdCacheKeySet");
            throw new RuntimeException(ex);
        }
    }

    /**
     * Same lookup on the upload-key index; returns the upload key names, not the upload ids they
     * map to.
     */
    @Override
    public Set<String> getUploadIdKeySet() {
        try (StatefulRedisConnection<String, String> connection = this.genericObjectPool.borrowObject()) {
            RedisCommands<String, String> commands = connection.sync();
            Map<String, String> allUploadKey = commands.hgetall(this.redisUploadKey);
            if (allUploadKey == null) {
                return null;
            }
            return allUploadKey.keySet();
        } catch (Exception ex) {
            log.error("redis - {}获取所有上传key失败", "getUploadIdKeySet");
            throw new RuntimeException(ex);
        }
    }

    /**
     * Job ids from the transfer index, which can go stale in the same way as the other listings.
     */
    @Override
    public Set<String> getAllTransferId() {
        try (StatefulRedisConnection<String, String> connection = this.genericObjectPool.borrowObject()) {
            RedisCommands<String, String> commands = connection.sync();
            Map<String, String> allUploadKey = commands.hgetall(this.redisTransferId);
            if (allUploadKey == null) {
                return null;
            }
            return allUploadKey.keySet();
        } catch (Exception ex) {
            log.error("redis - {}获取所有转义id失败", "getAllVideoId");
            throw new RuntimeException(ex);
        }
    }

    /**
     * Serialises before borrowing a connection, so an exception from serialisation propagates
     * without the wrapping below. Four separate commands follow, not one atomic step: with 86400
     * the record gets a one-day TTL, the index gets field uploadId = "86400", and the whole
     * index's TTL is pushed back to one day.
     */
    @Override
    public void putUploadId(String uploadId, SequelUploadCache val) {
        String value = JsonObject.toString(val);
        try (StatefulRedisConnection<String, String> connection = this.genericObjectPool.borrowObject()) {
            RedisCommands<String, String> commands = connection.sync();
            long expireTime = this.getExpireTime();
            commands.set(uploadId, value);
            commands.expire(uploadId, expireTime);
            commands.hset(this.redisUploadId, uploadId, String.valueOf(expireTime));
            commands.expire(this.redisUploadId, expireTime);
        } catch (Exception ex) {
            log.error("redis - {}存储上传id{}失败", "putUploadId", uploadId);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Returns null when the job key is missing, expired or holds an empty string; otherwise parses
     * the JSON into a TransferUploadCache.
     */
    @Override
    public TransferUploadCache getTransfer(String jobId) {
        try (StatefulRedisConnection<String, String> connection = this.genericObjectPool.borrowObject()) {
            RedisCommands<String, String> commands = connection.sync();
            String value = commands.get(jobId);
            if (StringUtils.isEmpty(value)) {
                return null;
            }
            return JsonObject.toObject(TransferUploadCache.class, value);
        } catch (Exception ex) {
            log.error("redis - {}获取转义id{}失败", "getTransfer", jobId);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Records one chunk's status as a hash field under the upload id; for example, chunk 3 with
     * status 1 sets field "3" to "1". Each update resets the hash's TTL to one day. Always returns
     * true, and failures surface as exceptions rather than false.
     */
    @Override
    public boolean changeStoragePath(String uploadId, int chunk, int status) {
        try (StatefulRedisConnection<String, String> connection = this.genericObjectPool.borrowObject()) {
            RedisCommands<String, String> commands = connection.sync();
            long expireTime = this.getExpireTime();
            commands.hset(uploadId, String.valueOf(chunk), String.valueOf(status));
            commands.expire(uploadId, expireTime);
            return true;
        }catch (Exception ex){
            log.error("redis - {}更改异步分片状态{}失败", "initStoragePathMap", uploadId);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Converts the string hash back to integers. A field or value that is not a decimal integer
     * throws NumberFormatException, which is wrapped like any Redis error.
     */
    @Override
    public Map<Integer, Integer> getStoragePathMap(String uploadId) {
        try (StatefulRedisConnection<String, String> connection = this.genericObjectPool.borrowObject()) {
            RedisCommands<String, String> commands = connection.sync();
            Map<String, String> value = commands.hgetall(uploadId);
            if (value==null){
                return null;
            }
            Map<Integer,Integer> result=new HashMap<>(value.size());
            for (Map.Entry<String, String> entry : value.entrySet()) {
                result.put(Integer.parseInt(entry.getKey()), Integer.parseInt(entry.getValue()));
            }
            return result;
        }catch (Exception ex){
            log.error("redis - {}获取异步所有分片状态{}失败", "getStoragePathMap", uploadId);
            throw new RuntimeException(ex);
        }
    }

    /**
     * EXPIRE with a zero timeout makes Redis drop the key at once, so this deletes whatever is
     * stored under uploadId; it returns true even when no such key existed.
     */
    @Override
    public boolean removeStoragePath(String uploadId) {
        try (StatefulRedisConnection<String, String> connection = this.genericObjectPool.borrowObject()) {
            RedisCommands<String, String> commands = connection.sync();
            commands.expire(uploadId,0);
            return true;
        }catch (Exception ex){
            log.error("redis - {}去除异步所有分片{}失败", "getStoragePathMap", uploadId);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Mirrors putUploadId for transfer jobs: the record goes under jobId, the index field goes
     * into the transfer hash, and both get a one-day TTL.
     */
    @Override
    public void putTransfer(String jobId, TransferUploadCache val) {
        String value = JsonObject.toString(val);
        try (StatefulRedisConnection<String, String> connection = this.genericObjectPool.borrowObject()) {
            RedisCommands<String, String> commands = connection.sync();
            long expireTime = this.getExpireTime();
            commands.set(jobId, value);
            commands.expire(jobId, expireTime);
            commands.hset(this.redisTransferId, jobId, String.valueOf(expireTime));
            commands.expire(this.redisTransferId, expireTime);
        } catch (Exception ex) {
            log.error("redis - {}存储转义id{}失败", "putTransfer", jobId);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Deletes the record before its index field; if the second command fails, the index still
     * lists a job whose record is gone, and getTransfer reports null for it.
     */
    @Override
    public void removeTransfer(String jobId) {
        try (StatefulRedisConnection<String, String> connection = this.genericObjectPool.borrowObject()) {
            RedisCommands<String, String> commands = connection.sync();
            commands.del(jobId);
            commands.hdel(this.redisTransferId, jobId);
        } catch (Exception ex) {
            log.error("redis - {}去除转义id{}失败", "removeTransfer", jobId);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Same lookup as getTransfer, but parses the JSON into a SequelUploadCache.
     */
    @Override
    public SequelUploadCache getUploadId(String uploadId) {
        try (StatefulRedisConnection<String, String> connection = this.genericObjectPool.borrowObject()) {
            RedisCommands<String, String> commands = connection.sync();
            String value = commands.get(uploadId);
            if (StringUtils.isEmpty(value)) {
                return null;
            }
            return JsonObject.toObject(SequelUploadCache.class, value);
        } catch (Exception ex) {
            log.error("redis - {}获取上传id{}失败", "getUploadId", uploadId);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Drops the record key first, then its field in the upload-id index.
     */
    @Override
    public void removeUploadId(String uploadId) {
        try (StatefulRedisConnection<String, String> connection = this.genericObjectPool.borrowObject()) {
            RedisCommands<String, String> commands = connection.sync();
            commands.del(uploadId);
            commands.hdel(this.redisUploadId, uploadId);
        } catch (Exception ex) {
            log.error("redis - {}去除上传id{}失败", "removeUploadId", uploadId);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Returns the upload id stored by putUploadKey, or null when the key is absent or has expired.
     */
    @Override
    public String getUploadKey(String key) {
        try (StatefulRedisConnection<String, String> connection = this.genericObjectPool.borrowObject()) {
            RedisCommands<String, String> commands = connection.sync();
            return commands.get(key);
        } catch (Exception ex) {
            log.error("redis - {}获取上传key{}失败", "getUploadKey", key);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Deletes the mapping key, then removes its field from the upload-key index.
     */
    @Override
    public void removeUploadKey(String uploadKey) {
        try (StatefulRedisConnection<String, String> connection = this.genericObjectPool.borrowObject()) {
            RedisCommands<String, String> commands = connection.sync();
            commands.del(uploadKey);
            commands.hdel(this.redisUploadKey, uploadKey);
        } catch (Exception ex) {
            log.error("redis - {}删除{}失败", "removeUploadKey", uploadKey);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Stores the upload id as a raw string value, unlike the upload and transfer records, which
     * are JSON; index handling and TTL match putUploadId.
     */
    @Override
    public void putUploadKey(String uploadKey, String uploadId) {
        try (StatefulRedisConnection<String, String> connection = this.genericObjectPool.borrowObject()) {
            RedisCommands<String, String> commands = connection.sync();
            long expireTime = this.getExpireTime();
            commands.set(uploadKey, uploadId);
            commands.expire(uploadKey, expireTime);
            commands.hset(this.redisUploadKey, uploadKey, String.valueOf(expireTime));
            commands.expire(this.redisUploadKey, expireTime);
        } catch (Exception ex) {
            log.error("redis - {}存储{}-{}失败", "putUploadKey", uploadKey, uploadId);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Snapshots the field names of both index hashes first, then deletes each listed key and its
     * index field one command at a time. Entries added after the snapshot survive, and the
     * transfer index is not touched.
     */
    @Override
    public void removeAllKeyId() {
        try (StatefulRedisConnection<String, String> connection = this.genericObjectPool.borrowObject()) {
            RedisCommands<String, String> commands = connection.sync();
            List<String> allUploadId = commands.hkeys(this.redisUploadId);
            List<String> allUploadKey = commands.hkeys(this.redisUploadKey);
            for (String uploadId : allUploadId) {
                commands.del(uploadId);
                commands.hdel(this.redisUploadId, uploadId);
            }
            for (String uploadKey : allUploadKey) {
                commands.del(uploadKey);
                commands.hdel(this.redisUploadKey, uploadKey);
            }
        } catch (Exception ex) {
            log.error("redis - {}消除全部id和key失败", "removeAllKeyId");
            throw new RuntimeException(ex);
        }
    }

    /**
     * Tries up to ten times, sleeping one second after each miss, so it waits roughly ten seconds
     * before giving up. A successful attempt stores id as the owner with a 3600-second expiry, so
     * a lock that is never released frees itself after an hour. The empty-id check throws
     * StorageSyncException directly. The give-up StorageSyncException is thrown inside the try, so
     * it reaches the caller wrapped in a RuntimeException.
     */
    @Override
    public void lock(String key, String id) {
        if (StringUtils.isEmpty(id)) {
            throw new StorageSyncException("锁标志不能为空");
        }
        try (StatefulRedisConnection<String, String> connection = this.genericObjectPool.borrowObject()) {
            RedisCommands<String, String> commands = connection.sync();
            //请求锁10次如果还不能获取结束
            boolean locked = false;
            for (int i = 0, time = 3600; i < 10; i++) {
                String[] args = {id, String.valueOf(time)};
                // A result of 1 means the SET NX succeeded; 0 means another owner currently holds
                // the key.
                Long result = commands.eval(this.lockScript, ScriptOutputType.INTEGER, new String[]{key}, args);
                if (result != 1) {
                    try {
                        log.info("{}-{}锁已经被{}占用,正在重试中..", key, id, result);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    log.info("{}-{}锁已经成功获取", key, id);
                    locked = true;
                    break;
                }
            }
            if (!locked) {
                throw new StorageSyncException("获取锁失败");
            }
        } catch (Exception ex) {
            log.error("redis{}-{}加锁失败", key, id);
            throw new RuntimeException(ex);
        }
    }

    /**
     * A result other than 1 means the key had already expired or now holds another owner's value.
     * That case is only logged, so the caller gets no exception.
     */
    @Override
    public void unlLock(String key, String value) {
        try (StatefulRedisConnection<String, String> connection = this.genericObjectPool.borrowObject()) {
            RedisCommands<String, String> commands = connection.sync();
            Long result = commands.eval(this.unlockScript, ScriptOutputType.INTEGER, new String[]{key}, new String[]{value});
            if (result != 1) {
                log.error("{}-{}锁已经被自动解开了", key, value);
            }
        } catch (Exception ex) {
            log.error("redis{}-{}解锁失败", key, value);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Plain GET of any key, the same command as getUploadKey; returns null when the key does not
     * exist.
     */
    @Override
    public String sGet(String key) {
        try (StatefulRedisConnection<String, String> connection = this.genericObjectPool.borrowObject()) {
            RedisCommands<String, String> commands = connection.sync();
            return commands.get(key);
        } catch (Exception ex) {
            log.error("redis - {}获取key{}失败", "sGet", key);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Fixed TTL in seconds used by every put and by changeStoragePath: 60 * 60 * 24 = 86400, one
     * day; the constructor's time argument does not change it.
     */
    public Long getExpireTime() {
        return 60 * 60 * 24L;
    }
}
