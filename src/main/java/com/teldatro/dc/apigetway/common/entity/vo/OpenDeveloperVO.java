/*
 * Gathers an open-platform developer's identity, enterprise names and ids, and its QPS, flow,
 * video and snapshot record lists, and turns them into a CacheableOpenPlatformDeveloperDetailModel
 * whose lifetime the caller gives. The conversion sets each field by an explicit setter call
 * rather than copying by reflection.
 */
package com.teldatro.dc.apigetway.common.entity.vo;

import com.teldatro.dc.apigetway.common.entity.cache.CacheableOpenPlatformDeveloperDetailModel;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class OpenDeveloperVO implements Serializable {
    private Long openDeveloperId;
    private String openDeveloperName;
    private String shopwebEnterpriseName;
    private Long openEnterpriseId;
    private List<OpenQpsRecordVO> qpsRecordVOList;
    private List<OpenFlowRecordVO> flowRecordVOList;
    private List<OpenVideoRecordVO> videoRecordVOList;
    private List<OpenSnapshotRecordVO> snapshotRecordVOList;
    /**
     * Not passed to the cached model by cacheableOpenPlatformDeveloperDetailModel, which sets
     * every other field of this class.
     */
    private List<String> appIds;

    /**
     * expireTime goes straight to the model's constructor. Because fields are set one by one, a
     * field added to this class reaches the cache only if a matching setter call is added here.
     */
    public CacheableOpenPlatformDeveloperDetailModel cacheableOpenPlatformDeveloperDetailModel(Long expireTime) {
        CacheableOpenPlatformDeveloperDetailModel cacheableOpenPlatformDeveloperDetailModel = new CacheableOpenPlatformDeveloperDetailModel(expireTime);
        cacheableOpenPlatformDeveloperDetailModel.setOpenDeveloperId(this.getOpenDeveloperId());
        cacheableOpenPlatformDeveloperDetailModel.setOpenDeveloperName(this.getOpenDeveloperName());
        cacheableOpenPlatformDeveloperDetailModel.setQpsRecordVOList(this.getQpsRecordVOList());
        cacheableOpenPlatformDeveloperDetailModel.setOpenEnterpriseId(this.getOpenEnterpriseId());
        cacheableOpenPlatformDeveloperDetailModel.setFlowRecordVOList(this.getFlowRecordVOList());
        cacheableOpenPlatformDeveloperDetailModel.setVideoRecordVOList(this.getVideoRecordVOList());
        cacheableOpenPlatformDeveloperDetailModel.setSnapshotRecordVOList(this.getSnapshotRecordVOList());
        cacheableOpenPlatformDeveloperDetailModel.setShopwebEnterpriseName(this.getShopwebEnterpriseName());
        return cacheableOpenPlatformDeveloperDetailModel;
    }
}
