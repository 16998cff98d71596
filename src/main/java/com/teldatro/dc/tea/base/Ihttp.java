/*
 * Four untyped operations, one per HTTP verb, each returning whatever the implementer produces.
 */
package com.teldatro.dc.tea.base;

public interface Ihttp {


    /**
     * get请求
     */
    Object get() ;


    /**
     * post请求
     */
    Object post();


    /**
     * put更新
     */
    Object put() ;


    /**
     * delete删除
     */
    Object delete() ;

}
