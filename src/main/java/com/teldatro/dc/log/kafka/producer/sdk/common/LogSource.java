/*
 * Ties each log source to a display name, an index name and an optional robot key, which is null
 * for INVOKE_TIME and EXCEPTION_CATCHER. A static block fills the name list, the index list and a
 * name-keyed map, so callers can resolve a source from its display name.
 */
package com.teldatro.dc.log.kafka.producer.sdk.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum LogSource {
    JAVA("Java", "ovo_log_run", "dc-log:robot:java"),
    INVOKE_TIME("Invoke Time", "ovo_api_invoke_time", null),
    EXCEPTION_CATCHER("Exception Catcher", "ovo_exception_catcher", null),
    SLOW_QUERY("MySQL", "ovo_slow_query_index", "dc-log:robot:slow-query");

    private final String name;
    private final String index;
    private final String robotKey;

    LogSource(String name, String index, String robotKey) {
        this.name = name;
        this.index = index;
        this.robotKey = robotKey;
    }

    public String getName() {
        return name;
    }

    public String getIndex() {
        return index;
    }

    /**
     * Returns the internal list instance itself, not a copy.
     */
    public static List<String> getNameList() {
        return NAME_LIST;
    }

    public String getRobotKey() {
        return robotKey;
    }

    /**
     * These fields are declared before the static block, so they are already initialized when it
     * runs; enum constants are created before any of them.
     */
    private static final List<String> NAME_LIST = new ArrayList<>(4);
    private static final List<String> INDEX_LIST = new ArrayList<>(4);
    /**
     * Capacity 4 with load factor 1.0 holds the four names without resizing.
     */
    private static final Map<String, LogSource> MAP = new HashMap<>(4, 1.0F);

    static {
        for (LogSource logSource : values()) {
            INDEX_LIST.add(logSource.index);
            MAP.put(logSource.name, logSource);
            NAME_LIST.add(logSource.name);
        }
    }

    /**
     * An unknown or null name makes MAP.get return null, so this and getRobotKey throw
     * NullPointerException, while getByName just returns null.
     */
    public static String getIndex(String name) {
        return MAP.get(name).getIndex();
    }

    public static String getRobotKey(String name) {
        return MAP.get(name).robotKey;
    }

    public static List<String> getIndexList() {
        return INDEX_LIST;
    }

    public static LogSource getByName(String name) {
        return MAP.get(name);
    }

}
