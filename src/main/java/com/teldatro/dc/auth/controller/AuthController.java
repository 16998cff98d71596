/*
 * HTTP endpoints under /api/dc/storage/auth that turn a list of file descriptors into time-limited
 * access URLs. For each file a claim map is built from its fields. The file's own duration and
 * time unit are used when both are positive, otherwise the request-wide pair. TimeUtil turns that
 * pair into an expiry date, and JwtUtils signs the claims with that date. The first endpoint
 * returns base URL plus token. The /new endpoint stores the token in Redis under a DES-encrypted
 * random key and returns base URL plus key. The base URL is the external or internal broker
 * address, chosen by isInternal. A static date formatter is shared across requests.
 */
package com.teldatro.dc.auth.controller;

import com.teldatro.boot.common.code.support.ApiCodeResult;
import com.teldatro.boot.common.plugin.activerecord.GG;
import com.teldatro.dc.before.des.EncrypDES;
import com.teldatro.dc.before.jedis.JedisPoolUtil;
import com.teldatro.dc.before.jwt.JwtUtils;
import com.teldatro.dc.before.time.TimeUtil;
import com.teldatro.dc.storage.broker.model.bo.OssFileBO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import redis.clients.jedis.Jedis;

/**
 * @description: 用户权限认证入口
 **/

@Controller
@RequestMapping(value = "/api/dc/storage/auth")
public class AuthController {
    
    /**
     * External broker address; each returned link starts with it unless isInternal is true.
     */
    @Value("${dc-storage-broker-server.url}")
    private String storageBrokerServerUrl;
    
    /**
     * Internal broker address, used in place of the external one when the caller passes
     * isInternal=true.
     */
    @Value("${dc-storage-broker-server.urlInternal}")
    private String storageBrokerServerUrlInternal;
    
    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so this single shared instance
     * is only used through formatDate, which locks on it.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    protected static final Logger logger = LoggerFactory.getLogger(AuthController.class);
    
    private static String formatDate(final Date date) {
        synchronized (sdf) {
            return sdf.format(date);
        }
    }
    
    
    /**
     * 获取JWTtoken
     *
     * @param globalDuration   全局有效时间长度
     * @param globalTimeUnitId 全局有效时间标记
     */
    @RequestMapping(value = "/v1/getExpiredToken")
    @ResponseBody
    public GG getExpiredToken(@RequestParam(name = "globalDuration") final Integer globalDuration, @RequestParam(name = "globalTimeUnitId") final Integer globalTimeUnitId, @RequestParam(name = "isInternal", required = false, defaultValue = "false") boolean isInternal, @RequestBody final List<OssFileBO> ossFileBOS) {
        // Entries are added in input order, one per file. If a file throws, the loop stops and
        // only the entries built before it are returned.
        final ArrayList<String> resultLists = new ArrayList<>();
        logger.info(String.format("处理签名的图片数量:%d", ossFileBOS.size()));
        //定义url为外网url
        String url = storageBrokerServerUrl;
        if (isInternal) {
            //内网url
            url = storageBrokerServerUrlInternal;
        }
        try {
            
            for (final OssFileBO ossFileBO : ossFileBOS) {
                final HashMap<String, Object> ossFileMap = new HashMap<>();
                ossFileMap.put("oldAccessUrl", ossFileBO.getOldAccessUrl());
                ossFileMap.put("storageType", ossFileBO.getStorageType());
                ossFileMap.put("moduleId", ossFileBO.getModuleId());
                ossFileMap.put("path", ossFileBO.getPath());
                final int partDuration = ossFileBO.getPartDuration();
                final int partTimeUnitId = ossFileBO.getPartTimeUnitId();
                String token;
                // The per-file window applies only when both values are above zero. For example,
                // partDuration 3 with partTimeUnitId 0 falls back to the global pair.
                if (partDuration > 0 && partTimeUnitId > 0) {
                    ossFileMap.put("duration", partDuration);
                    ossFileMap.put("timeUnitId", partTimeUnitId);
                    final Date partExpiredDate = TimeUtil.generateDate(partDuration, partTimeUnitId);
                    ossFileMap.put("expiredDate", formatDate(partExpiredDate));
                    // The token carries oldAccessUrl, storageType, moduleId, path, duration,
                    // timeUnitId and the formatted expiredDate, and it expires at the same date.
                    token = JwtUtils.createToken(ossFileMap, partExpiredDate);
                } else {
                    ossFileMap.put("duration", globalDuration);
                    ossFileMap.put("timeUnitId", globalTimeUnitId);
                    final Date globalExpiredDate = TimeUtil.generateDate(globalDuration, globalTimeUnitId);
                    ossFileMap.put("expiredDate", formatDate(globalExpiredDate));
                    token = JwtUtils.createToken(ossFileMap, globalExpiredDate);
                }
                ossFileMap.put("issuedTime", System.currentTimeMillis());
                // The token is appended directly to the configured URL with no separator added, so
                // any needed slash or query prefix must be part of the configured value.
                resultLists.add(url + token);
            }
        } catch (final Exception e) {
            // Only the message is logged. The response is still a success carrying whatever URLs
            // were built before the failure.
            logger.error(e.getMessage());
        }
        return ApiCodeResult.success(resultLists);
    }
    
    
    /**
     * 获取JWTtoken
     *
     * @param globalDuration   全局有效时间长度
     * @param globalTimeUnitId 全局有效时间标记
     */
    @RequestMapping(value = "/v1/getExpiredToken/new")
    @ResponseBody
    public GG getExpiredTokenNew(@RequestParam(name = "globalDuration") final Integer globalDuration, @RequestParam(name = "globalTimeUnitId") final Integer globalTimeUnitId, @RequestParam(name = "isInternal", required = false, defaultValue = "false") boolean isInternal, @RequestBody final List<OssFileBO> ossFileBOS) {
        final ArrayList<String> resultLists = new ArrayList<>();
        logger.info(String.format("处理签名的图片数量:%d", ossFileBOS.size()));
        String url = storageBrokerServerUrl;
        //定义url为外网url
        if (isInternal) {
            //内网url
            url = storageBrokerServerUrlInternal;
        }
        // One pooled connection serves every file in the request. The finally block returns it to
        // the pool even when the loop throws.
        final Jedis jedis = JedisPoolUtil.getJedis();
        try {
            
            for (final OssFileBO ossFileBO : ossFileBOS) {
                final HashMap<String, Object> ossFileMap = new HashMap<>(5);
                ossFileMap.put("oldAccessUrl", ossFileBO.getOldAccessUrl());
                ossFileMap.put("storageType", ossFileBO.getStorageType());
                ossFileMap.put("moduleId", ossFileBO.getModuleId());
                ossFileMap.put("path", ossFileBO.getPath());
                final Integer partDuration = ossFileBO.getPartDuration();
                final Integer partTimeUnitId = ossFileBO.getPartTimeUnitId();
                String token = null;
                // These are Integer values compared by unboxing, so a null from either getter
                // throws here. The catch then ends the loop early.
                if (partDuration > 0 && partTimeUnitId > 0) {
                    ossFileMap.put("duration", partDuration);
                    ossFileMap.put("timeUnitId", partTimeUnitId);
                    final Date partExpiredDate = TimeUtil.generateDate(partDuration, partTimeUnitId);
                    ossFileMap.put("expiredDate", formatDate(partExpiredDate));
                    token = JwtUtils.createToken(ossFileMap, partExpiredDate);
                } else {
                    ossFileMap.put("duration", globalDuration);
                    ossFileMap.put("timeUnitId", globalTimeUnitId);
                    final Date globalExpiredDate = TimeUtil.generateDate(globalDuration, globalTimeUnitId);
                    ossFileMap.put("expiredDate", formatDate(globalExpiredDate));
                    token = JwtUtils.createToken(ossFileMap, globalExpiredDate);
                }
                ossFileMap.put("issuedTime", System.currentTimeMillis());
                // The Redis key is a random 10-character string encrypted with the DES singleton.
                // requireNonNull turns a null instance into an exception that the catch below
                // handles.
                final String source = JwtUtils.getRandomString(10);
                final String key = Objects.requireNonNull(EncrypDES.getInstance()).encrypt(source);
                logger.info("使用redis来保存数据");
                // Plain SET stores the key with no TTL. A non-empty reply counts as success and
                // the client gets url + key instead of the token. Otherwise an empty string fills
                // that slot, so positions still line up with the input list.
                if (!jedis.set(key, token).equals("")) {
                    logger.info("数据保存到redis成功");
                    resultLists.add(url + key);
                } else {
                    logger.info("数据保存到redis失败");
                    resultLists.add("");
                }
            }
        } catch (final Exception e) {
            logger.error(e.getMessage());
        } finally {
            // Releasing here keeps the pool from running out when an exception interrupts the
            // loop.
            jedis.close();
        }
        return ApiCodeResult.success(resultLists);
    }
    
    
    /**
     * Writes a fixed placeholder value under a fresh encrypted key and returns the key, or an
     * error result if the SET reply is empty. There is no catch, so exceptions reach the
     * framework.
     */
    @RequestMapping(value = "/v1/getExpiredToken/test")
    @ResponseBody
    public GG index() throws Exception {
        final String source = JwtUtils.getRandomString(10);
        final String key = EncrypDES.getInstance().encrypt(source);
        final String token = "xxxxxx";
        final Jedis jedis = JedisPoolUtil.getJedis();
        try {
            if (!jedis.set(key, token).equals("")) {
                return ApiCodeResult.success(key);
            } else {
                return ApiCodeResult.error();
            }
        } finally {
            jedis.close();
        }
    }
}
