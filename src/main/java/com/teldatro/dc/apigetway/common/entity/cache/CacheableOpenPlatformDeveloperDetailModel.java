/*
 * Caches one open-platform developer's details along with lists of QPS, flow, video and snapshot
 * records, and selects from those lists at query time. Each query reads the clock once and keeps
 * only records that are effective and not yet expired at that instant. The QPS query sums the
 * remaining amounts, optionally narrowed by app and API. The flow, video and snapshot queries sort
 * the surviving records by expiry time and return the one that expires soonest, or null. No query
 * modifies the lists, so results depend only on their current contents and the clock.
 */
package com.teldatro.dc.apigetway.common.entity.cache;

import com.teldatro.dc.apigetway.common.constant.Constant;
import com.teldatro.dc.apigetway.common.entity.vo.OpenFlowRecordVO;
import com.teldatro.dc.apigetway.common.entity.vo.OpenQpsRecordVO;
import com.teldatro.dc.apigetway.common.entity.vo.OpenSnapshotRecordVO;
import com.teldatro.dc.apigetway.common.entity.vo.OpenVideoRecordVO;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 开发者详情
 */
@ToString
@Getter
@Setter
public class CacheableOpenPlatformDeveloperDetailModel extends Cacheable implements Serializable {

    private static final long serialVersionUID = -9156236967358739833L;


    private Long openDeveloperId;


    private String openDeveloperName;


    private String shopwebEnterpriseName;


    private List<String> appIds;


    private Long openEnterpriseId;


    private List<OpenQpsRecordVO> qpsRecordVOList;


    private List<OpenFlowRecordVO> flowRecordVOList;


    private List<OpenVideoRecordVO> videoRecordVOList;


    private List<OpenSnapshotRecordVO> snapshotRecordVOList;




    public CacheableOpenPlatformDeveloperDetailModel() {
        this(System.currentTimeMillis() + Constant.DEFAULT_TIME_OUT_MILLIES);
    }

    /**
     * The argument is passed on unchanged, so it must already be an absolute epoch-millisecond
     * deadline, unlike the lifetime taken by CacheableDeveloperModel; the no-argument constructor
     * builds one from the clock plus the default timeout.
     */
    public CacheableOpenPlatformDeveloperDetailModel(Long cacheExpireTimeMillies) {
        super(cacheExpireTimeMillies);
    }

    /**
     * 获取可用的qps总量
     */
    public Long fetchUsefulQpsAmount() {
        return fetchUsefulQpsAmount(null);
    }

    /**
     * 获取可用的qps总量
     */
    public Long fetchUsefulQpsAmount(String appId) {
        return fetchUsefulQpsAmount(appId, null);
    }

    /**
     * 获取可用的qps总量
     */
    public Long fetchUsefulQpsAmount(String appId, Long apiInfoId) {
        // A null or empty list yields 0 without reading the clock.
        if (CollectionUtils.isNotEmpty(qpsRecordVOList)) {
            LocalDateTime now = LocalDateTime.now();
            // now is taken once so every record is tested against the same instant.
            List<OpenQpsRecordVO> list = getQpsRecordVOList().stream().filter(x -> x.isEffective() && x.isNotExpired(now))
                                                              .collect(Collectors.toList());
            // A null, empty or whitespace-only appId disables the app filter, as a null apiInfoId
            // below disables the API filter. With records (app a, 10), (app a, 5, expired) and
            // (app b, 20), appId a gives 10 and no appId gives 30.
            if (StringUtils.isNotBlank(appId)) {
                list = list.stream().filter(x -> x.getAppId().equals(appId)).collect(Collectors.toList());
            }
            if (Objects.nonNull(apiInfoId)) {
                list = list.stream().filter(x -> x.getApiInfoId().equals(apiInfoId)).collect(Collectors.toList());
            }
            if (CollectionUtils.isNotEmpty(list)) {
                return list.stream().mapToLong(OpenQpsRecordVO::getQpsAmount).sum();
            }
        }
        // Also reached when filtering leaves nothing, so callers cannot tell an empty list from
        // one whose records all failed the filters.
        return 0L;
    }

    /**
     * 获取第一个待使用的flow包
     */
    public OpenFlowRecordVO fetchFirstUnusedFlowRecord() {
        if (CollectionUtils.isNotEmpty(flowRecordVOList)) {
            LocalDateTime now = LocalDateTime.now();
            // Records already marked used are dropped, and the ascending sort on expire time puts
            // the soonest-expiring record at index 0.
            List<OpenFlowRecordVO> list = getFlowRecordVOList().stream()
                                                               .filter(x -> x.isEffective() && x.isNotExpired(now) && !x.isUsed())
                                                               .sorted(Comparator.comparing(OpenFlowRecordVO::getExpireTime))
                                                               .collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(list)) {
                return list.get(0);
            }
            return null;
        }
        return null;
    }

    /**
     * 获取最早过期且未用完的flow包
     */
    public OpenFlowRecordVO fetchEarliestAvailableFlowRecord() {
        if (CollectionUtils.isNotEmpty(flowRecordVOList)) {
            LocalDateTime now = LocalDateTime.now();
            // Unlike fetchFirstUnusedFlowRecord, null entries are skipped and the test is
            // isAllUseUp rather than isUsed, so a partly consumed pack still qualifies.
            List<OpenFlowRecordVO> list = getFlowRecordVOList().stream()
                    .filter(x -> Objects.nonNull(x) && x.isEffective() && x.isNotExpired(now) && !x.isAllUseUp())
                    .sorted(Comparator.comparing(OpenFlowRecordVO::getExpireTime))
                    .collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(list)) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * 获取最前一个
     */
    public OpenVideoRecordVO fetchEarliestAvailableVideoRecord() {
        if (CollectionUtils.isNotEmpty(getVideoRecordVOList())) {
            LocalDateTime now = LocalDateTime.now();
            // Uses the same selection as the flow query: non-null, effective, unexpired and not
            // fully used, with the soonest expiry first.
            List<OpenVideoRecordVO> list = getVideoRecordVOList().stream()
                    .filter(x -> Objects.nonNull(x) && x.isEffective() && x.isNotExpired(now) && !x.isAllUsedUp())
                    .sorted(Comparator.comparing(OpenVideoRecordVO::getExpireTime))
                    .collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(list)) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * 获取最前一个
     */
    public OpenSnapshotRecordVO fetchEarliestAvailableSnapshotRecord() {
        if (CollectionUtils.isNotEmpty(getSnapshotRecordVOList())) {
            LocalDateTime now = LocalDateTime.now();
            // Mirrors the video query for snapshot records and returns null when the list is empty
            // or no record passes.
            List<OpenSnapshotRecordVO> list = getSnapshotRecordVOList().stream()
                    .filter(x -> Objects.nonNull(x) && x.isEffective() && x.isNotExpired(now) && !x.isAllUsedUp())
                    .sorted(Comparator.comparing(OpenSnapshotRecordVO::getExpireTime))
                    .collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(list)) {
                return list.get(0);
            }
        }
        return null;
    }
}
