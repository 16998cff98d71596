/*
 * Writes timeouts, batch size, address and per-server segment URLs into the shared
 * IdClientConfigDTO instance. Every construction overwrites the values the previous one wrote. Its
 * generators are CachedGenerator instances backed by DbSegmentAcquirer, so they reserve ids in the
 * database.
 */
package com.teldatro.dc.core.service.Id.client;

import com.teldatro.dc.common.utils.StringUtils;
import com.teldatro.dc.core.service.sql.H2SqlService;
import com.teldatro.dc.dto.IdClientConfigDTO;

import java.util.ArrayList;
import java.util.List;

public class IdGenerateFactoryClient extends AbstractIdGeneratorFactory{

    private static final int DEFAULT_TIME_OUT = 5000;

    private static final int DEFAULT_BATCH_SIZE = 10;

    private static final String DEFAULT_SERVICE_LIST = "http://localhost:30330";

    private static String serverUrl = "{0}/id/next/segment?bizType=";

    public IdGenerateFactoryClient(String address,int size){
        initGenerate(address,size);
    }


    private void initGenerate(String address,int size){
        IdClientConfigDTO idClientConfigDTO = IdClientConfigDTO.getInstance();
        idClientConfigDTO.setConnectTimeOut(DEFAULT_TIME_OUT);
        idClientConfigDTO.setReadTimeOut(DEFAULT_TIME_OUT);
        idClientConfigDTO.setBatchSize(size);
        idClientConfigDTO.setServiceAddress(address);
        //按逗号拆分地址并拼接请求路径
        List<String> serviceList = new ArrayList<>();
        // An empty address leaves the list empty, but it is still stored, replacing any earlier
        // list.
        if (!StringUtils.isEmpty(idClientConfigDTO.getServiceAddress())){
            String[] services = idClientConfigDTO.getServiceAddress().split(",");
            for (String service:services){
                String url = serverUrl.replace("{0}",service);
                serviceList.add(url);
            }
        }
        idClientConfigDTO.setServiceList(serviceList);
    }


    @Override
    public IdGenerator createNewIdGenerator(String bizType ,String env,String region , H2SqlService sqlService) {
        return new CachedGenerator(bizType,new DbSegmentAcquirer(sqlService,env,region));
    }
}
