package com.teldatro.dc.storage.broker.prefix;

import lombok.Data;

/**
 * Settings shared by the storage clouds' prefixes: the key pair, the endpoint that uploads and
 * downloads go through, the two endpoints that sign URLs, and the master bucket.
 */
@Data
public abstract class StoragePrefix {

    private String accessKeyId;

    private String accessKeySecret;

    private String endpoint;

    private String definiteEndpoint;

    private String definiteEndpointInternal;

    private MasterBucket master;
}
