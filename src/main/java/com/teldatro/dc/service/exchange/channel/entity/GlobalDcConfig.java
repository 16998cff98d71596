/*
 * Builds the runtime environment picture from JVM system properties: OS, network side, local IP,
 * environment and bucket layout. The environment's bucket strategy decides whether every business
 * shares one bucket or each has its own, filling both the bucket list and the
 * business-to-bucket-name map.
 */
package com.teldatro.dc.service.exchange.channel.entity;

import com.teldatro.dc.storage.broker.model.enums.BucketEnum;
import com.teldatro.dc.storage.broker.model.enums.BusinessBucketEnum;
import com.teldatro.dc.storage.broker.model.enums.EnvironmentEnum;
import com.teldatro.dc.storage.broker.model.enums.NetworkSituationEnum;
import com.teldatro.dc.storage.broker.model.enums.OsEnum;
import com.teldatro.dc.storage.broker.model.exception.StorageConfigException;
import com.teldatro.dc.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class GlobalDcConfig extends ServiceDcConfig {

    private EnvironmentEnum environment;

    private List<BucketEnum> bucket;

    private Map<String, String> bucketBusiness;

    private OsEnum osName;

    private String ipAddress;

    private NetworkSituationEnum network;

    /**
     * Loading happens here rather than through fromProperties, so construction itself throws
     * StorageConfigException when env and idc match no environment.
     */
    public GlobalDcConfig(String name) {
        super(name);
        doFromProperties(null);
    }

    /**
     * Joins name and region with a hyphen, e.g. name prod and region east give "prod-east".
     */
    public String getEnvKey() {
        return environment.getName() + "-" + environment.getRegion();
    }


    @Override
    protected void doFromProperties(Properties properties) {
        // The Properties argument is ignored; every input comes from system properties such as
        // -Denv, -Didc and -Dnet.
        String env = System.getProperty("env");
        String idc = System.getProperty("idc");
        String net = System.getProperty("net");
        this.osName = OsEnum.getCurrentSystem(System.getProperty("os.name"));
        // Any net value not recognised as external, including an absent one, falls back to
        // intranet.
        if (NetworkSituationEnum.isExternal(net)) {
            this.network = NetworkSituationEnum.EXTERNAL;
        } else {
            this.network = NetworkSituationEnum.INTRANET;
        }
        this.ipAddress = CommonUtil.getLocalIpAddress();
        this.environment = EnvironmentEnum.getEnv(env, idc);
        if (this.environment == null) {
            throw new StorageConfigException("环境无法指定");
        }
        // Both collections are reset first, so a strategy other than 0 or 1 leaves them empty.
        this.bucket = new ArrayList<>();
        this.bucketBusiness = new HashMap<>();
        if (this.environment.getBucketStrategy() == 0) {
            // Strategy 0: one bucket, and every business name maps to that bucket's name; the
            // singleton list cannot be modified.
            this.bucket = Collections.singletonList(this.environment.getBucket());
            List<String> businessList = BusinessBucketEnum.getAllBusiness();
            for (String business : businessList) {
                this.bucketBusiness.put(business, this.environment.getBucket().getBucket());
            }
        } else if (this.environment.getBucketStrategy() == 1) {
            // Strategy 1: the map comes from BusinessBucketEnum and the list gets one entry per
            // business, so two businesses sharing a bucket add it twice.
            this.bucketBusiness = BusinessBucketEnum.getBusinessBucketNameMap();
            for (Map.Entry<String, String> entry : this.bucketBusiness.entrySet()) {
                this.bucket.add(BucketEnum.getBucket(entry.getValue()));
            }
        }
    }

    public List<BucketEnum> getBucket() {
        return bucket;
    }

    public void setBucket(List<BucketEnum> bucket) {
        this.bucket = bucket;
    }

    public EnvironmentEnum getEnvironment() {
        return environment;
    }

    public void setEnvironment(EnvironmentEnum environment) {
        this.environment = environment;
    }

    public Map<String, String> getBucketBusiness() {
        return bucketBusiness;
    }

    public void setBucketBusiness(Map<String, String> bucketBusiness) {
        this.bucketBusiness = bucketBusiness;
    }

    public OsEnum getOsName() {
        return osName;
    }

    public void setOsName(OsEnum osName) {
        this.osName = osName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public NetworkSituationEnum getNetwork() {
        return network;
    }

    public void setNetwork(NetworkSituationEnum network) {
        this.network = network;
    }

    public String getRegion() {
        return this.environment.getRegion();
    }


}
