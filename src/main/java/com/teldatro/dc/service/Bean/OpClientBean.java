/*
 * Builds the OpClient bean that the service classes inject. It creates an OpCoreClient from the
 * nacos.config.* properties and from two JVM system properties that choose the network mode and
 * server endpoint.
 */
package com.teldatro.dc.service.Bean;

import com.teldatro.dc.common.utils.StringUtils;
import com.teldatro.dc.core.client.OpClient;
import com.teldatro.dc.core.client.OpCoreClient;
import com.teldatro.dc.enums.NetworkSituationEnum;
import com.teldatro.dc.enums.ServerEndpointEnum;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.sql.init.dependency.DependsOnDatabaseInitialization;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class OpClientBean {

    @Value("${nacos.config.server-addr}")
    private String address;
    @Value("${nacos.config.username}")
    private String username;
    @Value("${nacos.config.password}")
    private String password;
    @Value("${nacos.config.namespace}")
    private String namespace;
    @Value("${nacos.config.import}")
    private String dataId;
    @Value("${nacos.config.group}")
    private String groupId;


    /**
     * The client reads and writes its tables from the start, so it waits for the schema scripts.
     */
    @Bean
    @DependsOnDatabaseInitialization
    public OpClient getOpsClient() {
        // The mode can be set at launch with -Dnet. When StringUtils.isEmpty reports the value
        // empty, the INTRANET name is used.
        String external = System.getProperty("net");
        if (StringUtils.isEmpty(external)) {
            external = NetworkSituationEnum.INTRANET.getName();
        }

        // -DskadiEndpoint follows the same fallback, defaulting to the CLIENT name.
        String serverEndpoint = System.getProperty("skadiEndpoint");
        if (StringUtils.isEmpty(serverEndpoint)) {
            serverEndpoint = ServerEndpointEnum.CLIENT.getName();
        }

        return new OpCoreClient(address, username, password, namespace, dataId, groupId, external, serverEndpoint);
    }
}
