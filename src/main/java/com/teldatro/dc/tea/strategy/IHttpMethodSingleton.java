/*
 * Maps each HttpMethod enum type to its strategy class name through a table built once in a static
 * block.
 */
package com.teldatro.dc.tea.strategy;

import com.teldatro.dc.tea.em.HttpMethod;

import java.util.HashMap;
import java.util.Map;

public class IHttpMethodSingleton {

    private static IHttpMethodSingleton instance = null;

    private IHttpMethodSingleton() {

    }

    public static IHttpMethodSingleton getInstance(){
        if(instance == null){
            synchronized(IHttpMethodSingleton.class){
                instance = new IHttpMethodSingleton();
            }
        }
        return instance;
    }

    private static Map<String, String> strategyMap = new HashMap<>();

    static {
        for(HttpMethod m : HttpMethod.values()){
            strategyMap.put(m.type(),m.clazz());
        }
    }

    /**
     * Returns null for a type that no HttpMethod constant declares.
     */
    public String strategy(String type){
        return strategyMap.get(type);
    }



}
