/*
 * Contract for a storage client that is also a Peer: it supplies the MPS process, an upload
 * process for a bucket and source key, and a name.
 */
package com.teldatro.dc.service.exchange.client;

import com.teldatro.dc.service.peer.Peer;
import com.teldatro.dc.storage.broker.process.OssMpsProcess;
import com.teldatro.dc.storage.broker.process.OssUploadProcess;

public interface StorageClient extends Peer {

    OssMpsProcess getMpsProcess();

    OssUploadProcess getUploadProcess(String bucket, String sourceKey);

    String getName();
}
