/*
 * Creates an IdGenerator for a business type only on first request, then returns that cached
 * instance to every later caller of this factory. Subclasses supply the creation step through
 * createNewIdGenerator.
 */
package com.teldatro.dc.core.service.Id.client;

import com.teldatro.dc.core.service.sql.H2SqlService;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class AbstractIdGeneratorFactory implements IdGeneratorFactory {


    /**
     * 存放对应的factory
     */
    private ConcurrentMap<String,IdGenerator> idGeneratorFactoryMap  =new ConcurrentHashMap<>();

    @Override
    public IdGenerator getIdGenerator(String bizType,String env,String region,H2SqlService sqlService) {

        if (idGeneratorFactoryMap.containsKey(bizType)){
            return idGeneratorFactoryMap.get(bizType);
        }

        // The second check under the lock stops two racing threads from both creating a generator.
        // Once a type is cached, the env, region and sqlService of later calls are ignored.
        synchronized (this){
            if (idGeneratorFactoryMap.containsKey(bizType)){
                return idGeneratorFactoryMap.get(bizType);
            }
            IdGenerator factory = createNewIdGenerator(bizType,env,region,sqlService);
            idGeneratorFactoryMap.put(bizType,factory);
            return factory;
        }
    }

    public abstract IdGenerator createNewIdGenerator(String bizType,String env,String region,H2SqlService sqlService);

}
