/*
 * Formats a user id and name as "name[id]" and parses such strings back, either one at a time or
 * as comma-joined lists. Parsing takes the last bracketed part as the id and removes every
 * bracketed part to get the name. One instance is shared, created lazily, and it holds no state.
 */
package com.teldatro.dc.etl.api.util;

import com.teldatro.dc.etl.api.model.UserTuple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class UserInfoCommon {

    /**
     * 实例
     */
    public static UserInfoCommon getInstance() {
        // The nested holder class is initialized only on the first call, so the JVM's class
        // initialization creates the instance lazily and thread-safely.
        return UserInfoCommon.UserInfoCommonInstance.instance;
    }

    /**
     * 实例化
     */
    private static class UserInfoCommonInstance {
        private static final UserInfoCommon instance = new UserInfoCommon();
    }

    /**
     * 拼装个人信息
     *
     * @param id   c_user_id
     * @param name c_user_name
     * @return 个人信息
     */
    public String getUserInfo(String id, String name) {
        // Returns null only when both parts are empty; otherwise it still formats, so id "7" with
        // a null name gives "null[7]".
        if (StringUtils.isEmpty(id) && StringUtils.isEmpty(name)) {
            return null;
        }
        return String.format("%s[%s]", name, id);
    }

    /**
     * 拼装多个个人信息
     *
     * @param userList 用户信息
     * @return 个人信息
     */
    public String getUserInfoByMap(Map<String, String> userList) {
        if (userList.isEmpty()) {
            return null;
        }
        StringBuilder users = new StringBuilder();
        for (String key : userList.keySet()) {
            users.append(getUserInfo(key, userList.get(key)));
            users.append(",");
        }
        // Drops the trailing comma, so {"1":"a"} gives "a[1]"; the order follows the map's key
        // iteration.
        return users.substring(0, users.length() - 1);
    }

    /**
     * 拼装多个个人信息
     *
     * @param userList 用户信息
     * @return 个人信息
     */
    public List<String> getUserInfoList(Map<String, String> userList) {
        if (userList.isEmpty()) {
            return null;
        }
        List<String> users = new ArrayList<>();
        for (String key : userList.keySet()) {
            users.add(getUserInfo(key, userList.get(key)));
        }
        return users;
    }

    /**
     * 拆分用户信息
     *
     * @param user 用户信息
     * @return 个人信息
     */
    public UserTuple<String, String> getUserDetailInfo(String user) {
        if (StringUtils.isEmpty(user)) {
            return null;
        }
        Pattern p = Pattern.compile("\\[.*?\\]");
        Matcher m = p.matcher(user);
        String id = "";
        // Keeps only the last match, so "a[1]b[2]" gives id "2" and name "ab".
        while (m.find()) {
            id = m.group(0);
        }
        id = id.replace("[", "").replace("]", "");
        String name = user.replaceAll("\\[.*?\\]", "");
        return new UserTuple<>(id, name);
    }

    /**
     * 拆分多个用户信息
     *
     * @param user 用户信息
     * @return 个人信息
     */
    public Map<String, String> getUserDetailInfoList(String user) {
        if (StringUtils.isEmpty(user)) {
            return null;
        }
        Map<String, String> userList = new HashMap<>();
        // split drops trailing empty strings, so "a[1]," yields just one item.
        List<String> users = Arrays.asList(user.split(","));
        for (String item : users) {
            UserTuple<String, String> userInfo = getUserDetailInfo(item);
            // A repeated id overwrites the name stored earlier for it.
            userList.put(userInfo.id, userInfo.name);
        }
        return userList;
    }
}
