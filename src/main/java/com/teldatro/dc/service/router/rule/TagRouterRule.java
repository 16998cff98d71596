/*
 * Maps a tag to a list of keys held in a HashMap.
 */
package com.teldatro.dc.service.router.rule;

import com.teldatro.dc.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagRouterRule {

    /**
     *  存储能力类型 -> key
     */
    private Map<String, List<String>> storageToKey = new HashMap<>();

    /**
     * Replaces the whole list for the tag and stores the given list object itself.
     */
    public void addStorageToTag(String tag, List<String> key) {
        storageToKey.put(tag, key);
    }

    public void addStorageToTag(String tag, String key) {
        if(StringUtils.isEmpty(key) || StringUtils.isEmpty(tag)) {
            return;
        }

        // Creates the list on first use; later keys are appended, duplicates included.
        List<String> keyList = storageToKey.computeIfAbsent(tag, k -> new ArrayList<>());
        keyList.add(key);
    }

    /**
     * Returns null for a tag that was never added.
     */
    public List<String> getTag(String tag) {
        return storageToKey.get(tag);
    }
}
