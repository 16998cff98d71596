/*
 * Gives each string key its own reentrant lock, so work on one cache segment is serialized while
 * different keys proceed in parallel. Locks are created lazily under a shared default lock. A
 * scheduled thread started by the constructor runs cleanup hourly. While cleanup runs, the
 * updating flag makes createLock, lock and unLock wait on a condition until run clears it and
 * signals. Every lock call must be paired with an unLock on the same key to keep the holder count
 * accurate.
 */
package com.teldatro.dc.storage.broker.cache.lock;

import com.teldatro.dc.storage.broker.entity.CacheSegmentLock;
import com.teldatro.dc.common.thread.DefaultNamedThreadFactory;

import java.time.Duration;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * cache 分段锁
 *
 */
public class CacheSegmentLockUtil implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(CacheSegmentLockUtil.class);
    /**
     * Maps each key to its lock object; entries are added by createLock and removed only by run.
     */
    private final Map<String, CacheSegmentLock> lockMap = new ConcurrentHashMap<>();
    /**
     * Kept outside lockMap; its lock guards the check-then-put in createLock, so two threads never
     * install different objects for one key.
     */
    private final CacheSegmentLock defaultLock = new CacheSegmentLock("default");
    /**
     * Volatile so the waiting loops, which re-read it after each wake-up, see run's change.
     */
    private volatile boolean updating = false;
    private final ReentrantLock updateLock = new ReentrantLock();
    private Condition condition = updateLock.newCondition();

    public CacheSegmentLockUtil(){
        // Initial delay 0, so the first cleanup runs at once and then every hour.
        Executors.newSingleThreadScheduledExecutor(new DefaultNamedThreadFactory("cache-segment"))
                .scheduleAtFixedRate(this,0,1, TimeUnit.HOURS);
    }

    /**
     * 创建缓存锁,并发安全
     * @param key key
     */
    public void createLock(String key){
        updateLock.lock();
        try {
            // Blocks while cleanup runs; an interrupt is printed and the loop waits again instead
            // of returning.
            while (updating){
                try {
                    condition.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            updateLock.unlock();
        }

        if(!lockMap.containsKey(key)){
            defaultLock.getLock().lock();
            try {
                // Second check under defaultLock, because another thread may have created the key
                // between the first check and taking the lock.
                if(!lockMap.containsKey(key)){
                    CacheSegmentLock lock = new CacheSegmentLock(key);
                    lockMap.put(key,lock);
                    lock.setUseTimeStamp(System.currentTimeMillis());
                }
            } finally {
                defaultLock.getLock().unlock();
            }
        }
    }

    /**
     * 上锁
     * @param key key
     */
    public void lock(String key){
        updateLock.lock();
        try {
            while (updating){
                try {
                    condition.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            updateLock.unlock();
        }
        CacheSegmentLock lock;
        // The object fetched can be removed by run between get and lock, so after acquiring it the
        // identity check confirms it is still the mapped one; otherwise it is released and the
        // loop retries with the current entry.
        while (true) {
            lock = lockMap.get(key);
            if(lock == null){
                createLock(key);
                lock = lockMap.get(key);
            }
            lock.getLock().lock();
            if (lock == lockMap.get(key)) {
                break;
            }
            lock.getLock().unlock();
        }
        // The holder count, reentrant holds included, keeps run from removing an entry in use; the
        // timestamp feeds its age test.
        lock.getCount().incrementAndGet();
        lock.setUseTimeStamp(System.currentTimeMillis());
    }

    /**
     * 解锁
     * @param key key
     */
    public void unLock(String key){
        updateLock.lock();
        try {
            while (updating){
                try {
                    condition.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            updateLock.unlock();
        }
        CacheSegmentLock lock = lockMap.get(key);
        // The count drops before release, but run also needs tryLock to succeed, so an entry still
        // held is not removed in that gap.
        lock.getCount().decrementAndGet();
        lock.getLock().unlock();
    }

    /**
     * 每小时清理一次超过一小时未使用且无人持有的锁对象
     */
    @Override
    public void run() {
        if(lockMap.isEmpty()){
            return;
        }
        updating = true;
        try {
            long nowTime = System.currentTimeMillis();
            Iterator<Map.Entry<String, CacheSegmentLock>> iterator = lockMap.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String, CacheSegmentLock> entry =  iterator.next();
                CacheSegmentLock lock = entry.getValue();
                Duration duration = Duration.ofMillis(nowTime - lock.getUseTimeStamp());
                // toHours truncates, so an entry must be unused for two full hours: 119 minutes
                // gives 1 and is kept, 120 gives 2. It also needs zero holders and a successful
                // non-blocking tryLock.
                if(duration.toHours() > 1 && lock.getCount().get() == 0 && lock.getLock().tryLock()){
                    try {
                        iterator.remove();
                    } finally {
                        lock.getLock().unlock();
                    }
                }
                // Aged entries that still report holders stay in the map and are logged on every
                // pass.
                if(duration.toHours() > 1 && lock.getCount().get() != 0){
                    log.error("{}锁对象超时但是依然有{}个对象持有", entry.getKey(), lock.getCount().get());
                }
            }
        } finally {
            log.info("目前依然有{}个锁对象", lockMap.size());
            // The flag is cleared before signalling under updateLock, so woken waiters re-check it
            // and see false.
            updating = false;
            updateLock.lock();
            try {
                condition.signalAll();
            } finally {
                updateLock.unlock();
            }
        }
    }
}
