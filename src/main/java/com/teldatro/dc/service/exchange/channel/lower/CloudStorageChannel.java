/*
 * Holds the upload and media-processing helpers of one storage channel, plus the routing facts
 * read from its storage config: business codes, default flag and bucket name. doUpdateConfig sorts
 * each config by type and hands it to the provider subclass's factory method. It then inserts the
 * resulting helper into the matching list at the given index, and getUploadProcess and
 * getMpsProcess later read those lists at the index held in num.
 */
package com.teldatro.dc.service.exchange.channel.lower;

import com.teldatro.dc.service.exchange.channel.AbstractChannel;
import com.teldatro.dc.service.exchange.channel.entity.GlobalDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.ServiceDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.StorageMpsDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.StorageOssDcConfig;
import com.teldatro.dc.storage.broker.entity.StorageOssMetaData;
import com.teldatro.dc.storage.broker.process.OssMpsProcess;
import com.teldatro.dc.storage.broker.process.OssUploadProcess;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @Description 云文件存储通道
 **/
public abstract class CloudStorageChannel extends AbstractChannel implements StorageChannel {

    /** 存储流程 */
    private List<OssUploadProcess> uploadProcess;

    /** transfer流程 */
    private List<OssMpsProcess> mpsProcesses;

    /** 业务code */
    private Set<String> businessCode = new HashSet<>();

    private boolean defaultCloud;

    /** 单一桶名称标识 */
    private Set<String> bucketName;

    public CloudStorageChannel(String blockFlag, String channelKey, String topic, String name, ServiceDcConfig dcConfig) {
        super(blockFlag, channelKey, topic, name, dcConfig);
        // The lists are created before startConfig runs, so configuration reached from it has
        // lists to insert into.
        this.uploadProcess = new ArrayList<>(super.defaultInitLength);
        this.mpsProcesses = new ArrayList<>(super.defaultInitLength);
        startConfig();
    }

    public CloudStorageChannel(String blockFlag, String channelKey, String topic, Set<String> names, List<ServiceDcConfig> list) {
        super(blockFlag, channelKey, topic, names, list);
        this.uploadProcess = new ArrayList<>(super.defaultInitLength);
        this.mpsProcesses = new ArrayList<>(super.defaultInitLength);
        startConfig();
    }

    /**
     * Provider hook; returning null means the provider cannot serve this config.
     */
    public abstract OssUploadProcess getOssUploadProcess(StorageOssDcConfig dcConfig, GlobalDcConfig configProperties);

    public abstract OssMpsProcess getOssMpsProcess(StorageMpsDcConfig dcConfig, GlobalDcConfig configProperties);

    @Override
    public OssUploadProcess getUploadProcess() {
        // Reads at the inherited num and throws IndexOutOfBoundsException when nothing was
        // inserted at that index.
        return uploadProcess.get(num);
    }

    @Override
    public OssMpsProcess getMpsProcess() {
        return mpsProcesses.get(num);
    }

    @Override
    protected boolean doUpdateConfig (ServiceDcConfig dcConfig, int num) {
        if (dcConfig instanceof StorageOssDcConfig) {
            StorageOssDcConfig ossDcConfig = (StorageOssDcConfig) dcConfig;
            // Each storage config overwrites the default flag, so the last one applied decides it.
            this.defaultCloud = ossDcConfig.isDefaultOss();
            // A null or empty code list keeps the previous set, which starts empty.
            if (ossDcConfig.getBusinessCode() != null && !ossDcConfig.getBusinessCode().isEmpty()) {
                this.businessCode = new HashSet<>(ossDcConfig.getBusinessCode());
            }
            if (ossDcConfig.getBucketName() != null && !ossDcConfig.getBucketName().isEmpty()) {
                // A non-empty bucket name replaces the set with one holding only that name; until
                // then getBucketName returns null.
                this.bucketName = new HashSet<>();
                this.bucketName.add(ossDcConfig.getBucketName());
            }
            OssUploadProcess process = this.getOssUploadProcess(ossDcConfig, globalConfig);
            if (process != null) {
                // add inserts and shifts later entries up. With entries at 0 and 1, adding at 1
                // moves the old entry to 2, and an index above the list size throws.
                uploadProcess.add(num, process);
                return true;
            }
        } else if (dcConfig instanceof StorageMpsDcConfig) {
            StorageMpsDcConfig mpsDcConfig = (StorageMpsDcConfig) dcConfig;
            OssMpsProcess process = this.getOssMpsProcess(mpsDcConfig, globalConfig);
            if (process != null) {
                mpsProcesses.add(num, process);
                // Records the processor's name as a supported storage type in the shared metadata
                // singleton, only once a processor was built.
                StorageOssMetaData metaData = StorageOssMetaData.getInstance();
                metaData.addSupportStorageType(process.getName());
                return true;
            }
        }
        // Reached for other config types and whenever the factory returned null.
        return false;
    }

    public boolean defaultChannel () {
        return defaultCloud;
    }

    public Set<String> getBusinessCode () {
        return businessCode;
    }

    public Set<String> getBucketName() {
        return bucketName;
    }
}
