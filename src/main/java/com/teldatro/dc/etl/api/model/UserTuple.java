/*
 * Pairs an id and a name of any types, fixed in the constructor.
 */
package com.teldatro.dc.etl.api.model;

/**
 * 二元素组
 */
public class UserTuple<x,y> {

    public final x id;

    public final y name;

    public UserTuple(x idInfo,y nameInfo){
        id = idInfo;
        name = nameInfo;
    }
}
