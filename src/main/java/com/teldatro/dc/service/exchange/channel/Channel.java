/*
 * Contract for configurable channels: initial load, applying one pushed config with an accepted
 * flag, and access to global settings.
 */
package com.teldatro.dc.service.exchange.channel;

import com.teldatro.dc.service.exchange.channel.entity.GlobalDcConfig;
import com.teldatro.dc.storage.broker.upload.UploadChannelConfig;

public interface Channel {

    boolean startConfig();

    boolean updateConfig(UploadChannelConfig uploadConfig);

    GlobalDcConfig getGlobalConfig();

}
