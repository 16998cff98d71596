/*
 * Tracks up to capacity Long keys in least-recently-used order and stores no values. A HashMap
 * finds each key's node, and a doubly linked list between two sentinel nodes holds the order:
 * newest right after head, oldest right before tail. Both put and contain move a key to the front.
 * A put that pushes the size past capacity drops the node before tail.
 */
package com.teldatro.dc.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * lru cache
 */
public class LruCache {

    /**
     * 当前长度
     */
    private int size;

    /**
     * 长度
     */
    private int capacity;

    /**
     * 头结点哨兵
     */
    private LruNode head;

    /**
     * 尾结点哨兵
     */
    private LruNode tail;

    /**
     * 缓存集合
     */
    private Map<Long, LruNode> cache;

    /**
     * 构造器
     * @param capacity 容量
     */
    public LruCache(int capacity) {
        this.cache = new HashMap<>();
        this.capacity = capacity;
        this.size = 0;
        head = new LruNode();
        tail = new LruNode();
        head.next = tail;
        tail.pre = head;
    }

    /**
     * 清除缓存
     */
    public void clear() {
        this.size = 0;
        this.cache.clear();
        head.next = tail;
    }

    public int getSize() {
        return size;
    }

    /**
     * 是否包含
     * @param key key
     * @return true or false
     */
    public Boolean contain(Long key) {
        LruNode node = cache.get(key);
        if (node == null) {
            return false;
        }
        // A hit counts as a use, so contain changes which key is evicted next. With capacity 2,
        // put 1, put 2, contain 1, put 3 evicts 2.
        moveToHead(node);
        return true;
    }

    /**
     * 增加头结点
     * @param node node
     */
    private void addHead(LruNode node) {
        // Order matters here: head.next must still be the old first node when it is read and
        // relinked.
        node.pre = head;
        node.next = head.next;
        head.next.pre = node;
        head.next = node;
    }

    /**
     * 移除一个节点
     * @param node node
     */
    private void removeNode(LruNode node) {
        // The node's own links are left as they are; addHead overwrites them when the node is
        // reused.
        node.pre.next = node.next;
        node.next.pre = node.pre;
    }

    /**
     * 移动到头结点
     * @param node node
     */
    private void moveToHead(LruNode node) {
        removeNode(node);
        addHead(node);
    }

    /**
     * 增加缓存
     * @param key key
     */
    public void put(Long key) {
        LruNode node = cache.get(key);
        if (node == null) {

            node = new LruNode(key);
            addHead(node);
            cache.put(key, node);
            size++;

            // The new key is linked first and evicted afterwards, so with capacity 0 a put adds a
            // key and at once removes that same key.
            if (size > capacity) {
                LruNode tail = removeTail();
                cache.remove(tail.key);
                size --;
            }
        } else {
            moveToHead(node);
        }
    }

    /**
     * 移除尾结点
     * @return node
     */
    private LruNode removeTail() {
        // The sentinel itself is never removed; this takes the node just before it, which holds
        // the least recently used key.
        LruNode tail = this.tail.pre;
        removeNode(tail);
        return tail;
    }

    /**
     * 内部类
     */
    class LruNode {
        private Long key;
        private LruNode next;
        private LruNode pre;

        public LruNode() {}

        public LruNode(Long key) {
            this.key = key;
        }

        public Long getKey() {
            return key;
        }

        public void setKey(Long key) {
            this.key = key;
        }

        public LruNode getNext() {
            return next;
        }

        public void setNext(LruNode next) {
            this.next = next;
        }

        public LruNode getPre() {
            return pre;
        }

        public void setPre(LruNode pre) {
            this.pre = pre;
        }
    }

}
